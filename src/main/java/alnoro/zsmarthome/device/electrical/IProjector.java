/*
 * Projector remote commands: each single-letter constant is a button code, and each turn method
 * names one command.
 */
package alnoro.zsmarthome.device.electrical;

public interface IProjector extends IRemoteElectrical{
	
	/**
	 * Codes run from a to u in declaration order, so a new button needs a letter that is not
	 * already used.
	 */
	public final static String OF = "a";
	public final static String MUTE = "b";
	public final static String ECO = "c";
	public final static String MENU = "d";
	public final static String OK = "e";
	public final static String UP = "f";
	public final static String DOWN = "g";
	public final static String LEFT = "h";
	public final static String RIGHT = "i";	
	public final static String STANDBY = "j";
	public final static String COMPUTER = "k";
	public final static String DVI = "l";
	public final static String S_VIDEO = "m";
	public final static String VIDEO = "n";
	public final static String MAGNIFY = "o";
	public final static String REDUCE = "p";
	public final static String PAGE_UP = "q";
	public final static String PAGE_DOWN = "r";
	public final static String VOLUME_ADD = "s";
	public final static String VOLUME_SUBSTRACT = "t";
	public final static String BACK = "u";

	/**
	 * Method names do not always repeat their constant names: VOLUME_ADD, VOLUME_SUBSTRACT and
	 * S_VIDEO sit beside turnAddVolume, turnSubVolume and turnSvideo.
	 */
	public String turnStandby();
	public String turnMute();
	public String turnVideo();
	public String turnMenu();
	public String turnOk();
	public String turnUp();
	public String turnDown();
	public String turnLeft();
	public String turnRight();
	public String turnComputer();
	public String turnEco();
	public String turnDvi();
	public String turnSvideo();
	public String turnMagnify();
	public String turnReduce();
	public String turnPageUp();
	public String turnPageDown();
	public String turnAddVolume();
	public String turnSubVolume();
	public String turnBack();
	
}
