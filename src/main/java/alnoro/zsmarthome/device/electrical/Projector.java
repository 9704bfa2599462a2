/*
 * Drives a projector through its remote controller. Every public method stores one projector
 * button code as the current button code, then returns the order that turnCtrl builds from it,
 * which is also stored as the device's order. The button code is a single shared field, so each
 * call overwrites the last one, and the result depends only on the code set just before turnCtrl.
 * The constructors only forward to SimpleRemote.
 */
package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.device.Controller;

public class Projector extends SimpleRemote implements IProjector {

	public Projector(Controller eleHolder, String code,String num) {
		super(eleHolder, code,num);
	}

	public Projector(Controller eleHolder, String code, String num,String state) {
		super(eleHolder,code,num, state);
	}

	/**
	 * turnOff reuses this OF code, so changing it here changes both power orders.
	 */
	public String turnOn() {
		setButtonCode(OF);
		return turnCtrl();
	}

	/**
	 * Power off sends the same OF button as power on, so the projector receives an identical
	 * order for both.
	 */
	public String turnOff() {
		return turnOn();
	}

	/**
	 * Standby has its own STANDBY code, separate from the OF code that on and off share.
	 */
	public String turnStandby() {
		setButtonCode(STANDBY);
		return turnCtrl();
	}

	public String turnMute() {
		setButtonCode(MUTE);
		return turnCtrl();
	}

	public String turnVideo() {
		setButtonCode(VIDEO);
		return turnCtrl();
	}

	public String turnMenu() {
		setButtonCode(MENU);
		return turnCtrl();
	}

	public String turnOk() {
		setButtonCode(OK);
		return turnCtrl();
	}

	public String turnUp() {
		setButtonCode(UP);
		return turnCtrl();
	}

	public String turnDown() {
		setButtonCode(DOWN);
		return turnCtrl();
	}

	public String turnLeft() {
		setButtonCode(LEFT);
		return turnCtrl();
	}

	public String turnRight() {
		setButtonCode(RIGHT);
		return turnCtrl();
	}

	public String turnComputer() {
		setButtonCode(COMPUTER);
		return turnCtrl();
	}

	public String turnEco() {
		setButtonCode(ECO);
		return turnCtrl();
	}

	public String turnDvi() {
		setButtonCode(DVI);
		return turnCtrl();
	}

	public String turnSvideo() {
		setButtonCode(S_VIDEO);
		return turnCtrl();
	}

	public String turnMagnify() {
		setButtonCode(MAGNIFY);
		return turnCtrl();
	}

	public String turnReduce() {
		setButtonCode(REDUCE);
		return turnCtrl();
	}

	public String turnPageUp() {
		setButtonCode(PAGE_UP);
		return turnCtrl();
	}

	public String turnPageDown() {
		setButtonCode(PAGE_DOWN);
		return turnCtrl();
	}

	public String turnAddVolume() {
		setButtonCode(VOLUME_ADD);
		return turnCtrl();
	}

	public String turnSubVolume() {
		setButtonCode(VOLUME_SUBSTRACT);
		return turnCtrl();
	}

	public String turnBack() {
		setButtonCode(BACK);
		return turnCtrl();
	}

}
