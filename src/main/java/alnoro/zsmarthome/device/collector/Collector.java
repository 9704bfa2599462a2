package alnoro.zsmarthome.device.collector;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.Device;

/**
 * Without an address the state defaults to "3" and a new Address is created. With an address it
 * defaults to "4".
 */
public abstract class Collector extends Device {


	public Collector(String code, String num) {
		this(code, num, "3");
	}

	public Collector( String code, String num, String state) {
		this(new Address(),code, num, state);
	}

	public Collector(Address addr,  String code,  String num, String state) {
		super(addr, code, num, state);
	}

	public Collector(Address addr, String code, String num) {
		this(addr, code, num, "4");
	}

}
