/*
 * Groups climate devices by address and tracks a selected address and a selected device at that
 * address. When child lists are built, each compound collector is replaced by its four
 * sub-devices. addDevice accepts only ClimateDevice instances, rebuilds the address list and
 * clears the cached full child list. A polling thread over the climate devices can be started with
 * a callback and stopped, and a second start is ignored while one exists.
 */
package alnoro.zsmarthome;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateDevice;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateQueryThread;
import alnoro.zsmarthome.device.collector.climatecollecter.CompoundCollector;
import alnoro.zsmarthome.device.collector.climatecollecter.IClimateQueryProcess;

/**
 * 气候管家类 负责监控家庭气候设备及其子设备
 */
public class ClimateButler extends Butler {

	/**
	 * @uml.property  name="listAddress"
	 * @uml.associationEnd  
	 */
	private List<Address> listAddress;

	/**
	 * The list is built from listDevice on first read and rebuilt by addDevice. setListDevice and
	 * removeDevice do not rebuild it, so the addresses of removed devices stay listed until
	 * initListAddress is called.
	 */
	public List<Address> getListAddress() {
		if(listAddress==null)
			initListAddress();
		return listAddress;
	}

	public void setListAddress(List<Address> listAddress) {
		this.listAddress = listAddress;
	}

	/**
	 * @uml.property  name="selectedAddress"
	 * @uml.associationEnd  
	 */
	private Address selectedAddress;

	public Address getSelectedAddress() {
		// The first address becomes the selection the first time this is read while nothing is
		// selected.
		if (selectedAddress == null) {
			if (!this.getListAddress().isEmpty()) {
				this.setSelectedAddress(0);
			}
		}
		return selectedAddress;
	}

	public void setSelectedAddress(Address selectedAddress) {
		this.selectedAddress = selectedAddress;
	}

	public void setSelectedAddress(int index) {
		if (index >= 0 && index < this.getListAddress().size()) {
			this.setSelectedAddress(this.getListAddress().get(index));
		}
	}

	/**
	 * 获取当前地址上设备
	 */
	/**
	 * @uml.property  name="listAddressChildDevice"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	private List<ClimateDevice> listAddressChildDevice;

	/**
	 * The list is built from the address selected at first access and is not refreshed when the
	 * selection changes; initListAddressClimateDevice rebuilds it.
	 */
	public List<ClimateDevice> getListAddressChildDevice() {
		if (listAddressChildDevice == null)
			initListAddressClimateDevice();
		return listAddressChildDevice;
	}

	/**
	 * @uml.property  name="selectedClimateDevice"
	 * @uml.associationEnd  
	 */
	private ClimateDevice selectedClimateDevice;

	public ClimateDevice getSelectedClimateDevice() {
		// The first child device at the selected address becomes the default, using the cached
		// child list.
		if (selectedClimateDevice == null) {
			if (!this.getListAddressChildDevice().isEmpty()) {
				this.selectedClimateDevice = this.getListAddressChildDevice()
						.get(0);
			}
		}
		return selectedClimateDevice;
	}

	public void setSelectedClimateDevice(ClimateDevice selectedClimateDevice) {
		this.selectedClimateDevice = selectedClimateDevice;
	}

	public void setListAddressChildDevice(
			List<ClimateDevice> listAddressChildDevice) {
		this.listAddressChildDevice = listAddressChildDevice;
	}

	public void initListAddressClimateDevice() {
		// With no addresses the selected address is null, and getListDevice(null) then matches
		// only devices whose address is null.
		this.listAddressChildDevice = this.getListChildDevice(this
				.getSelectedAddress());
	}

	@Override
	public boolean addDevice(Device device) {
		if(device==null){
			return false;
		}
		boolean bAdded = false;
		// Non-climate devices are rejected without touching the list; listAddress is rebuilt and
		// the child list dropped so that a new address and device appear at once.
		if (device instanceof ClimateDevice) {
			bAdded = this.getListDevice().add(device);
			this.initListAddress();
			listChildDevice = null;
		}
		return bAdded;
	}

	/**
	 * 删除联动设备，主要删除CompoundCollector联动中的联动设备
	 * 
	 * @param device
	 */
	public void removeLinkDevice(Device device) {
		// Checks every child device, including compound collector sub-devices, and removes device
		// from the max trigger and the min trigger wherever it is linked.
		for (ClimateDevice ce : this.getListChildDevice()) {
			if (ce.getTriggerMax().getListDevice().contains(device)) {
				ce.getTriggerMax().removeLinkedDevice(device);
			}
			if (ce.getTriggerMin().getListDevice().contains(device)) {
				ce.getTriggerMin().removeLinkedDevice(device);
			}
		}
	}

	/**
	 * 当为作为Branch添加到管家中后，务必调用该方法，从listDevice中更新ListAddress
	 */
	public void initListAddress(){
		// Addresses are kept in device order, with duplicates dropped through contains (equals). A
		// new list replaces the old one, so a list returned earlier does not change.
		listAddress = new ArrayList<Address>();
		for (Device ele : this.getListDevice()) {
			Address addr = ele.getAddress();
			if (!listAddress.contains(addr))
				listAddress.add(addr);
		}
	}

	public List<String> getListAddressName() {
		List<String> listAddrName = new ArrayList<String>();
		for (Address addr : this.getListAddress()) {
			listAddrName.add(addr.getName());
		}
		return listAddrName;
	}
	/**
	 * 获取listDevice中与地址一致的设备
	 */
	public List<ClimateDevice> getListDevice(Address address) {
		List<ClimateDevice> listCe = new ArrayList<ClimateDevice>();
		for (Device ele : this.getListDevice()) {
			if (!(ele instanceof ClimateDevice))
				continue;
			Address addr = ele.getAddress();
			// Addresses are compared by reference, not equals, so an address object that is equal
			// to a device's address but is a different object matches nothing.
			if (address == addr && !listCe.contains(ele))
				listCe.add((ClimateDevice) ele);
		}
		return listCe;
	}

	/**
	 * 获取listDevice中与当前所选地址一致的设备
	 */
	public List<ClimateDevice> getListAddressDevice() {
		// Uses the same filter as getListDevice(Address), but against the selected address, which
		// is looked up again for each device.
		List<ClimateDevice> listCe = new ArrayList<ClimateDevice>();
		for (Device ele : this.getListDevice()) {
			if (!(ele instanceof ClimateDevice))
				continue;
			Address addr = ele.getAddress();
			if (this.getSelectedAddress() == addr && !listCe.contains(ele))
				listCe.add((ClimateDevice) ele);
		}
		return listCe;
	}
	/**
	 * 根据地址获取所有子设备，如与地址一致的有CompondCollector,则将其子设备一并获取
	 * @param address 地址
	 * @return listAddressChildDevice
	 */
	public List<ClimateDevice> getListChildDevice(Address address) {
		List<ClimateDevice> listChildCe = new ArrayList<ClimateDevice>();
		List<ClimateDevice> listCe = this.getListDevice(address);
		for (ClimateDevice ele : listCe) {
			// The four sub-devices are added without the duplicate check applied to plain devices.
			if (ele instanceof CompoundCollector) {
				CompoundCollector comC = (CompoundCollector) ele;
				listChildCe.add(comC.getTemperatureEle());
				listChildCe.add(comC.getHumidityEle());
				listChildCe.add(comC.getFormaldehydeEle());
				listChildCe.add(comC.getIlluminationEle());
			} else {
				if(!listChildCe.contains(ele))
					listChildCe.add(ele);
			}
		}
		return listChildCe;
	}

	
	/**
	 *获取listDevice中所有气候设备 
	 *包括CompoundCollector的所有子设备
	 */
	private List<ClimateDevice> listChildDevice;

	/**
	 * Built on first call and again after addDevice; other changes to listDevice do not show here.
	 */
	public List<ClimateDevice> getListChildDevice() {
		if (listChildDevice == null) {
			listChildDevice = new ArrayList<ClimateDevice>();
			for (Device ele : this.getListDevice()) {
				// Every entry is cast to ClimateDevice, so this list must hold only climate
				// devices or a ClassCastException is thrown.
				ClimateDevice ce = (ClimateDevice) ele;
				if (ce instanceof CompoundCollector) {
					CompoundCollector comC = (CompoundCollector) ele;
					listChildDevice.add(comC.getTemperatureEle());
					listChildDevice.add(comC.getHumidityEle());
					listChildDevice.add(comC.getFormaldehydeEle());
					listChildDevice.add(comC.getIlluminationEle());
				} else {
					if(!listChildDevice.contains(ce))
						listChildDevice.add(ce);
				}
			}
		}
		return listChildDevice;
	}

	/**
	 * @uml.property  name="cqThread"
	 * @uml.associationEnd  
	 */
	private ClimateQueryThread cqThread;
	
	/**
	 * 开始轮询线程
	 * @param climateQueryProcess		查询回调监听器
	 * @see IClimateQueryProcess
	 */
	public void startQueryThread(IClimateQueryProcess climateQueryProcess){
		// The thread receives a copy of the climate devices as they are at start, so devices added
		// later are not polled until it is stopped and started again.
		if(cqThread!=null)
			return;
		List<ClimateDevice> listcd = new ArrayList<ClimateDevice>();
		for (Device device : this.getListDevice()) {
			if(device instanceof ClimateDevice){
				listcd.add((ClimateDevice) device);
			}
		}
		cqThread = new ClimateQueryThread(listcd);
		cqThread.setClimateQueryProcess(climateQueryProcess);
		cqThread.start();
	}
	/**
	 * 结束轮询线程
	 */
	public void stopQueryThread(){
		if(cqThread!=null){
			// The thread is told to stop and is interrupted, then the field is cleared so that
			// startQueryThread can create a new thread.
			cqThread.stopQuery();
			cqThread.interrupt();
			cqThread=null;
		}
	}
	
	/**
	 * @uml.property  name="queryIntervalTime" defaultValue="8000"
	 */
	public static int queryIntervalTime = 8000;


}
