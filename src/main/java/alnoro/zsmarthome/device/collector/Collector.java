package alnoro.zsmarthome.device.collector;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.DevState;
import alnoro.zsmarthome.device.Device;

/**
 * Without an address the state defaults to ON and a new Address is created. With an address it
 * defaults to OFF.
 */
public abstract class Collector extends Device {


	public Collector(String code, String num) {
		this(code, num, DevState.ON);
	}

	public Collector( String code, String num, String state) {
		this(new Address(),code, num, state);
	}

	public Collector(Address addr,  String code,  String num, String state) {
		super(addr, code, num, state);
	}

	public Collector(Address addr, String code, String num) {
		this(addr, code, num, DevState.OFF);
	}

}
