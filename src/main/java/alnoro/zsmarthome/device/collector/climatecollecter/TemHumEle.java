package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.address.Address;

public class TemHumEle extends ClimateDevice {
	/**
	 * Child elements at codes 51 and 52, both numbered 1 and sharing this device's address.
	 */
	private TemperatureEle temperatureEle;
	private HumidityEle humidityEle;
	
	public TemHumEle(String num) {
		this(new Address(), "52", num);
	}
	
	public TemHumEle(Address address, String code, String num, String state) {
		super(address, code, num, state);
		temperatureEle = new TemperatureEle(address,"51","1");
		humidityEle = new HumidityEle(address,"52","1");
	}

	public TemHumEle(Address address, String code, String num) {
		this(address, code, num, "4");
	}
	
	public TemperatureEle getTemperatureEle() {
		return temperatureEle;
	}

	public HumidityEle getHumidityEle() {
		return humidityEle;
	}

	/**
	 * Values go to the two children, not to this device's own value.
	 */
	public void setValue(Double temperature, Double humidity)
	{
		this.temperatureEle.setValue(temperature);
		this.humidityEle.setValue(humidity);
	}
}
