/*
 * Pairs an alarm device with the style that one security mode applies to it, and action pushes
 * that style onto the device. Ordering, hashing and equality use only the device's coding, so two
 * pairs for the same device are equal whatever their styles.
 */
package alnoro.zsmarthome.device.collector;

public class AlarmDeviceAndStyle implements Comparable<AlarmDeviceAndStyle> {
	private AlarmDevice alarmElectrical;
	private EAlarmStyle alarmStyle;

	public AlarmDevice getAlarmElectrical() {
		return alarmElectrical;
	}

	public void setAlarmElectrical(AlarmDevice alarmElectrical) {
		// Null is ignored and the earlier device is kept. A device must be set before action,
		// compareTo, hashCode or equals, because each of them dereferences it.
		if (alarmElectrical != null) this.alarmElectrical = alarmElectrical;
	}

	public EAlarmStyle getAlarmStyle() {
		if (alarmStyle == null) alarmStyle = EAlarmStyle.RING;
		return alarmStyle;
	}

	public void setAlarmStyle(EAlarmStyle alarmStyle) {
		if (alarmStyle != null) this.alarmStyle = alarmStyle;
	}

	public void action() {

		getAlarmElectrical().setAlarmStyle(getAlarmStyle());
	}

	@Override
	public int compareTo(AlarmDeviceAndStyle o) {
		if (o == null) {
			return 1;
		}
		return getAlarmElectrical().getCoding().compareTo(o.getAlarmElectrical().getCoding());
	}

	@Override
	public int hashCode() {
		return getAlarmElectrical().getCoding().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		AlarmDeviceAndStyle alarmAndStyle = (AlarmDeviceAndStyle) obj;
		if (getAlarmElectrical().getCoding().equals(alarmAndStyle.getAlarmElectrical().getCoding())) {
			return true;
		}
		return false;
	}

}
