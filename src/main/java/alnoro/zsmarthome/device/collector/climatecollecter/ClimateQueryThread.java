/*
 * Polls a list of climate devices in the background: after each sleep of
 * ClimateButler.queryIntervalTime it builds and sends every device's query order, pausing 500 ms
 * between devices. An optional IClimateQueryProcess hears of the start, each device queried,
 * exceptions and the stop. stopQuery clears queryKeeping, which the loop reads only before each
 * round, so a round already underway finishes first; an interrupt ends the thread at once.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import java.util.List;

import alnoro.zsmarthome.ClimateButler;

public class ClimateQueryThread extends Thread {
    private List<ClimateDevice> listDevice;
    private IClimateQueryProcess climateQueryProcess;
    /**
     * volatile so a stopQuery call from another thread is seen by the loop.
     */
    public volatile boolean queryKeeping = true;

    public ClimateQueryThread(List<ClimateDevice> listDevice){
        this.listDevice = listDevice;
        setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            // Any exception escaping run ends the thread; only its message is passed on.
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if(climateQueryProcess != null){
                    climateQueryProcess.catchException(e.getMessage());
                }
            }
        });
    }

    public IClimateQueryProcess getClimateQueryProcess() {
        return climateQueryProcess;
    }
    public void setClimateQueryProcess(IClimateQueryProcess climateQueryProcess) {
        this.climateQueryProcess = climateQueryProcess;
    }

    public void stopQuery(){
        queryKeeping = false;
        if(climateQueryProcess != null){
            // Called from the stopping thread right away, possibly while run is still sending.
            climateQueryProcess.stoped();
        }
    }
    @Override
    public void run() {
        if(climateQueryProcess != null){
            climateQueryProcess.started();
        }
        while (queryKeeping) {
            try {
                sleep(ClimateButler.queryIntervalTime);
                // The caller's list is walked directly, with no copy.
                for (ClimateDevice cd : listDevice) {
                    cd.turnQueryOrder();
                    cd.sendQueryValueMessage();
                    if(climateQueryProcess != null){
                        climateQueryProcess.queryDevice(cd);
                    }
                    sleep(500);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                if(climateQueryProcess != null){
                    climateQueryProcess.catchException(e.getMessage());
                }
                return;
            }
        }
    }
}
