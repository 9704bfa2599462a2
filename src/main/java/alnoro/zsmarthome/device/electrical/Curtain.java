/*
 * Remotely controlled curtain that sends on, off and stop as ICurtain button codes through the
 * inherited turnCtrl, after setting the code.
 */
package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.DefaultConfig;
import alnoro.zsmarthome.device.Controller;

/**
 * 窗帘类
 * 
 */
public class Curtain extends SimpleRemote implements ICurtain {

	public Curtain(Controller eleHolder, String code, String num) {
		super(eleHolder, code, num);
	}

	public Curtain(Controller eleHolder, String code, String num, String state) {
		super(eleHolder, code, num, state);
	}

	@Override
	public String turnOn() {
		setButtonCode(ICurtain.ON);
		return turnCtrl();
	}

	@Override
	public String turnOff() {
		setButtonCode(ICurtain.OFF);
		return turnCtrl();
	}


	@Override
	public String turnStop() {
		setButtonCode(ICurtain.STOP);
		return turnCtrl();
	}

	/**
	 * Display text for an action code comes from the default configuration, not from the button
	 * constants.
	 */
	@Override
	public String getStateCh(String code) {
		return DefaultConfig.getInstance().getDefaultCurtainAction(code);
	}
}
