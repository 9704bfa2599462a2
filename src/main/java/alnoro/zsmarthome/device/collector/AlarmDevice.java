/*
 * Collector device that carries an alarm style, a trigger and alarm text. Each of these is given a
 * default the first time it is read: RING, a new SimpleTrigger and an empty string.
 */
package alnoro.zsmarthome.device.collector;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.IAlarm;

public class AlarmDevice extends Collector implements IAlarm {
	private EAlarmStyle alarmStyle;
	private SimpleTrigger trigger;
	private String alarmContent;

	public AlarmDevice(String code, String num) {
		super(code, num);
	}

	public AlarmDevice(Address address, String code, String num) {
		super(address, code, num);
	}

	@Override
	public EAlarmStyle getAlarmStyle() {
		// A null stored through setAlarmStyle becomes RING on the next read, so this getter never
		// returns null.
		if (alarmStyle == null) alarmStyle = EAlarmStyle.RING;
		return alarmStyle;
	}

	@Override
	public void setAlarmStyle(EAlarmStyle alarmStyle) {
		this.alarmStyle = alarmStyle;
	}

	@Override
	public SimpleTrigger getTrigger() {
		if (trigger == null) trigger = new SimpleTrigger();
		return trigger;
	}

	@Override
	public void setTrigger(SimpleTrigger trigger) {
		this.trigger = trigger;
	}

	public String getAlarmContent() {
		if (alarmContent == null) alarmContent = "";
		return alarmContent;
	}

	public void setAlarmContent(String alarmContent) {
		this.alarmContent = alarmContent;
	}

	@Override
	public void turnMute() {
		setAlarmStyle(EAlarmStyle.MUTE);
	}

	@Override
	public void turnRing() {
		setAlarmStyle(EAlarmStyle.RING);
	}

	/**
	 * turnCall maps to SEND. All three turn methods only change the stored style.
	 */
	@Override
	public void turnCall() {
		setAlarmStyle(EAlarmStyle.SEND);
	}

}
