/*
 * Reads and writes the alarm part of a device element: an alarmStyle attribute, a trigger handled
 * by XmlTrigger, and for a CompoundSecurity a list of defaultSecurity child elements. Each child
 * is read and written through the same alarm methods, so a child element carries code, name,
 * alarmStyle and a trigger. Read and write use the same element and attribute names, which must
 * stay in step.
 */
package alnoro.zsmarthome.configration;

import java.util.List;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.CompoundSecurity;
import alnoro.zsmarthome.device.collector.EAlarmStyle;
import alnoro.zsmarthome.device.collector.SimpleTrigger;

import org.dom4j.Element;

public class XmlAlarmCollecter {
	
	/**
	 * XmlAlarmCollecter获取Element
	 * @param homeMaster
	 * @param device
	 * @param elementDevice
	 */
	public static void readElementToAlarmDevice(HomeMaster homeMaster, AlarmDevice device, Element elementDevice){
		// 报警样式
		try{
			// A missing or unknown alarmStyle is printed and the device keeps its previous style;
			// the trigger below is still read.
			device.setAlarmStyle(Enum.valueOf(EAlarmStyle.class, elementDevice.attributeValue("alarmStyle")));
		} catch(Exception e){
			e.printStackTrace();
		}
		
		// 触发器
		SimpleTrigger alarmTrigger = XmlTrigger.readElementToSecuritySimpleTrigger(homeMaster, elementDevice); 
		device.setTrigger(alarmTrigger);
		// 如果有默认防盗
		if(device instanceof CompoundSecurity){
			readElementToCompoundSecurity(homeMaster, (CompoundSecurity)device, elementDevice);
		}
	}
	
	public static void readElementToCompoundSecurity(HomeMaster homeMaster, CompoundSecurity device, Element elementDevice){
		// 默认防盗，不作判断
		@SuppressWarnings("unchecked")
		List<Element> listElement = elementDevice.elements("defaultSecurity");
		for(Element element : listElement){
			String code = element.attributeValue("code");
			String name = element.attributeValue("name");
			// Each child is built fresh from its code with a fixed second argument, then filled by
			// the same read as a top-level alarm device.
			AlarmDevice ad = new AlarmDevice(code, "1");
			ad.setName(name);
			readElementToAlarmDevice(homeMaster, ad, element);
			// Children take the compound device's address, which their own elements do not store.
			ad.setAddress(device.getAddress());
			device.add(ad);
		}
		
		try{
			// The compound's style is applied again after its children are added; here a bad or
			// missing value is ignored without printing.
			device.setAlarmStyle(Enum.valueOf(EAlarmStyle.class, elementDevice.attributeValue("alarmStyle")));
		} catch(Exception e){
		}
	}
	
	/********************************写*******************************************/
	
	/**
	 * XmlAlarmCollecter写入Element
	 * @param elementDevice
	 * @param device
	 */
	public static void writeAlarmCollectorToElement(Element elementDevice, AlarmDevice device){
		// 报警样式
		elementDevice.addAttribute("alarmStyle", device.getAlarmStyle().toString());
		
		// 触发器
		SimpleTrigger trigger = device.getTrigger();
		XmlTrigger.writeSimpleTriggerToElement(elementDevice, trigger);
		
		// 默认防盗
		if(device instanceof CompoundSecurity){
			writeCompoundSecurityToElement(elementDevice, (CompoundSecurity)device);
		}
	}
	
	public static void writeCompoundSecurityToElement(Element elementDevice,
			CompoundSecurity device) {
		// 默认防盗
		for(AlarmDevice ds : device.getListAlarmDevice()){
			// One defaultSecurity element per child, nested in the device element, with the code
			// and name attributes the reader's loop looks up.
			Element elementDefaultSecurity = elementDevice.addElement("defaultSecurity");
			elementDefaultSecurity.addAttribute("code", ds.getCode());
			elementDefaultSecurity.addAttribute("name", ds.getName());
			writeAlarmCollectorToElement(elementDefaultSecurity, ds);
		}
	}
}
