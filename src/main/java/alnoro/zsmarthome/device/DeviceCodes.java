/*
 * Two-character type codes carried in device strings and commands. Case matters, so "A1" and "a1"
 * are different devices, and DeviceAssistent switches on these exact values. Upper-case letter
 * codes are controllers, panels and the coordinator, lower-case ones are security and collector
 * units, and numeric ones are appliances and sensor elements. Any unlisted code beginning with "B"
 * is also built as a controller.
 */
package alnoro.zsmarthome.device;

public class DeviceCodes {

	/** 协调器 */
	public static final String COORDINATOR = "A1";
	/** 两控 */
	public static final String TWO_STATE = "B1";
	/** 两路窗帘控制器 */
	public static final String TWO_GATE_CONTROLLER = "B2";
	/** 三路窗帘控制器 */
	public static final String THREE_GATE_CONTROLLER = "B3";
	/** 三控 */
	public static final String THREE_STATE = "C1";
	/** 学习遥控 */
	public static final String STUDY = "D1";
	/** 呱呱嘴 */
	public static final String GuaGuaMouth = "R1";

	/** 综合安防（小巫师） */
	public static final String COMPOUND_SECURITY = "a1";
	/** 综合安防2代 */
	public static final String COMPOUND_SECURITY2 = "a2";
	/** 门磁 */
	public static final String DOOR_SENSOR = "c1";
	/** 综合采集（大毛怪） */
	public static final String COMPOUND_COLLECTER = "x1";
	/** 压力 */
	public static final String PRESSURE = "y1";
	/** 烟感 */
	public static final String SMOKE = "z1";
	/** 插座 */
	public static final String JACK = "04";
	/** 红外 */
	public static final String INFRARED = "05";
	/** 射频 */
	public static final String RF = "06";
	/** 温度 */
	public static final String TEMPERATURE = "51";
	/** 湿度 */
	public static final String HUMIDITY = "52";
	/** 二氧化碳 */
	public static final String COz = "59";
	/** 甲醛 */
	public static final String HCHO = "60";
	/** 光照度 */
	public static final String BEAM = "61";
	/** 紫外线 */
	public static final String UV = "62";
	/** 甲烷 */
	public static final String GAS = "56";

	/** 门口刷卡器 */
	public static final String DOOR_CARD = "65";

	/** 温湿度 */
	public static final String TEM_HUM = "67";

}
