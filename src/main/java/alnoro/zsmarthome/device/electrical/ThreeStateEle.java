package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.DevState;

public class ThreeStateEle extends Electrical {

	public ThreeStateEle(Controller eleHolder, String code,String num, String state) {
		super(eleHolder, code,num,state);
	}

	public ThreeStateEle(Controller eleHolder, String code, String num) {
		super(eleHolder,code, num);
	}
	
	/**
	 * Builds the stop order and sets the state to stopped
	 */
	public void turnStop() {
		// Uses the controller's coding and the device number rather than toString. For example,
		// coding "01" and number "3" give "C01", separator, "53". The state becomes STOP to match.
		String order = CTRL_HEAD + getController().getCoding() + HomeMaster.SEPARATOR + DevState.STOP
				+ this.getNum();
		setOrder(order);
		setState(DevState.STOP);
	}
}
