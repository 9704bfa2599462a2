/*
 * Single-character type codes for each kind of controller, with each kind described by the note
 * beside it.
 */
package alnoro.zsmarthome.device;

public class ControllerCodes
{
	public static final String TWO_STATE="1";//两位开关
	public static final String THREE_STATE="2";//三位开关
	public static final String JACK="3";//三位五线控制器
	public static final String INFRARED="4";//红外控制器
	public static final String RF="5";//射频控制器
	public static final String STUDY="6";//学习型控制器
}
