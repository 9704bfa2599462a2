package alnoro.zsmarthome.device.collector;

/**
 * Constant order fixes the ordinals: MUTE 0, RING 1, SEND 2.
 */
public enum EAlarmStyle {
	/**
	 * 0消音
	 */
	MUTE,
	/**
	 * 鸣笛
	 */
	RING,
	/**
	 * 拨打电话
	 */
	SEND


}
