/*
 * Background check that runs once every interval milliseconds. A device that received nothing
 * since the last check is marked not normal and reported to the listener, and any other device has
 * its receive count reset to zero. startSeek and stopSeek turn the loop on and off through the
 * keep flag.
 */
package alnoro.zsmarthome.device;

import java.util.ArrayList;
import java.util.List;

public class TSeekDeviceOnlineState extends Thread {
    /**
     * Loop guard. startSeek sets it before start(), and stopSeek clears it and interrupts the
     * sleep so the thread ends without waiting out the interval.
     */
    public boolean keep = false;
    /**
     * Milliseconds between checks, 35 s by default. The value is read at each sleep, so a change
     * takes effect from the next cycle.
     */
    private int interval = 35000;
    private List<Device> listDevice;
    private IDeviceOnlineStateChanged deviceOnlineStateChanged;

    public TSeekDeviceOnlineState() {
    }

    public TSeekDeviceOnlineState(List<Device> listDevice, IDeviceOnlineStateChanged deviceOnlineStateChanged) {
        setListDevice(listDevice);
        setDeviceOnlineStateChanged(deviceOnlineStateChanged);
    }

    public IDeviceOnlineStateChanged getDeviceOnlineStateChanged() {
        return deviceOnlineStateChanged;
    }

    public void setDeviceOnlineStateChanged(IDeviceOnlineStateChanged deviceOnlineStateChanged) {
        this.deviceOnlineStateChanged = deviceOnlineStateChanged;
    }

    public List<Device> getListDevice() {
        return listDevice;
    }

    public void setListDevice(List<Device> listDevice) {
        this.listDevice = listDevice;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * A Thread can be started only once, so seeking again after stopSeek needs a new instance.
     */
    public void startSeek() {
        keep = true;
        start();
    }

    public void stopSeek() {
        keep = false;
        interrupt();
    }

    @Override
    public void run() {
        boolean needRefresh = false;
        while (true) {
            if (!keep) {
                break;
            }
            try {
                sleep(interval);
                // 先休眠一段时间, 给设备一定的时间用来接收反馈数据
                needRefresh = false;
                if (getListDevice() == null || getListDevice().isEmpty()) {
                    continue;
                }
                // The loop walks a copy, so callbacks that add or remove devices on the shared
                // list do not disturb it.
                List<Device> list = new ArrayList<>(listDevice);
                for (Device dev : list) {
                    // A zero count means nothing arrived during the last interval. For example, a
                    // device with count 3 stays online and is reset to 0; if nothing arrives
                    // before the next check, it is marked offline then.
                    if (dev.getRecCount() == 0) {
                        dev.setNormal(false);
                        needRefresh = true;
                        if (deviceOnlineStateChanged != null) {
                            deviceOnlineStateChanged.changed(dev);
                        }
                    }
                    else {
                    	dev.setRecCount(0);
                    }
                }
                // After the per-device calls, one summary changed() call is made per cycle, and
                // only if at least one device went offline.
                if (needRefresh) {
                    if (deviceOnlineStateChanged != null) {
                        deviceOnlineStateChanged.changed();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }

}
