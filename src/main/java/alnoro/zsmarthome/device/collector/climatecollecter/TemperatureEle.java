/*
 * Temperature element with unit ℃; every constructor ends in the address-and-number one, which
 * fixes the code, and the four-argument form sets the state after construction.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.DeviceCodes;

public class TemperatureEle extends ClimateDevice {
	public TemperatureEle(String num) {
		this(new Address(), num);
	}

	/**
	 * The code argument is ignored; this element always uses code TEMPERATURE.
	 */
	public TemperatureEle(Address address, String code, String num) {
		this(address, num);
	}
	
	public TemperatureEle(Address address, String num) {
		super(address, DeviceCodes.TEMPERATURE, num);
		setUnit("℃");
	}
	
	public TemperatureEle(Address address, String code, String num, String state) {
		this(address, code, num);
		setState(state);
	}
	
	
	
}
