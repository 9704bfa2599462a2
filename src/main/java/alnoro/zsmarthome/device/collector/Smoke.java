/*
 * Alarm device subclass with no behavior of its own; both constructors pass their arguments to
 * AlarmDevice.
 */
package alnoro.zsmarthome.device.collector;

import alnoro.zsmarthome.address.Address;

public class Smoke extends AlarmDevice {

	public Smoke( Address address, String code, String num) {
		super(address, code, num);
	}

	public Smoke(String code, String num) {
		super(code, num);
	}

}
