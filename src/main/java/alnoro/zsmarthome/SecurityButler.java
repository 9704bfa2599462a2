/*
 * Holds alarm devices only and clears a removed controllable device from their trigger links.
 */
package alnoro.zsmarthome;

import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.collector.AlarmDevice;

public class SecurityButler extends Butler {

	public AlarmDevice getSelectedAlarmElectrical() {
		if (getSelectedDevice() instanceof AlarmDevice) {
			return (AlarmDevice) getSelectedDevice();
		}
		return null;
	}

	@Override
	public boolean addDevice(Device device) {
		if (device == null)
			return false;
		if (device instanceof AlarmDevice) {
			return getListDevice().add(device);
		}
		return false;
	}

	/**
	 * Casts each held entry to AlarmDevice, relying on addDevice admitting nothing else, and
	 * unlinks the device from every trigger that lists it.
	 */
	public void removeLinkDevice(Device device) {
		for (Device ele : getListDevice()) {
			AlarmDevice ae = (AlarmDevice) ele;
			if (ae.getTrigger().getListDevice().contains(device)) {
				ae.getTrigger().removeLinkedDevice(device);
			}
		}
	}

}
