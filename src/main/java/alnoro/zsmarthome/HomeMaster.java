/*
 * Routes devices between one HouseKeeper, which keeps the full inventory, and three butlers that
 * each hold one kind: alarm devices, climate devices or electricals. Adding goes to the
 * housekeeper first and reaches a butler only when the housekeeper accepted the device. A
 * controller is never handed to a butler itself, only its electricals. Removal follows the same
 * path and also clears alarm models and links held by the user. The other methods find the stored
 * instance equal to a probe device, or pick the lowest free number for a new address or
 * electrical.
 */
package alnoro.zsmarthome;

import java.util.List;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.ICtrlableDevice;
import alnoro.zsmarthome.device.StudyRemote;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.CompoundSecurity;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateDevice;
import alnoro.zsmarthome.device.electrical.Electrical;

public class HomeMaster {

	public static String SEPARATOR = ":";
	
	private HouseKeeper houseKeeper;
	private SimpleButler simpleButler;
	private ClimateButler climateButler;
	private SecurityButler securityButler;
	
	/**
	 * Each getter builds its object on first use, so getters never return null; passing null to a
	 * setter just makes the next get build a fresh one.
	 */
	public HouseKeeper getHouseKeeper() {
		if (houseKeeper == null) {
			houseKeeper = new HouseKeeper();
		}
		return houseKeeper;
	}

	public void setHouseKeeper(HouseKeeper houseKeeper) {
		this.houseKeeper = houseKeeper;
	}

	public SimpleButler getSimpleButler() {
		if (simpleButler == null) {
			simpleButler = new SimpleButler();
		}
		return simpleButler;
	}

	public void setSimpleButler(SimpleButler simpleButler) {
		this.simpleButler = simpleButler;
	}

	public ClimateButler getClimateButler() {
		if (climateButler == null) {
			climateButler = new ClimateButler();
		}
		return climateButler;
	}

	public void setClimateButler(ClimateButler climateButler) {
		this.climateButler = climateButler;
	}

	public SecurityButler getSecurityButler() {
		if (securityButler == null) {
			securityButler = new SecurityButler();
		}
		return securityButler;
	}

	public void setSecurityButler(SecurityButler securityButler) {
		this.securityButler = securityButler;
	}

	/**
	 * Returns the housekeeper's verdict, so a duplicate is rejected before any butler sees it; a
	 * butler's refusal does not change the result.
	 */
	public boolean addDevice(Device device) {
		boolean added = getHouseKeeper().addDevice(device);
		if (added) {
			if (device instanceof Controller) {
				Controller ctrl = (Controller)device;
				for (Electrical electrical : ctrl.getListElectrical()) {
					addDeviceToButler(electrical);
				}
			}else {
				addDeviceToButler(device);
			}
		}
		return added;
	}
	/**
	 * Recurses so that each member alarm of a compound security device reaches the security
	 * butler; the compound itself yields false whatever its members did. A device of none of the
	 * three kinds is dropped and gives false.
	 */
	private boolean addDeviceToButler(Device device) {
		if (device == null)
			return false;
		boolean added = false; 
		if (device instanceof AlarmDevice) {
			if (device instanceof CompoundSecurity) {
				for (AlarmDevice ad : ((CompoundSecurity)device).getListAlarmDevice()) {
					addDeviceToButler(ad);
				}
			}else {
				added = getSecurityButler().addDevice(device);
			}
		}else if (device instanceof ClimateDevice) {
			added = getClimateButler().addDevice(device);
		}else if (device instanceof Electrical) {
			added = getSimpleButler().addDevice(device);
		}
		return added;
	}
	
	
	/**
	 * The stored instance is fetched before removal because the housekeeper can no longer find it
	 * afterwards; the controller's electricals are read from that stored copy, not from the probe.
	 */
	public boolean removeDevice(Device device,User user) {
		if (device == null)
			return false;
		Device stored = getHouseKeeper().getEqualsDevice(device);
		boolean removed = getHouseKeeper().removeDevice(device);
		if (removed) {
			if (device instanceof Controller) {
				Controller ctrl = (Controller)stored;
				for (Electrical ele : ctrl.getListElectrical()) {
					removeDeviceFromButler(ele,user);
				}
			}else {
				removeDeviceFromButler(device,user);
			}
		}
		return removed;
	}
	
	/**
	 * Type checks run alarm, then climate, then controllable, so only the first match acts. Links
	 * in the climate and security butlers and the user's linkage are cleared only when the simple
	 * butler actually held the device.
	 */
	public void removeDeviceFromButler(Device device,User user) {
		if (device instanceof AlarmDevice) {
			getSecurityButler().removeDevice(device);
			user.getSecurityConfig().removeDeviceFromEveryModel((AlarmDevice)device);
		}else if (device instanceof ClimateDevice) {
			getClimateButler().removeDevice(device);
		}else if(device instanceof ICtrlableDevice){
			boolean rem = getSimpleButler().removeDevice(device);	
			if (rem) {				
				getClimateButler().removeLinkDevice(device);
				getSecurityButler().removeLinkDevice(device);
				user.getLinkageMaster().removeDevice(device);
			}
		}
	}
	
	/**
	 * An electrical is sought inside each controller's list; any other device is matched by equals
	 * against the top-level list, and the first match wins.
	 */
	public Device getEqulasDevice(Device device) {
		if (device == null)
			return null;
		if (device instanceof Electrical) {
			return getEqulasElectrical((Electrical)device);
		}
		Device equleDev = null;
		for (Device dev : getHouseKeeper().getListDevice()) {
			if (dev.equals(device)) {
				equleDev = dev;
				break;
			}
		}
		return equleDev;
	}
	
	public Electrical getEqulasElectrical(Electrical electrical) {
		for (Device device : getHouseKeeper().getListDevice()) {
			if (device instanceof Controller) {
				Controller ctrl = (Controller)device;
				for (Electrical ele : ctrl.getListElectrical()) {
					if (ele.equals(electrical))
						return ele;
				}
			}
		}
		return null;
	}
	/**
	 * Builds a separate housekeeper holding only controllable devices. Each controller is replaced
	 * by its electricals, which all share one clone of its address and have their address fields
	 * changed in place.
	 */
	public HouseKeeper getCtrlableDeviceHouseKeeper() {
		HouseKeeper hk = new HouseKeeper();	
		for (Device device : getHouseKeeper().getListDevice()) {
			if (device instanceof Controller) {
				Controller ctrl = (Controller)device;
				Address addr = (Address)device.getAddress().clone();
				for (Electrical ele : ctrl.getListElectrical()) {
					addr.add(ele);
					ele.setAddress(addr);
					hk.addDevice(ele);
				}
			}else if (device instanceof ICtrlableDevice) {
				hk.addDevice(device);
			}
		}
		return hk;
	}
	/**
	 * Unlike the instance version, an alarm device is also sought among the members of each
	 * compound security device, and a matching member is returned at once.
	 */
	public static Device getEqulasDevice(Device device,List<Device> listDevice) {
		if (device == null)
			return null;
		if (device instanceof Electrical) {
			return getEqulasElectrical((Electrical)device,listDevice);
		}
		Device equleDev = null;
		for (Device dev : listDevice) {
			if (device instanceof AlarmDevice && dev instanceof CompoundSecurity) {
				for (AlarmDevice ad : ((CompoundSecurity)dev).getListAlarmDevice()) {
					if (ad.equals(device)) {
						return ad;
					}
				}
			}
			if (dev.equals(device)) {
				equleDev = dev;
				break;
			}
		}
		return equleDev;
	}
	public Device getEqualsDeviceFromFeedback(String coding) {
		if (coding == null || coding.isEmpty())
			return null;
		Device eqDevice = null;
		Device device = DeviceAssistent.getDeviceFromFeedBack(coding);
		if (device != null) {
			eqDevice = getEqulasDevice(device);
		}
		return eqDevice;
	}
	/**
	 * A coding of length 6 is used as is; one longer than 8 gets an underscore after the eighth
	 * character, so ABCDEFGH12 becomes ABCDEFGH_12. Any other length gives null.
	 */
	public Device getEqualsDeviceWithCoding(String coding) {
		if (coding == null || coding.isEmpty())
			return null;

		Device eqDevice = null;
		String str = "";
		if (coding.length() == 6) {
			str = coding;
		}else if(coding.length() > 8){
			str = coding.substring(0, 8) + "_" + coding.substring(8);
		}
		if (str.isEmpty())
			return null;
		Device device = DeviceAssistent.getDeviceFromXml(str);
		if (device != null) {
			eqDevice = getEqulasDevice(device);
		}
		return eqDevice;
	}
	public Device getEqualsElectricalFromXml(String coding) {
		if (coding == null || coding.isEmpty())
			return null;		
		Device eqDevice = null;
		Device device = DeviceAssistent.getDeviceFromXml(coding);
		if (device != null) {
			eqDevice = getEqulasDevice(device);
		}
		return eqDevice;
	}	
	public static Electrical getEqulasElectrical(Electrical electrical,List<Device> listDevice) {
		for (Device device : listDevice) {
			if (device instanceof Controller) {
				Controller ctrl = (Controller)device;
				for (Electrical ele : ctrl.getListElectrical()) {
					if (ele.equals(electrical))
						return ele;
				}
			}
		}
		return null;
	}
	
	/**
	 * Gives the smallest number from 1 to 9998 not yet used by an address with this code, or null
	 * if all are taken: with numbers 1, 2 and 4 in use it returns 3. Address numbers must parse as
	 * integers.
	 */
	public static String getAddressNum(String addrCode,HomeMaster homeMaster) {
		String strNum = null;
		boolean have = false;
		for (int i = 1; i < 9999; i++) {
			have = false;
			for (Address addr : homeMaster.getHouseKeeper().getListAddresses()) {
				if (addr.getCode().equals(addrCode)) {	
					int iaddrNum = Integer.parseInt(addr.getNum());
					if (iaddrNum == i) {
						have = true;
						break;
					}									
				}
			}
			if (!have) {
				strNum = String.valueOf(i);
				break;
			}
			
		}
		return strNum;
	}
	/**
	 * For a StudyRemote, a number counts as taken if any study remote in the housekeeper uses it,
	 * so numbers stay distinct across all of them; otherwise only ctrl's own electricals are
	 * checked.
	 */
	public String getElectricalNum(String eleCode,Controller ctrl) {
		String strNum = null;
		boolean have = false;
		
		for (int i = 1; i < 9999; i++) {
			have = false;
			if (ctrl instanceof StudyRemote) {
				for (Device dev : getHouseKeeper().getListDevice()) {
					if (dev instanceof StudyRemote) {
						have = isHave((StudyRemote)dev,eleCode,i);
						if (have) {
							break;
						}						
					}
				}
			}else{
				have = isHave(ctrl,eleCode,i);
			}
			if (!have) {
				strNum = String.valueOf(i);
				break;
			}
		}	
		
		return strNum;
	}
	public static boolean isHave(Controller controller,String eleCode,int newNum) {
		for (Electrical ele : controller.getListElectrical()) {
			if (ele.getCode().equals(eleCode)) {
				int iEleNum = Integer.parseInt(ele.getNum());
				if (iEleNum == newNum) {
					return true;
				}				
			}
		}
		return false;
	}
}
