package alnoro.zsmarthome;

import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.electrical.Electrical;

public class ElectricalButler extends Butler {
	/**
	 * Accepts nothing and always returns false; subclasses such as CurtainButler override it.
	 */
	@Override
	public boolean addDevice(Device electrical) {
		return false;
	}
	
	/**
	 * Devices that are not Electrical are skipped.
	 */
	public void turnOnAllElectrical(){
		for (Device ele : this.getListDevice()) {
			if(ele instanceof Electrical){
				ele.turnOn();
			}
		}
	}
	
	public void turnOffAllElectrical(){
		for (Device ele : this.getListDevice()) {
			if(ele instanceof Electrical){
				ele.turnOff();
			}
		}	
	}
}
