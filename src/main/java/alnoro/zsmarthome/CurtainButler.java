/*
 * Curtain butler. addDevice accepts non-null ICurtain devices and returns false for anything else.
 */
package alnoro.zsmarthome;

import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.electrical.ICurtain;

/**
 * 窗帘管家
 */
public class CurtainButler extends ElectricalButler{


	@Override
	public boolean addDevice(Device device){
		if(device==null){
			return false;
		}
		if (device instanceof ICurtain) {
			return this.getListDevice().add(device);
		}else
			return false;
	}


}
