/*
 * A lamp device with no behaviour of its own; both constructors hand their arguments unchanged to
 * Electrical.
 */
package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.device.Controller;

public class Lamp extends Electrical implements ILamp {

	public Lamp(Controller eleHolder, String code,String num) {
		super(eleHolder, code,num);
	}

	public Lamp(Controller eleHolder, String code,String num,String state) {
		super(eleHolder,code,num, state);
	}

	
}
