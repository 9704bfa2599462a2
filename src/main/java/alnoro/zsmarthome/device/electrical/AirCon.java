/*
 * Remotely controlled air conditioner: each command method sets one IAircon button code and
 * returns the order that the inherited turnCtrl builds from it, so the button code must be set
 * before turnCtrl runs.
 */
package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.device.Controller;

/**
 * 空调类
 * 
 */
public class AirCon extends SimpleRemote implements IAircon {

	public AirCon(Controller eleHolder, String code, String num) {
		super(eleHolder, code, num);
	}

	public AirCon(Controller eleHolder, String code, String num, String state) {
		super(eleHolder, code, num, state);
	}

	@Override
	public String turnOn() {
		setButtonCode(IAircon.ON);
		return turnCtrl();
	}

	@Override
	public String turnOff() {
		setButtonCode(IAircon.OFF);
		return turnCtrl();
	}
	
	@Override
	public String turnAuto() {
		setButtonCode(IAircon.AUTO);
		return turnCtrl();
	}

	@Override
	public String turnCold() {
		setButtonCode(IAircon.COLD);
		return turnCtrl();
	}


	@Override
	public String turnHot() {
		setButtonCode(IAircon.HOT);
		return turnCtrl();
	}

	

	
	
}
