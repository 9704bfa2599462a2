/*
 * Maps climate sensors to and from XML, each sensor carrying a max and a min threshold trigger
 * with an enable flag and a list of linked devices. A CompoundCollector is handled as four
 * sensors, temperature, humidity, formaldehyde and illumination, each in its own child element
 * with the same layout as a single sensor. Reading fills triggers into the sensor passed in or
 * into newly built sub-sensors; writing adds a value attribute plus maxTrigger and minTrigger
 * children, handing each linked device to XmlLinkedDevice.
 */
package alnoro.zsmarthome.configration;

import java.util.List;

import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.device.collector.ClimateTrigger;
import alnoro.zsmarthome.device.collector.Trigger;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateDevice;
import alnoro.zsmarthome.device.collector.climatecollecter.CompoundCollector;
import alnoro.zsmarthome.device.collector.climatecollecter.FormaldehydeEle;
import alnoro.zsmarthome.device.collector.climatecollecter.HumidityEle;
import alnoro.zsmarthome.device.collector.climatecollecter.IlluminationEle;
import alnoro.zsmarthome.device.collector.climatecollecter.TemperatureEle;

import org.dom4j.Element;

public class XmlClimateDevice {
	
	// XmlClimateDevice获取Element
	public static void readElementToClimateDevice(ClimateDevice electrical, Element elementDevice){
		// 四合一传感器
		if(electrical instanceof CompoundCollector){ 
			readElementToCompoundCollector((CompoundCollector)electrical, elementDevice);
		} else {
			// 非四合一传感器
			readElementToSimpleClimateCollector(electrical, elementDevice);
		}
	}
	
	private static void readElementToCompoundCollector(CompoundCollector device, Element elementDevice){
		// 四合一传感器
		// 温度
		Element elementTemperature = elementDevice.element("temperature");
		// Each sub-sensor is built new and replaces the one the compound held even when its
		// element is missing; a null element makes the next call throw inside its try, so the new
		// sub-sensor gets no triggers set from here.
		TemperatureEle temperatureEle = new TemperatureEle("1");
		readElementToSimpleClimateCollector(temperatureEle, elementTemperature);
		device.setTemperatureEle(temperatureEle);
		// 湿度
		Element elementHumidity = elementDevice.element("humidity");
		HumidityEle humidityEle = new HumidityEle("1");
		readElementToSimpleClimateCollector(humidityEle, elementHumidity);
		device.setHumidityEle(humidityEle);
		// 甲醛
		Element elementHcho = elementDevice.element("formaldehyde");
		FormaldehydeEle hchoEle = new FormaldehydeEle("1");
		readElementToSimpleClimateCollector(hchoEle, elementHcho);
		device.setFormaldehydeEle(hchoEle);
		// 光照
		Element elementBeam = elementDevice.element("illumination");
		IlluminationEle illuminationEle = new IlluminationEle("1");
		readElementToSimpleClimateCollector(illuminationEle, elementBeam);
		device.setIlluminationEle(illuminationEle);
	}
	private static void readElementToSimpleClimateCollector(ClimateDevice electrical, Element element){
		try{
			// 触发器，先创建才可以有
			ClimateTrigger triggerMax = new ClimateTrigger();
			Element elementMaxTrigger = element.element("maxTrigger");
			// A missing maxTrigger element leaves triggerMax blank but still set on the sensor; a
			// missing or bad value attribute throws instead, which skips setTriggerMax and the
			// whole min trigger.
			readElementClimateTrigger(triggerMax,elementMaxTrigger);
			electrical.setTriggerMax(triggerMax);
			ClimateTrigger triggerMin = new ClimateTrigger();
			Element elementMinTrigger = element.element("minTrigger");
			readElementClimateTrigger(triggerMin,elementMinTrigger);
			electrical.setTriggerMin(triggerMin);
		} catch(Exception ex){
			// The failure is printed and the sensor keeps whatever triggers were set before the
			// throw.
			ex.printStackTrace();
		}
	}
	private static void readElementClimateTrigger(ClimateTrigger trigger, Element elementTrigger){
		if(elementTrigger == null)
			return;
		String value = elementTrigger.attributeValue("value");
		// parseBoolean gives false for a missing attribute or any text other than "true", ignoring
		// case.
		boolean able = Boolean.parseBoolean(elementTrigger.attributeValue("triggerAble"));
		// value must parse as a double, e.g. "30.5"; the parse comes before either setter, so a
		// missing or bad value leaves this trigger untouched and the exception goes to the
		// caller's catch.
		trigger.setTriggerValue(Double.parseDouble(value));
		trigger.setTriggerAble(able);
		@SuppressWarnings("unchecked")
		List<Element> listElementLinkEle = elementTrigger.elements("linkedDevice");
		for(Element elementLinkEle : listElementLinkEle){
			// The unchecked read may return null, and such entries are skipped rather than added.
			LinkedDevice linkedEle = XmlLinkedDevice.readElementToLinkedDeviceUnCheck(elementLinkEle);
			if(linkedEle == null)
				continue;
			trigger.addLinkedDevice(linkedEle);
		}
	}
	
	/*******************************写*********************************/
	
	// XmlClimateDevice写入Element
	public static void writeClimateCollectorToElement(Element elementDevice, ClimateDevice electrical){
		// 四合一传感器
		if(electrical instanceof CompoundCollector){
			write4CompCChildToElement(elementDevice, (CompoundCollector)electrical);
		} else {
			// 非四合一传感器
			insertClimateTriggerToElement(elementDevice, electrical);
		}
	}
	
	/**
	 * 将四合一传感器的四个电器写入XML
	 * @param elementCompoundCollector 四合电器在XML中的对应节点
	 * @param comC 传入的四合一传感器
	 */
	public static void write4CompCChildToElement(Element elementCompoundCollector, CompoundCollector comC){
		// 四合一传感器
		Element elementTem = elementCompoundCollector.addElement("temperature");
		TemperatureEle tem = comC.getTemperatureEle();
		insertClimateTriggerToElement(elementTem, tem);
		
		Element elementHum = elementCompoundCollector.addElement("humidity");
		HumidityEle hum = comC.getHumidityEle();
		insertClimateTriggerToElement(elementHum, hum);
		
		Element elementHcho = elementCompoundCollector.addElement("formaldehyde");
		FormaldehydeEle hcho = comC.getFormaldehydeEle();
		insertClimateTriggerToElement(elementHcho, hcho);
		
		Element elementBeam = elementCompoundCollector.addElement("illumination");
		IlluminationEle beam = comC.getIlluminationEle();
		insertClimateTriggerToElement(elementBeam, beam);
	}
	
	/**
	 * 将ClimateDevice的具体属性插入
	 * @param elementClimateCollector
	 * @param cc
	 */
	private static void insertClimateTriggerToElement(Element elementClimateCollector, ClimateDevice cc){
		// The sensor's current value goes on the sensor element itself, apart from the value
		// attributes of its triggers.
		elementClimateCollector.addAttribute("value", String.valueOf(cc.getValue()));
		
		Trigger triggerMax = cc.getTriggerMax();
		Element elementMax = elementClimateCollector.addElement("maxTrigger");
		writeTriggerToElement(elementMax, triggerMax);
		
		Trigger triggerMin = cc.getTriggerMin();
		Element elementMin = elementClimateCollector.addElement("minTrigger");
		writeTriggerToElement(elementMin, triggerMin);
	}
	
	/**
	 * 将触发器写入XML
	 * @param elementTrigger XML中对应的节点
	 * @param trigger 传入的触发器
	 */
	private static void writeTriggerToElement(Element elementTrigger, Trigger trigger){
		// Only a ClimateTrigger has a threshold to write; other triggers get just triggerAble and
		// their linked devices.
		if(trigger instanceof ClimateTrigger){
			elementTrigger.addAttribute("value", String.valueOf(((ClimateTrigger)trigger).getTriggerValue()));
		}
		
		elementTrigger.addAttribute("triggerAble", String.valueOf(trigger.isTriggerAble()));
		// Linked devices are appended as children of the trigger element, in list order, which is
		// the order the reader adds them back.
		for(LinkedDevice linkedlectrical : trigger.getListLinkedDevice()){
			XmlLinkedDevice.writeLinkDeviceToElememt(elementTrigger, linkedlectrical);
		}
	}
}
