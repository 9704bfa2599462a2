/*
 * One security mode, identified by its coding, holding the device and style pairs that runConfig
 * applies in list order. Equality, hashing and ordering use only the coding, so the coding must be
 * set before any of them run or before the mode is looked up in a list.
 */
package alnoro.zsmarthome.device.collector;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.device.Device;

public class SecurityModel implements Comparable<SecurityModel> {
	private String coding;
	private String name;
	private List<AlarmDeviceAndStyle> listAlarmAndStyle;

	public SecurityModel() {

	}

	public SecurityModel(String coding) {
		setCoding(coding);
	}

	public SecurityModel(String coding, String name) {
		this(coding);
		setName(name);
	}

	public String getCoding() {
		return coding;
	}

	public void setCoding(String coding) {
		this.coding = coding;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AlarmDeviceAndStyle> getListAlarmAndStyle() {
		if (listAlarmAndStyle == null) {
			listAlarmAndStyle = new ArrayList<AlarmDeviceAndStyle>();
		}
		return listAlarmAndStyle;
	}

	public void setListAlarmAndStyle(List<AlarmDeviceAndStyle> listAlarmAndStyle) {
		this.listAlarmAndStyle = listAlarmAndStyle;
	}

	public boolean addAlarmElectricalAndStyle(AlarmDeviceAndStyle alarmAndStyle) {

		if (alarmAndStyle == null)
			return false;
		boolean added = false;
		// Duplicates are judged by AlarmDeviceAndStyle.equals, which compares device codings. A
		// second pair for the same device is refused even when its style differs.
		if (!getListAlarmAndStyle().contains(alarmAndStyle)) {
			getListAlarmAndStyle().add(alarmAndStyle);
			added = true;
		}

		return added;
	}

	public void runConfig() {
		for (AlarmDeviceAndStyle alarmStyle : getListAlarmAndStyle()) {
			alarmStyle.action();
		}
	}

	@Override
	public int compareTo(SecurityModel o) {
		if (o == null) {
			return 1;
		}
		return getCoding().compareTo(o.getCoding());
	}

	@Override
	public int hashCode() {
		return getCoding().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		// obj is cast without a type check, so any non-SecurityModel argument throws
		// ClassCastException.
		SecurityModel model = (SecurityModel) obj;
		if (getCoding().equals(model.getCoding())) {
			return true;
		}
		return false;
	}

	/**
	 * Compares each pair's device with Device.equals. For example, this returns true for a device
	 * that addAlarmDevice has placed in this mode.
	 */
	public boolean have(Device device) {
		if (device == null)
			return false;

		for (AlarmDeviceAndStyle adStyle : getListAlarmAndStyle()) {
			Device dev = adStyle.getAlarmElectrical();
			if (dev.equals(device))
				return true;
		}

		return false;
	}
}
