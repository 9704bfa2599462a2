/*
 * Controller subclass with no behavior of its own; both constructors pass their arguments straight
 * to DefaultController.
 */
package alnoro.zsmarthome.device;

import alnoro.zsmarthome.address.Address;

public class ThreeGateController extends DefaultController {

	public ThreeGateController(String code, String num) {
		super(code, num);
	}

	public ThreeGateController(Address address, String code, String num) {
		super(address, code, num);
	}

	
}
