/*
 * Declares the buttons of a remote-controlled television as two-digit string codes from "00" to
 * "28", with one method per button that returns an order string. Television implements each method
 * the same way: it stores the matching code as the current button code and returns the order that
 * turnCtrl builds. These codes therefore form the button part of every television order.
 */
package alnoro.zsmarthome.device.electrical;

public interface ITelevision extends IRemoteElectrical {
	
	/**
	 * The digit keys run from "00" to "09" in order, so each code's numeric value equals the digit
	 * it names.
	 */
	public static final String PROGRAM_ZERO = "00";
	public static final String PROGRAM_ONE = "01";
	public static final String PROGRAM_TWO = "02";
	public static final String PROGRAM_THREE = "03";
	public static final String PROGRAM_FOUR = "04";
	public static final String PROGRAM_FIVE = "05";
	public static final String PROGRAM_SIX = "06";
	public static final String PROGRAM_SEVEN = "07";
	public static final String PROGRAM_EIGHT = "08";
	public static final String PROGRAM_NINE = "09";
	/**
	 * Television sends OF for both turnOn and turnOff, so on and off produce the same order.
	 */
	public static final String OF = "10";
	public static final String MUTE = "11";
	public static final String HOME = "12";
	public static final String TV_AV = "13";
	public static final String MENU = "14";
	public static final String OK = "15";
	public static final String TURN_UP = "16";
	public static final String TURN_DOWN = "17";
	/**
	 * Program and volume steps use separate codes: "18" and "19" change the program, and "20" and
	 * "21" change the volume.
	 */
	public static final String ADD_PROGRAM = "18";
	public static final String SUBSTRACT_PROGRAM = "19";
	public static final String ADD_VOLUME = "20";
	public static final String SUBSTRACT_VOLUME = "21";
	public static final String TURN_LEFT = "22";
	public static final String TURN_RIGHT = "23";
	public static final String BACK = "24";
	public static final String EXIT = "25";
	public static final String PROGRAM_SRC = "26";
	public static final String ZOOM = "27";
	public static final String TIMING = "28";

	public abstract String turnMute();

	public abstract String turnTvAv();

	public abstract String turnMenu();

	public abstract String turnOk();

	public abstract String turnUp();

	public abstract String turnDown();

	public abstract String addProgram();

	public abstract String substractProgram();

	public abstract String addVolume();

	public abstract String substractVolume();

	public abstract String turnHome();

	public abstract String turnLeft();

	public abstract String turnRight();

	public abstract String turnProgramZero();

	public abstract String turnProgramOne();
	
	public abstract String turnProgramTwo();

	public abstract String turnProgramThree();

	public abstract String turnProgramFour();

	public abstract String turnProgramFive();

	public abstract String turnProgramSix();

	public abstract String turnProgramSeven();

	public abstract String turnProgramEight();

	public abstract String turnProgramNine();

	public abstract String turnBack();

	public abstract String turnExit();

	/**
	 * Television answers this method with the PROGRAM_SRC code "26".
	 */
	public abstract String turnSrogramSrc();

	public abstract String turnZoom();

	public abstract String turnTiming();

}
