/*
 * Holds a list of devices with one selected device, and both are created lazily. Subclasses decide
 * which devices addDevice accepts. Removal, lookup and the bulk on/off calls act on whatever the
 * list holds.
 */
package alnoro.zsmarthome;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.device.Device;

/**
 * 该类负责将多个同类型设备进行管理
 * @see ElectricalButler
 * @see ClimateButler
 */
public abstract class Butler {

	/**
	 * @uml.property  name="listDevice"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	private List<Device> listDevice;

	/**
	 * @uml.property  name="listDevice"
	 */
	public List<Device> getListDevice() {
		if(listDevice==null)
			listDevice = new ArrayList<Device>();
		return listDevice;
	}

	/**
	 * @uml.property  name="listDevice"
	 */
	public void setListDevice(List<Device> listDevice) {
		this.listDevice = listDevice;
	}

	/**
	 * @uml.property  name="selectedDevice"
	 * @uml.associationEnd  
	 */
	private Device selectedDevice;

	public Device getSelectedDevice() {
		// The first device becomes the default selection and is then kept, so removing that device
		// later does not clear the selection.
		if (selectedDevice == null) {
			if (!this.getListDevice().isEmpty()) {
				selectedDevice = this.getListDevice().get(0);
			}
		}
		return selectedDevice;
	}

	public void setSelectedDevice(Device selectedDevice) {
		this.selectedDevice = selectedDevice;
	}

	public void setSelectedDevice(int index) {
		// Out-of-range indexes are ignored and leave the current selection as it was.
		if (index >= 0 && index < this.getListDevice().size()) {
			this.setSelectedDevice(this.getListDevice().get(index));
		}
	}


	/**
	 * 通用接口 添加设备、删除设备
	 */
	public abstract boolean addDevice(Device device);

	public boolean removeDevice(Device device) {
		return this.getListDevice().remove(device);
	}
	public Device removeDevice(int index){
		return this.getListDevice().remove(index);
	}

	/**
	 * 在listDevice中获取与传入对象相同的设备
	 */
	public Device getEqulesDevice(Device device) {
		Device equalsDevice = null;
		// The loop does not stop at a match, so with several equal devices the last one is
		// returned, and null when none match.
		for (Device dev : this.getListDevice()) {
			if (device.equals(dev)) {
				equalsDevice = dev;
			}
		}
		return equalsDevice;
	}
	public void turnOnAllDevice(){
		for (Device dev : this.getListDevice()) {
			dev.turnOn();
		}
	}
	public void turnOffAllDevice(){
		for (Device dev : this.getListDevice()) {
			dev.turnOff();
		} 
	}

}
