/*
 * Single-character state heads and codes shared by devices. OFF and STUDY both have the value "4".
 */
package alnoro.zsmarthome.device;

public class DevState
{
	public static final String NORMAL="2";//设备是否故障的状态头
	public static final String ON="3";//打开状态
	public static final String OFF="4";//关闭状态
	public static final String STOP="5";
	public static final String ON_KEEP_TIME="6";
	public static final String STATUS="7";
	public static final String SET_MODEL="a";
	public static final String STUDY="4";//学习状态
}
