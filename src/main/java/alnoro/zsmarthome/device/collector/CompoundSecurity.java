/*
 * Alarm device that holds a list of child alarm devices and a pairing mode. startAddChildAlarm
 * enters that mode, after which handle(strState, user) adds a child only when the same code
 * arrives twice in a row. It then saves the user's security and device files through FileHelper.
 * Outside pairing mode, a known child code just becomes the selected device.
 */
package alnoro.zsmarthome.device.collector;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.FileHelper;
import alnoro.zsmarthome.User;
import alnoro.zsmarthome.address.Address;

public class CompoundSecurity extends AlarmDevice {
	private boolean addChildState;
	private AlarmDevice newChildAlarm;
	private List<AlarmDevice> listAlarmDevice;
	/**
	 * The child most recently matched by handle or picked by index through
	 * setSelectedDefaultSecurity.
	 */
	private AlarmDevice selectedAlarmDevice;

	public AlarmDevice getNewChildAlarm() {
		return newChildAlarm;
	}

	public void setNewChildAlarm(AlarmDevice newChildAlarm) {
		this.newChildAlarm = newChildAlarm;
	}

	public List<AlarmDevice> getListAlarmDevice() {
		if (listAlarmDevice == null)
			listAlarmDevice = new ArrayList<AlarmDevice>();
		return listAlarmDevice;
	}

	public void setListAlarmDevice(List<AlarmDevice> listAlarmDevice) {
		this.listAlarmDevice = listAlarmDevice;
	}

	public AlarmDevice getSelectedAlarmDevice() {
		return selectedAlarmDevice;
	}

	public void setSelectedAlarmDevice(AlarmDevice selectedAlarmDevice) {
		this.selectedAlarmDevice = selectedAlarmDevice;
	}

	/**
	 * An out-of-range index is ignored and leaves the selection unchanged.
	 */
	public void setSelectedDefaultSecurity(int index) {
		if (index >= 0 && index < getListAlarmDevice().size()) {
			setSelectedAlarmDevice(getListAlarmDevice().get(index));
		}
	}

	public void add(AlarmDevice ds) {
		if (!getListAlarmDevice().contains(ds))
			getListAlarmDevice().add(ds);
	}

	public void remove(AlarmDevice ds) {
		getListAlarmDevice().remove(ds);
	}

	public AlarmDevice getEqualsAlarmDevice(AlarmDevice ds) {
		for (AlarmDevice dSecurity : getListAlarmDevice()) {
			if (dSecurity.equals(ds))
				return dSecurity;
		}
		return null;
	}

	/**
	 * Set when a code that arrives in pairing mode is already in the list. Both startAddChildAlarm
	 * and cancelAddChildAlarm clear it.
	 */
	private boolean haved;

	public boolean isHaved() {
		return haved;
	}

	public void setHaved(boolean haved) {
		this.haved = haved;
	}

	public CompoundSecurity(String code, String num) {
		super(code, num);
	}

	public CompoundSecurity(Address address, String code, String num) {
		super(address, code, num);
	}

	public boolean isAddChildState() {
		return addChildState;
	}

	public void setAddChildState(boolean addChildState) {
		this.addChildState = addChildState;
	}

	public void startAddChildAlarm() {
		setAddChildState(true);
		setNewChildAlarm(null);
		haved = false;
	}

	public void cancelAddChildAlarm() {
		setAddChildState(false);
		setNewChildAlarm(null);
		haved = false;
	}

	/**
	 * This overload passes the string to the superclass and always returns false; child pairing
	 * happens only in the overload that takes a User.
	 */
	@Override
	public boolean handle(String strState) {
		boolean handled = false;
		super.handle(strState);

		return handled;
	}

	public boolean handle(String strState, User user) {
		boolean handled = false;
		super.handle(strState);

		// For example, "3AB" gives code "AB". A probe child is built with num "1" and looked up in
		// the list through equals.
		if (strState.startsWith("3")) {
			String code = strState.substring(1);
			AlarmDevice ds = new AlarmDevice(code, "1");
			AlarmDevice dSecurity = getEqualsAlarmDevice(ds);
			if (isAddChildState()) {
				if (dSecurity != null) {
					haved = true;
					setSelectedAlarmDevice(null);
				} else {
					// The first new code is held as newChildAlarm. A second equal code adds the
					// child, while a different code clears the hold so that the next code starts
					// over.
					if (getNewChildAlarm() == null) {
						setNewChildAlarm(ds);
					} else {
						if (getNewChildAlarm().equals(ds)) {// 相等,添加到新设备列表中
							// Pairing mode is left before the child is added. The security config
							// and home master are saved only when a user is given.
							cancelAddChildAlarm();
							add(ds);
							setSelectedAlarmDevice(ds);
							if (user != null) {
								user.getSecurityConfig().addAlarmDevice(ds);
								FileHelper.saveSecurityXml(user.getSecurityConfig());
								FileHelper.saveDeviceXml(user.getHomeMaster());
							}
						} else {
							setNewChildAlarm(null);
						}
					}
				}
			} else {
				if (dSecurity != null) {
					setSelectedAlarmDevice(dSecurity);
				}
			}
			// Any string starting with "3" counts as handled, even when no child matched.
			handled = true;
		}
		return handled;
	}

}
