/*
 * Groups a temperature element and a humidity element under one device; the main constructor
 * creates both children with the parent's address, and getters expose them. setValue writes one
 * reading to each child and leaves the parent's own value unchanged.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.DevState;
import alnoro.zsmarthome.device.DeviceCodes;

public class TemHumEle extends ClimateDevice {
	/**
	 * Child elements at codes TEMPERATURE and HUMIDITY, both numbered 1 and sharing this device's
	 * address.
	 */
	private TemperatureEle temperatureEle;
	private HumidityEle humidityEle;
	
	/**
	 * Uses a fresh Address, code "52" and, through the three-argument constructor, state
	 * DevState.OFF.
	 */
	public TemHumEle(String num) {
		this(new Address(), "52", num);
	}
	
	public TemHumEle(Address address, String code, String num, String state) {
		super(address, code, num, state);
		temperatureEle = new TemperatureEle(address,DeviceCodes.TEMPERATURE,"1");
		humidityEle = new HumidityEle(address,DeviceCodes.HUMIDITY,"1");
	}

	public TemHumEle(Address address, String code, String num) {
		this(address, code, num, DevState.OFF);
	}
	
	public TemperatureEle getTemperatureEle() {
		return temperatureEle;
	}

	public HumidityEle getHumidityEle() {
		return humidityEle;
	}

	public void setValue(Double temperature, Double humidity)
	{
		this.temperatureEle.setValue(temperature);
		this.humidityEle.setValue(humidity);
	}
}
