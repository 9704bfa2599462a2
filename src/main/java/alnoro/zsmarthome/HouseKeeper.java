/*
 * Keeps the home's inventory in three lists: top-level devices, controllable devices (each
 * controller's electricals plus every other ICtrlableDevice) and addresses, each address gathering
 * the devices placed at it. Adding and removing keep the three lists in step, and addAddress makes
 * devices at equal addresses share one Address instance. Lookups return the stored instance equal
 * to a probe. Selections default to the first element when unset, and lists are created lazily, so
 * their getters never return null.
 */
package alnoro.zsmarthome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.ICtrlable;
import alnoro.zsmarthome.device.ICtrlableDevice;
import alnoro.zsmarthome.device.electrical.Electrical;

public class HouseKeeper {
	private List<Device> listDevice;
	private List<Device> listCtrlableDevice;
	private Device selectedDevice;

	private List<Address> listAddresses;
	private Address selectedAddress;

	public List<Device> getListDevice() {
		if (listDevice == null) {
			listDevice = new ArrayList<Device>();
		}
		return listDevice;
	}

	public void setListDevice(List<Device> listDevice) {
		this.listDevice = listDevice;
	}

	public List<Device> getListCtrlableDevice() {
		if (listCtrlableDevice == null) {
			listCtrlableDevice = new ArrayList<Device>();
		}
		return listCtrlableDevice;
	}

	public void setListCtrlableDevice(List<Device> listCtrlableDevice) {
		this.listCtrlableDevice = listCtrlableDevice;
	}

	/**
	 * The default pick is stored, so later changes to the list do not move it.
	 */
	public Device getSelectedDevice() {
		if (selectedDevice == null && !getListDevice().isEmpty()) {
			selectedDevice = getListDevice().get(0);
		}
		return selectedDevice;
	}

	public void setSelectedDevice(Device device) {
		this.selectedDevice = device;
	}

	/**
	 * An out-of-range index is ignored and leaves the selection as it was.
	 */
	public void setSelectedDevice(int index) {
		if (index >= 0 && index < getListDevice().size()) {
			setSelectedDevice(getListDevice().get(index));
		}
	}

	public List<Address> getListAddresses() {
		if (listAddresses == null) {
			listAddresses = new ArrayList<Address>();
		}
		return listAddresses;
	}

	public void setListAddresses(List<Address> listAllAddresses) {
		this.listAddresses = listAllAddresses;
	}

	public List<String> getListAddressNames() {
		List<String> listNames = new ArrayList<String>();
		for (Address address : getListAddresses()) {
			listNames.add(address.getName());
		}
		return listNames;
	}

	public Address getSelectedAddress() {
		if (selectedAddress == null && !getListAddresses().isEmpty()) {
			selectedAddress = getListAddresses().get(0);
		}
		return selectedAddress;
	}

	public void setSelectedAddress(Address selectedAddress) {
		this.selectedAddress = selectedAddress;
	}

	public void setSelectedAddress(int index) {
		if (index >= 0 && index < getListAddresses().size()) {
			setSelectedAddress(getListAddresses().get(index));
		}
	}

	/**
	 * An electrical goes only to the controllable list, never to listDevice. Other devices are
	 * deduplicated by equals. A new one is registered with its address; if it is a controller, its
	 * electricals join the controllable list, while a plain ICtrlableDevice joins that list
	 * itself.
	 */
	public boolean addDevice(Device device) {
		if (device == null)
			return false;
		boolean added = false;
		if (device instanceof Electrical) {
			return addElectrical((Electrical) device);
		} else {
			if (!getListDevice().contains(device)) {
				added = getListDevice().add(device);
				addAddress(device);
				if (device instanceof Controller) {
					Controller ctrl = (Controller) device;
					for (Electrical ele : ctrl.getListElectrical()) {
						getListCtrlableDevice().add(ele);
					}
				} else if (device instanceof ICtrlableDevice) {
					getListCtrlableDevice().add(device);
				}
			}
		}
		return added;
	}

	public boolean addElectrical(Electrical electrical) {
		if (!getListCtrlableDevice().contains(electrical)) {
			addAddress(electrical);
			return getListCtrlableDevice().add(electrical);
		}
		return false;
	}

	/**
	 * Works on the stored instance equal to device. An electrical is detached from its controller
	 * by the address removal, whose result is returned.
	 */
	public boolean removeDevice(Device device) {
		if (device == null)
			return false;
		Device equleDev = getEqualsDevice(device);
		if (equleDev == null)
			return false;
		getListDevice().remove(equleDev);
		// Also dropped from the controllable list, where a plain controllable device or a bare
		// electrical is held.
		getListCtrlableDevice().remove(equleDev);
		if (device instanceof Controller) {
			Controller ctrl = (Controller) equleDev;
			for (Electrical ele : ctrl.getListElectrical()) {
				getListCtrlableDevice().remove(ele);
			}
		}
		return removeFromAddress(equleDev);
	}

	/**
	 * The device must have a non-null address; an address left with no devices is unregistered.
	 */
	public boolean removeFromAddress(Device device) {
		if (device == null)
			return false;
		Address address = device.getAddress();
		boolean removed = address.remove(device);
		if (address.getListDevice().isEmpty()) {
			getListAddresses().remove(address);
		}
		return removed;
	}

	/**
	 * If an equal address is already registered, the device joins it and is repointed to that
	 * instance; otherwise the device's own address becomes the registered one. Two devices
	 * carrying separate but equal Address objects thus end up sharing one.
	 */
	public void addAddress(Device device) {

		Address address = device.getAddress();
		Address eqAddress = getEqualsAddress(address);
		if (eqAddress != null) {
			eqAddress.add(device);
			if (address != eqAddress) {
				device.setAddress(eqAddress);
			}
		} else {
			getListAddresses().add(address);
			address.add(device);
		}
	}

	/**
	 * Scans only top-level devices and matches by identity or equals; a null address gives null
	 * rather than an empty list.
	 */
	public List<Device> getAddressListDevice(Address address) {
		if (address == null)
			return null;
		List<Device> listDev = new ArrayList<Device>();
		for (Device dev : getListDevice()) {
			if (dev.getAddress() == address || dev.getAddress().equals(address)) {
				listDev.add(dev);
			}
		}
		return listDev;
	}

	public List<Device> getAddressListDevice() {
		return getAddressListDevice(getSelectedAddress());
	}

	public Address getEqualsAddress(Address address) {
		for (Address addr : getListAddresses()) {
			if (addr.equals(address))
				return addr;
		}
		return null;
	}

	public Device getEqualsDevice(Device device) {
		if (device == null)
			return null;
		if (device instanceof Electrical) {
			return getEqualsElectrical((Electrical) device);
		}
		Device equleDev = null;
		for (Device dev : getListDevice()) {
			if (dev.equals(device)) {
				equleDev = dev;
				break;
			}
		}
		return equleDev;
	}

	public Electrical getEqualsElectrical(Electrical electrical) {
		for (Device device : getListDevice()) {
			if (device instanceof Controller) {
				Controller ctrl = (Controller) device;
				for (Electrical ele : ctrl.getListElectrical()) {
					if (ele.equals(electrical))
						return ele;
				}
			}
		}
		// An electrical whose controller is not in listDevice is found in the controllable list.
		for (Device device : getListCtrlableDevice()) {
			if (device instanceof Electrical && device.equals(electrical))
				return (Electrical) device;
		}
		return null;
	}

	/**
	 * Only top-level devices that implement ICtrlable are switched; electricals inside a
	 * controller are not visited here.
	 */
	public void turnOnAllDevice() {
		for (Device dev : getListDevice()) {
			if (dev instanceof ICtrlable) {
				dev.turnOn();
			}
		}
	}

	public void turnOffAllDevice() {
		for (Device dev : getListDevice()) {
			if (dev instanceof ICtrlable) {
				dev.turnOff();
			}
		}
	}

	/**
	 * Both sorts use the elements' natural ordering and reorder the stored lists in place.
	 */
	public void sortDevice() {
		Collections.sort(getListDevice());
	}

	public void sortAddresses() {
		Collections.sort(getListAddresses());
	}

}
