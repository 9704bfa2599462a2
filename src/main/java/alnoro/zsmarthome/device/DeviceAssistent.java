/*
 * Creates Device instances from a type code and number, or from the compact strings used in stored
 * configuration and feedback. getDevice picks the subclass by code and gives it a default name
 * from DefaultConfig. getDeviceFromXml splits a string into code and number, or into a parent
 * controller plus an attached appliance. getDeviceFromFeedBack reuses it on the first six
 * characters and applies the state found after the colon.
 */
package alnoro.zsmarthome.device;

import alnoro.zsmarthome.DefaultConfig;
import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.Collector;
import alnoro.zsmarthome.device.collector.CompoundSecurity;
import alnoro.zsmarthome.device.collector.Smoke;
import alnoro.zsmarthome.device.collector.climatecollecter.CompoundCollector;
import alnoro.zsmarthome.device.collector.climatecollecter.DioxideEle;
import alnoro.zsmarthome.device.collector.climatecollecter.FormaldehydeEle;
import alnoro.zsmarthome.device.collector.climatecollecter.HumidityEle;
import alnoro.zsmarthome.device.collector.climatecollecter.IlluminationEle;
import alnoro.zsmarthome.device.collector.climatecollecter.Pressure;
import alnoro.zsmarthome.device.collector.climatecollecter.TemHumEle;
import alnoro.zsmarthome.device.collector.climatecollecter.TemperatureEle;
import alnoro.zsmarthome.device.collector.climatecollecter.UltravioletEle;
import alnoro.zsmarthome.device.electrical.Electrical;
import alnoro.zsmarthome.device.electrical.ElectricalAssistent;

public class DeviceAssistent {

	/**
	 * 获取设备实例
	 * 
	 * @param code
	 *            类型编码
	 * @param num
	 *            设备编号
	 * @return 设备实例
	 */
	public static Device getDevice(String code, String num) {
		Device device = getDevice(new Address(), code, num);// 实例化并设置设备基本信息(如编码、地址等)
		return device;
	}

	/**
	 * 获取设备实例
	 * 
	 * @param address
	 *            设备地址
	 * @param code
	 *            类型编码
	 * @param num
	 *            设备编号
	 * @return 设备实例
	 */
	public static Device getDevice(Address address, String code, String num) {
		Device device = null;
		// Codes are case sensitive, so "A1" is a coordinator while "a1" is compound security; a
		// null code throws NullPointerException from the switch.
		switch (code) {
		case DeviceCodes.TWO_STATE:
		case DeviceCodes.TWO_GATE_CONTROLLER:
		case DeviceCodes.THREE_GATE_CONTROLLER:
		case DeviceCodes.THREE_STATE:
			device = new DefaultController(address, code, num);
			break;
		case DeviceCodes.GuaGuaMouth:// 呱呱嘴
			device = new GuaGuaMouth(address, code, num);
			break;
		case DeviceCodes.COORDINATOR:// 协调器
			device = new Coordinator(address, code, num);
			break;
		// 学习遥控
		case DeviceCodes.STUDY:
			device = new StudyRemote(address, code, num);
			break;
		// 综合安防
		case DeviceCodes.COMPOUND_SECURITY2:
		case DeviceCodes.COMPOUND_SECURITY:
			device = new CompoundSecurity(address, code, num);
			break;
		// 门磁
		case DeviceCodes.DOOR_SENSOR:
			device = new AlarmDevice(address, code, num);
			break;
		case DeviceCodes.COMPOUND_COLLECTER:
			device = new CompoundCollector(address, code, num);
			break;
		case DeviceCodes.PRESSURE:
			device = new Pressure(address, code, num);
			break;
		case DeviceCodes.SMOKE:
			device = new Smoke(address, code, num);
			break;
		default:
			// Unlisted codes starting with "B" are also built as controllers. Any other code gets
			// a plain Device whose initial state is "1" instead of OFF.
			if (code.startsWith("B")) {
				device = new DefaultController(address, code, num);
			} else {
				device = new Device(address, code, num, "1");
			}
			break;
		}
		// Every branch leaves here with the default name for this code and number.
		device.setName(DefaultConfig.getInstance().getDefaultDeviceName(code, num));
		return device;
	}

	/**
	 * 通过xml获取设备
	 * 
	 * @param strDevice
	 * @return
	 */
	public static Device getDeviceFromXml(String strDevice) {
		if (strDevice == null) {
			return null;
		}
		// A string longer than seven characters with no "_" is read as a door sensor: all but its
		// last character and "1" are passed to AlarmDevice.
		if (strDevice.length() > 7 && !strDevice.contains("_")) {// 门磁设备
			AlarmDevice ad = new AlarmDevice(strDevice.substring(0,
					strDevice.length() - 1), "1");
			return ad;
		}else if (strDevice != null && strDevice.length() >= 6) {
			// For example, "B10001" gives code "B1" and number "0001"; strings of six or seven
			// characters land here.
			String devCode = strDevice.substring(0, 2);
			String devNum = strDevice.substring(2, 6);
			Device device = getDevice(devCode, devNum);
			//联入二级用电设备
			Electrical electrical = null;
			// A suffix such as "04_01" in "B1000104_01" names an appliance with code "04" and
			// number "01". The parent must be a Controller, or the cast throws ClassCastException.
			// When an appliance is built, it is returned instead of the parent.
			if (strDevice.length() >= 9 && strDevice.contains("_")) {
				String strEle = strDevice.substring(6);
				String[] arryEle = strEle.split("_");
				electrical = ElectricalAssistent.getElectrical((Controller)device,
						arryEle[0], arryEle[1]);
			}
			if (electrical != null) {
				return electrical;
			} else {
				return device;
			}
		}
		// Strings shorter than six characters give null.
		return null;
	}
	

	/**
	 * 获取设备(通过反馈数据)
	 * 
	 * @param strDevice
	 *            反馈数据
	 * @return
	 */
	public static Device getDeviceFromFeedBack(String strDevice) {
		if (strDevice==null||strDevice.length() < 6) {// 最短长度为6
			return null;
		}
		// Only the first six characters are parsed, so the result is always a plain device by code
		// and number, never a door sensor or an appliance. The state is everything after the first
		// colon: "B10001:1" sets state "1".
		Device device = getDeviceFromXml(strDevice.substring(0, 6));
		if (strDevice.contains(":")) {
			String state = strDevice.substring(strDevice.indexOf(":") + 1);
			device.setState(state);
		}
		return device;

	}

	/**
	 * 获取采集设备
	 * 
	 * @param address
	 *            组态信息
	 * @param code
	 *            类型编码
	 * @param num
	 *            设备编号
	 * @return 设备实例
	 */
	private static Collector getCollectEle(Address address, String code,
			String num) {
		// Any code not matched below, unknown ones included, falls back to AlarmDevice.
		Collector electrical;
		if (code.equals(DeviceCodes.TEMPERATURE)) {// 温度
			electrical = new TemperatureEle(address, code, num);
		} else if (code.equals(DeviceCodes.HUMIDITY)) {
			electrical = new HumidityEle(address, code, num);
		} else if (code.equals(DeviceCodes.COz)) {
			electrical = new DioxideEle(address, code, num);
		} else if (code.equals(DeviceCodes.HCHO)) {// HCHO
			electrical = new FormaldehydeEle(address, code, num);
		} else if (code.equals(DeviceCodes.BEAM)) {
			electrical = new IlluminationEle(address, code, num);
		} else if (code.equals(DeviceCodes.UV)) {
			electrical = new UltravioletEle(address, code, num);
		} else if (code.equals(DeviceCodes.TEM_HUM)) {// 温湿度
			electrical = new TemHumEle(address, code, num);
		} else if(code.equals(DeviceCodes.COMPOUND_COLLECTER)){
			electrical = new CompoundCollector(address, code, num);
		}else {
			electrical = new AlarmDevice(address, code, num);
		}
		return electrical;
	}

}
