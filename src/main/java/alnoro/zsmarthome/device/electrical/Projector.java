package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.device.Controller;

/**
 * Projector buttons are single letters, unlike Television's two-digit codes. Each method sets the
 * letter and then returns the control order from turnCtrl.
 */
public class Projector extends SimpleRemote implements IProjector {

	public Projector(Controller eleHolder, String code,String num) {
		super(eleHolder, code,num);
	}

	public Projector(Controller eleHolder, String code, String num,String state) {
		super(eleHolder,code,num, state);
	}

	public String turnOn() {
		// The code must be set before turnCtrl, because turnCtrl reads whatever button code is
		// current.
		setButtonCode("a");
		return turnCtrl();
	}

	/**
	 * Power off sends the same "a" button as power on, so the projector receives an identical
	 * order for both.
	 */
	public String turnOff() {
		return turnOn();
	}

	public String turnStandby() {
		setButtonCode("j");
		return turnCtrl();
	}

	public String turnMute() {
		setButtonCode("b");
		return turnCtrl();
	}

	public String turnVideo() {
		setButtonCode("n");
		return turnCtrl();
	}

	public String turnMenu() {
		setButtonCode("d");
		return turnCtrl();
	}

	public String turnOk() {
		setButtonCode("e");
		return turnCtrl();
	}

	public String turnUp() {
		setButtonCode("f");
		return turnCtrl();
	}

	public String turnDown() {
		setButtonCode("g");
		return turnCtrl();
	}

	public String turnLeft() {
		setButtonCode("h");
		return turnCtrl();
	}

	public String turnRight() {
		setButtonCode("i");
		return turnCtrl();
	}

	public String turnComputer() {
		setButtonCode("k");
		return turnCtrl();
	}

	public String turnEco() {
		setButtonCode("c");
		return turnCtrl();
	}

	public String turnDvi() {
		setButtonCode("l");
		return turnCtrl();
	}

	public String turnSvideo() {
		setButtonCode("m");
		return turnCtrl();
	}

	public String turnMagnify() {
		setButtonCode("o");
		return turnCtrl();
	}

	public String turnReduce() {
		setButtonCode("p");
		return turnCtrl();
	}

	public String turnPageUp() {
		setButtonCode("q");
		return turnCtrl();
	}

	public String turnPageDown() {
		setButtonCode("r");
		return turnCtrl();
	}

	public String turnAddVolume() {
		setButtonCode("s");
		return turnCtrl();
	}

	public String turnSubVolume() {
		setButtonCode("t");
		return turnCtrl();
	}

	public String turnBack() {
		setButtonCode("u");
		return turnCtrl();
	}

}
