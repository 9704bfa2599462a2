/*
 * Keeps only ILamp devices in the inherited list; null and anything else are refused.
 */
package alnoro.zsmarthome;

import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.electrical.ILamp;

public class LampButler extends Butler {

	@Override
	public boolean addDevice(Device device) {
		if (device == null)
			return false;
		if (device instanceof ILamp) {
			return getListDevice().add(device);
		}
		return false;
	}

}
