/*
 * String device-type codes for electrical appliances; ElectricalAssistent compares whole strings
 * with equals to choose the class to build, so each value must stay unique and "10" must not be
 * read as a prefix match for "1".
 */
package alnoro.zsmarthome.device.electrical;

public class ElectricalCodes {

	public final static String CURTAIN = "1";
	public final static String TV = "2";
	public final static String AIRCON = "3";
	public final static String PROJECTOR = "4";
	public final static String SCREEN = "5";
	public final static String LIFTING_PLATFORM = "6";
	public final static String CUSTOM_LAYOUT_ELECTRICAL = "7";
	public final static String LAMP = "10";
	public final static String WINDOW = "11";
	public final static String VALVE = "12";
	public final static String JACK = "13";
	public final static String REFRIGERATOR = "14";
	public final static String WASHER = "15";
	public final static String MICROWAVE = "16";
	public final static String STEREO = "17";
	public final static String TAP = "18";

}
