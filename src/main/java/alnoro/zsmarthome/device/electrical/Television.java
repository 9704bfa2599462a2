/*
 * Drives a television through its remote controller. Each method sets one ITelevision button code
 * as the current button code and returns the order that turnCtrl builds and stores. For example,
 * turnProgramFive sets "05", giving CTRL_HEAD, controller, separator, CHILD_NUM, the device's
 * toString, "05", separator and SEND. Each call overwrites the shared button code, so the returned
 * order reflects only the latest button. The constructors only forward to SimpleRemote.
 */
package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.device.Controller;

public class Television extends SimpleRemote implements ITelevision {

	public Television(Controller eleHolder, String code,String num) {
		super(eleHolder, code,num);
	}

	public Television(Controller eleHolder, String code,String num,String state) {
		super(eleHolder,code,num, state);
	}

	public String turnOn() {
		setButtonCode(OF);
		return turnCtrl();
	}

	/**
	 * Power off sends the same OF code as power on, so the television receives an identical order
	 * either way.
	 */
	public String turnOff() {
		return turnOn();
	}

	public String turnMute() {
		setButtonCode(MUTE);
		return turnCtrl();
	}

	public String turnUp() {
		setButtonCode(TURN_UP);
		return turnCtrl();
	}

	public String turnDown() {
		setButtonCode(TURN_DOWN);
		return turnCtrl();
	}

	public String turnLeft() {
		setButtonCode(TURN_LEFT);
		return turnCtrl();
	}

	public String turnRight() {
		setButtonCode(TURN_RIGHT);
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

	public String turnTvAv() {
		setButtonCode(TV_AV);
		return turnCtrl();
	}

	/**
	 * Program steps use "18" and "19", while the volume steps below use "20" and "21" and the
	 * digit methods further down send "00" to "09".
	 */
	public String addProgram() {
		setButtonCode(ADD_PROGRAM);
		return turnCtrl();
	}

	public String substractProgram() {
		setButtonCode(SUBSTRACT_PROGRAM);
		return turnCtrl();
	}

	public String addVolume() {
		setButtonCode(ADD_VOLUME);
		return turnCtrl();
	}

	public String substractVolume() {
		setButtonCode(SUBSTRACT_VOLUME);
		return turnCtrl();
	}

	public String turnHome() {
		setButtonCode(HOME);
		return turnCtrl();
	}

	public String turnProgramZero() {
		setButtonCode(PROGRAM_ZERO);
		return turnCtrl();
	}

	public String turnProgramOne() {
		setButtonCode(PROGRAM_ONE);
		return turnCtrl();
	}

	public String turnProgramTwo() {
		setButtonCode(PROGRAM_TWO);
		return turnCtrl();
	}

	public String turnProgramThree() {
		setButtonCode(PROGRAM_THREE);
		return turnCtrl();
	}

	public String turnProgramFour() {
		setButtonCode(PROGRAM_FOUR);
		return turnCtrl();
	}

	public String turnProgramFive() {
		setButtonCode(PROGRAM_FIVE);
		return turnCtrl();
	}

	public String turnProgramSix() {
		setButtonCode(PROGRAM_SIX);
		return turnCtrl();
	}

	public String turnProgramSeven() {
		setButtonCode(PROGRAM_SEVEN);
		return turnCtrl();
	}

	public String turnProgramEight() {
		setButtonCode(PROGRAM_EIGHT);
		return turnCtrl();
	}

	public String turnProgramNine() {
		setButtonCode(PROGRAM_NINE);
		return turnCtrl();
	}

	public String turnBack() {
		setButtonCode(BACK);
		return turnCtrl();
	}

	public String turnExit() {
		setButtonCode(EXIT);
		return turnCtrl();
	}

	/**
	 * Sends PROGRAM_SRC ("26"); the method name stands as declared in ITelevision.
	 */
	public String turnSrogramSrc() {
		setButtonCode(PROGRAM_SRC);
		return turnCtrl();
	}

	public String turnZoom() {
		setButtonCode(ZOOM);
		return turnCtrl();
	}

	public String turnTiming() {
		setButtonCode(TIMING);
		return turnCtrl();
	}

}
