/*
 * Accepts any non-null device, with no type check and no duplicate check.
 */
package alnoro.zsmarthome;

import alnoro.zsmarthome.device.Device;

public class OtherButler extends Butler {

	@Override
	public boolean addDevice(Device device) {
		if (device != null) {
			return getListDevice().add(device);
		}
		return false;
	}

}
