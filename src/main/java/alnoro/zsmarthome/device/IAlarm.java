package alnoro.zsmarthome.device;

import alnoro.zsmarthome.IHome;
import alnoro.zsmarthome.device.collector.EAlarmStyle;
import alnoro.zsmarthome.device.collector.SimpleTrigger;

/**
 * Alarm-capable devices: muting, ringing, calling, and the alarm plan and trigger.
 */
public interface IAlarm extends IHome {
	/**
	 * 静音
	 */
	public void turnMute();

	/**
	 * 打开报警铃
	 */
	public void turnRing();

	/**
	 * 呼叫
	 */
	public void turnCall();

	/**
	 * 告警预案
	 * 
	 * @return
	 */
	public EAlarmStyle getAlarmStyle();

	/**
	 * 设置告警预案
	 * 
	 * @param alarmStyle
	 */
	public void setAlarmStyle(EAlarmStyle alarmStyle);

	/**
	 * 告警触发条件（仅限于有线缆形式的采集器） 安防等遥控器无效
	 * 
	 * @return
	 */
	public SimpleTrigger getTrigger();

	/**
	 * 设置告警触发条件（仅限于有线缆形式的采集器） 安防等遥控器无效
	 * 
	 * @param trigger
	 *            触发源
	 */
	public void setTrigger(SimpleTrigger trigger);
}
