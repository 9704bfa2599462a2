/*
 * A room that owns its devices in two lists: listDevice holds directly added non-electrical
 * devices, and listCtrlableDevice holds everything that can be controlled, including the
 * electricals of added controllers and electricals added on their own. add and remove keep the two
 * lists in step, and getSelectedDevice falls back to the first entry of listDevice. Two addresses
 * are equal when code plus num match, whatever their name or devices, so contains and remove on
 * lists of addresses work by coding.
 */
package alnoro.zsmarthome.address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.ZEncoding;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.ICtrlableDevice;
import alnoro.zsmarthome.device.electrical.Electrical;

/**
 * 地址
 */

public class Address extends ZEncoding implements Cloneable {
    private List<Device> listDevice;
    private List<Device> listCtrlableDevice;
    private Device selectedDevice;

    /**
     * Code "0", num "0" and name "default" when nothing is given.
     */
    public Address() {
        this("0", "0");
    }

    public Address(String code, String num) {
        this(code, num, "default");
    }

    public Address(String code, String num, String name) {
        setCode(code);
        setNum(num);
        setName(name);
    }

    public List<Device> getListDevice() {
        if (listDevice == null) {
            listDevice = new ArrayList<>();
        }
        return listDevice;
    }

    public void setListDevice(List<Device> listDevice) {
        this.listDevice = listDevice;
    }
    public List<Device> getListCtrlableDevice() {
        if (listCtrlableDevice == null) {
            listCtrlableDevice = new ArrayList<>();
        }
        return listCtrlableDevice;
    }

    public void setListCtrlableDevice(List<Device> listCtrlableDevice) {
        this.listCtrlableDevice = listCtrlableDevice;
    }

    /**
     * Stays null while listDevice is empty; otherwise the first device is chosen once and kept.
     */
    public Device getSelectedDevice() {
        if (selectedDevice == null) {
            if (!getListDevice().isEmpty()) {
                setSelectedDevice(getListDevice().get(0));
            }
        }
        return selectedDevice;
    }

    public void setSelectedDevice(Device selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    /**
     * An index outside listDevice is ignored and the selection is left unchanged.
     */
    public void setSelectedDevice(int index) {
        if (index >= 0 && index < getListDevice().size()) {
            setSelectedDevice(getListDevice().get(index));
        }
    }

    /**
     * 获取所有设备名字
     */
    public List<String> getListDeviceNames() {
        List<String> listDevNames = new ArrayList<>();
        for(Device dev:getListDevice()){
            listDevNames.add(dev.getName());
        }
        return listDevNames;
    }

    /**
     * 添加设备，自动将关联的可控设备（eg：controller关联的electrical）添加到listCtrlableDevice；
     * electrical不存在listDevice中；
     * @param device
     */
    public void add(Device device) {
        if(device==null){
            return;
        }
        // Electricals never enter listDevice; they go to listCtrlableDevice only, once.
        if(device instanceof Electrical){
            addElectrical((Electrical) device);
            return;
        }
        // A device already in listDevice by equals is not added again, and its controller's
        // electricals are not re-copied.
        if(!getListDevice().contains(device)){
            getListDevice().add(device);
            if (device instanceof Controller) {
                Controller ctrl=(Controller)device;
                // Only the electricals the controller lists at the time of this call are copied.
                for(Electrical ele:ctrl.getListElectrical()){
                    getListCtrlableDevice().add(ele);
                }
            }
        }
        // A controllable device is also listed in listCtrlableDevice, even when it is already in
        // listDevice, but only once.
        if(device instanceof ICtrlableDevice && !getListCtrlableDevice().contains(device)){
            getListCtrlableDevice().add(device);
        }
    }

    public void addElectrical(Electrical electrical){
        if(!getListCtrlableDevice().contains(electrical)){
            getListCtrlableDevice().add(electrical);
        }
    }

    /**
     * An electrical is detached from its controller, any other device from listDevice, and a
     * controller's electricals leave listCtrlableDevice with it. The return value reflects that
     * removal, not the listCtrlableDevice one.
     */
    public boolean remove(Device device) {
        if (device == null) {
            return false;
        }
        boolean removed=false;
        if(device instanceof Electrical){
            Electrical ele=(Electrical) device;
            removed=ele.getController().remove(ele);
        }else{
            removed=getListDevice().remove(device);
            if (device instanceof Controller) {
                getListCtrlableDevice().removeAll(((Controller)device).getListElectrical());
            }
        }
        // Runs in every case, so the device leaves listCtrlableDevice even when the first removal
        // found nothing.
        getListCtrlableDevice().remove(device);
        return removed;
    }

    /**
     * Orders listDevice and each controller's electricals by their natural ordering.
     */
    public void sortDevice() {
        Collections.sort(getListDevice());
        for(Device dev:getListDevice()){
            if(dev instanceof Controller){
                Collections.sort(((Controller)dev).getListElectrical());
            }
        }
    }

    public List<String> getDeviceStates() {
        List<String> listDeviceState = new ArrayList<>();
        for (Device device : getListDevice()) {
            listDeviceState.add(device.getState());
        }
        return listDeviceState;
    }

    /**
     * 根据Electrical获取其所属的Controller。
     *
     * @param electrical
     */
    public Controller getController(Electrical electrical) {
        if (electrical == null) {
            return null;
        }
        Controller ctrl = null;
        // The lookup searches listDevice, so null comes back when no matching electrical is found
        // there.
        Electrical ele = HomeMaster.getEqulasElectrical(electrical, getListDevice());
        if (ele != null) {
            ctrl = ele.getController();
        }
        return ctrl;
    }

    /**
     * 开启该地址下的全部ctrlableDevice
     */
    public void turnOnAllCtrlableDevice(){
        // Walks listDevice, not listCtrlableDevice, so electricals added on their own are not
        // visited directly.
        for(Device device:getListDevice()){
            if(device instanceof ICtrlableDevice){
                ((Controller)device).turnOn();
            }
        }
    }

    /**
     * 关闭该地址下的全部ctrlableDevice
     */
    public void turnOffAllCtrlableDevice(){
        for(Device device:getListDevice()){
            if(device instanceof ICtrlableDevice){
                ((Controller)device).turnOff();
            }
        }
    }

    /**************** 父类方法重写** 获取编码，克隆,hashCode，equals *************/

    @Override
    public String getCoding() {
        return getCode() + getNum();
    }

    @Override
    public Object clone() {
        Address address = new Address();
        address.setCode(getCode());
        address.setNum(getNum());
        address.setName(getName());
        return address;
    }


    @Override
    public int hashCode() {
        return getCoding().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Only another Address can be equal; name and devices are ignored.
        if (!(obj instanceof Address)) {
            return false;
        }
        Address encoding = (Address) obj;
        if (getCoding().equals(encoding.getCoding())) {
            return true;
        } else {
            return false;
        }
    }
}
