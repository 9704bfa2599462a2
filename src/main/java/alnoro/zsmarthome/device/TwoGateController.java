/*
 * Controller subclass with no behavior of its own; both constructors pass their arguments to
 * DefaultController.
 */
package alnoro.zsmarthome.device;

import alnoro.zsmarthome.address.Address;

public class TwoGateController extends DefaultController {

	public TwoGateController(String code, String num) {
		super(code, num);
	}

	public TwoGateController(Address address, String code, String num) {
		super(address, code, num);
	}

}
