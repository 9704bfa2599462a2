/*
 * Pairs a target device with an action code. action() makes the device build a control command for
 * that action and store it as its pending order, without sending it.
 */
package alnoro.zsmarthome.device;

/**
 * 联动设备,（如三控开关联动灯）(对于插座、空调等大功率用电设备，此项不可用)
 * 
 */
public class LinkedDevice {
	/* 受联动的设备对象 */
	private Device device;
	/** 联动操作 */
	private String action;
	/** 联动操作文字 */
	private String actionText;

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public String getAction() {
		// A missing or empty action defaults to OFF and is stored.
		if (action == null || action.isEmpty()) {
			action = DevState.OFF;
		}
		return action;
	}

	public void setAction(String action) {
		// Null or empty input keeps the previous action.
		if (action != null && !action.isEmpty()) {
			this.action = action;
		}
	}

	public String getActionText() {
		if (actionText == null) {
			actionText = "";
		}
		return actionText;
	}

	public void setActionText(String actionText) {
		this.actionText = actionText;
	}

	/**
	 * 实施联动操作
	 */
	public void action() {
		getDevice().handleLinked(getAction());
	}

	/**
	 * 此方法要保证保证两个联动器不一样（设备、动作不一样）
	 */
	@Override
	public int hashCode() {
		// hashCode, equals and action need a device set, or they throw NullPointerException. A
		// missing action counts as OFF, so a link without an action equals one set to OFF.
		return getDevice().hashCode() + getAction().hashCode();
	}

	/**
	 * 只有相同的设备 此方法要保证保证两个联动器一样（设备、动作）
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof LinkedDevice)) {
			return false;
		}
		LinkedDevice ld = (LinkedDevice) obj;
		if (!this.getDevice().equals(ld.getDevice())
				|| !this.getAction().equals(ld.getAction())) {
			return false;
		}
		return true;
	}

}
