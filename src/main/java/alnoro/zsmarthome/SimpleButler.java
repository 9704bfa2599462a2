/*
 * Splits electricals among three sub-butlers for curtains, lamps and everything else, and exposes
 * them as a list so one can be selected by index. Adding and removing use the same routing, so a
 * device is removed from the sub-butler that received it.
 */
package alnoro.zsmarthome;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.electrical.ICurtain;
import alnoro.zsmarthome.device.electrical.ILamp;

public class SimpleButler extends Butler {

	private LampButler lampButler;
	private CurtainButler curtainButler;
	private OtherButler otherButler;

	private List<Butler> listButler = new ArrayList<Butler>();
	private Butler selectedButler;

	/**
	 * Fixes the listButler order as lamps at index 0, curtains at 1 and others at 2, which
	 * setSelectedButler(int) relies on; the sub-butler setters do not update this list.
	 */
	public SimpleButler() {
		listButler.add(getLampButler());
		listButler.add(getCurtainButler());
		listButler.add(getOtherButler());
	}

	public LampButler getLampButler() {
		if (lampButler == null) {
			lampButler = new LampButler();
		}
		return lampButler;
	}

	public void setLampButler(LampButler lampButler) {
		this.lampButler = lampButler;
	}

	public CurtainButler getCurtainButler() {
		if (curtainButler == null) {
			curtainButler = new CurtainButler();
		}
		return curtainButler;
	}

	public void setCurtainButler(CurtainButler curtainButler) {
		this.curtainButler = curtainButler;
	}

	public OtherButler getOtherButler() {
		if (otherButler == null) {
			otherButler = new OtherButler();
		}
		return otherButler;
	}

	public void setOtherButler(OtherButler otherButler) {
		this.otherButler = otherButler;
	}

	public List<Butler> getListButler() {
		return listButler;
	}

	public void setListButler(List<Butler> listButler) {
		this.listButler = listButler;
	}

	/**
	 * Defaults to the lamp butler when nothing is selected.
	 */
	public Butler getSelectedButler() {
		if (selectedButler == null) {
			selectedButler = getLampButler();
		}
		return selectedButler;
	}

	public void setSelectedButler(Butler selectedButler) {
		this.selectedButler = selectedButler;
	}

	public void setSelectedButler(int index) {
		if (index >= 0 && index < getListButler().size()) {
			setSelectedButler(getListButler().get(index));
		}
	}

	@Override
	public boolean removeDevice(Device device) {
		if (device == null)
			return false;
		boolean removed = false;
		if (device instanceof ICurtain) {
			removed = getCurtainButler().removeDevice(device);
		} else if (device instanceof ILamp) {
			removed = getLampButler().removeDevice(device);
		} else {
			removed = getOtherButler().removeDevice(device);
		}
		return removed;
	}

	/**
	 * Concatenates each sub-butler's devices in listButler order, lamps first.
	 */
	public List<Device> getListAllDevice() {
		List<Device> listDevice = new ArrayList<Device>();
		for (Butler butler : getListButler()) {
			for (Device ele : butler.getListDevice()) {
				listDevice.add(ele);
			}
		}
		return listDevice;
	}

	/**
	 * ICurtain is tested before ILamp, so a device implementing both goes to curtains; one
	 * implementing neither goes to others.
	 */
	@Override
	public boolean addDevice(Device device) {
		if (device == null)
			return false;
		boolean added = false;
		if (device instanceof ICurtain) {
			added = getCurtainButler().addDevice(device);
		} else if (device instanceof ILamp) {
			added = getLampButler().addDevice(device);
		} else {
			added = getOtherButler().addDevice(device);
		}
		return added;
	}

}
