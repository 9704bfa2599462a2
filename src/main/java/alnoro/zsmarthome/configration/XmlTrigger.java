/*
 * Reads and writes the trigger child of a device element as a SimpleTrigger. Both readers take the
 * triggerAble flag and collect the linkedDevice children, skipping any that come back null. The
 * plain reader matches each device against HomeMaster, while the security reader keeps the devices
 * as parsed and returns null when there is no trigger element. The writer adds one trigger element
 * holding the flag and each linked device.
 */
package alnoro.zsmarthome.configration;

import java.util.List;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.device.collector.SimpleTrigger;

import org.dom4j.Element;

public class XmlTrigger
{
	public static SimpleTrigger readElementToSimpleTrigger(HomeMaster homeMaster,Element element)
	{
		SimpleTrigger trigger = new SimpleTrigger();
		// There is no null check here, so a device element without a trigger child throws a
		// NullPointerException on the next line.
		Element elementTrigger = element.element(XmlHelper.NODE_TRIGGER);
		trigger.setTriggerAble(Boolean.parseBoolean(elementTrigger
				.attributeValue(XmlHelper.ATTR_TRIGGER_ABLE)));
		List<Element> listElementLinkedEle = elementTrigger
				.elements(XmlHelper.NODE_LINKED_DEVICE);
		for (Element elementLinkedEle : listElementLinkedEle)
		{
			LinkedDevice linked=XmlLinkedDevice.readElementToLinkedDeviceCheck(homeMaster,elementLinkedEle);
			// Links whose coding is unknown, or whose device is not held by HomeMaster, are
			// dropped rather than stored.
			if(linked==null)
			{
				continue;
			}
			trigger.addLinkedDevice(linked);
		}
		return trigger;
	}
	
	public static SimpleTrigger readElementToSecuritySimpleTrigger(HomeMaster homeMaster,Element element)
	{
		SimpleTrigger trigger = new SimpleTrigger();
		Element elementTrigger = element.element(XmlHelper.NODE_TRIGGER);
		if(elementTrigger==null)
		{
			return null;
		}
		trigger.setTriggerAble(Boolean.parseBoolean(elementTrigger
				.attributeValue(XmlHelper.ATTR_TRIGGER_ABLE)));
		List<Element> listElementLinkedDevice = elementTrigger
				.elements(XmlHelper.NODE_LINKED_DEVICE);
		for (Element elementLinkedDevice : listElementLinkedDevice)
		{
			// Devices are kept exactly as parsed from their coding here, without being looked up
			// in HomeMaster.
			LinkedDevice linked=XmlLinkedDevice.readElementToLinkedDeviceUnCheck(elementLinkedDevice);
			if(linked==null)
			{
				continue;
			}
			trigger.addLinkedDevice(linked);
		}
		return trigger;
	}
	
	public static void writeSimpleTriggerToElement(Element element,
			SimpleTrigger trigger)
	{
		Element elementTrigger = element.addElement(XmlHelper.NODE_TRIGGER);
		elementTrigger.addAttribute(XmlHelper.ATTR_TRIGGER_ABLE,
				String.valueOf(trigger.isTriggerAble()));
		for (LinkedDevice linkedEle : trigger.getListLinkedDevice())
		{
			XmlLinkedDevice.writeLinkDeviceToElememt(elementTrigger, linkedEle);
		}
	}
}
