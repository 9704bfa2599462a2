/*
 * Reads and writes the linkedDevice elements that tie a trigger to a device and the action to run
 * on it. getLinkedDevice turns the coding attribute into a Device through DeviceAssistent. It
 * builds a LinkedGuaguaMouth with a speak count for a GuaGuaMouth and a plain LinkedDevice
 * otherwise, and takes the action from the element text. The checked reader then swaps in the
 * matching device held by HomeMaster, while the unchecked reader keeps the device as parsed. The
 * writers rebuild the coding attribute, the optional speakCount and the text.
 */
package alnoro.zsmarthome.configration;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.GuaGuaMouth;
import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.device.LinkedGuaguaMouth;
import alnoro.zsmarthome.device.electrical.Electrical;

import org.dom4j.Element;

public class XmlLinkedDevice
{
	/**
	 * Returns null when the coding is not recognised or when HomeMaster holds no equal device, so
	 * callers can skip that entry.
	 */
	public static LinkedDevice readElementToLinkedDeviceCheck(HomeMaster homeMaster,
			Element elementLinkDevice)
	{
		LinkedDevice linkedEle = getLinkedDevice(elementLinkDevice);
		if (linkedEle == null)
		{
			return null;
		}
		Device electrical = linkedEle.getDevice();
		Device eqDevice = homeMaster.getEqulasDevice(electrical);
		if (eqDevice == null)
		{
			return null;
		}
		// The link now refers to the instance that HomeMaster returned rather than the one built
		// from the XML.
		linkedEle.setDevice(eqDevice);
		return linkedEle;
	}

	/**
	 * Returns the parsed link without matching it against HomeMaster. The result is null only when
	 * the coding is not recognised.
	 */
	public static LinkedDevice readElementToLinkedDeviceUnCheck(
			Element elementLinkDevice)
	{
		LinkedDevice linkedEle = getLinkedDevice(elementLinkDevice);
		if (linkedEle == null)
		{
			return null;
		}
		return linkedEle;
	}
	private static LinkedDevice getLinkedDevice(Element elementLinkDevice)
	{
		LinkedDevice linkedEle=null;
		String coding = elementLinkDevice.attributeValue(XmlHelper.ATTR_CODING);
		String action = elementLinkDevice.getText();
		Device electrical = DeviceAssistent.getDeviceFromXml(coding);
		if (electrical == null)
		{
			return null;
		}
		if(electrical instanceof GuaGuaMouth)
		{
			// The link object is created before parsing, so if speakCount is missing or not an
			// integer, only the message is printed and the link keeps its default speak count.
			try
			{
				linkedEle=new LinkedGuaguaMouth();
				String strSpeakCount=elementLinkDevice.attributeValue(XmlHelper.ATTR_SPEAK_COUNT);
				int iSpeakCount=Integer.parseInt(strSpeakCount);
				((LinkedGuaguaMouth)linkedEle).setSpeakCount(iSpeakCount);
			} catch (Exception e)
			{
				System.out.println("XmlLinkedDevice:"+e.getMessage());
			}
		}else
		{
			linkedEle=new LinkedDevice();
		}
		linkedEle.setDevice(electrical);
		linkedEle.setAction(action);
		// The display text comes from the device's getStateCh for the action code in the element
		// text.
		linkedEle.setActionText(electrical.getStateCh(action));
		return linkedEle;
	}
	public static void writeLinkDeviceToElememt(Element elementTrigger,
			LinkedDevice linkedDevice)
	{
		Device dev = linkedDevice.getDevice();
		Element elementDevice = elementTrigger
				.addElement(XmlHelper.NODE_LINKED_DEVICE);
		if (dev instanceof Electrical)
		{
			Electrical ele = (Electrical) dev;
			// For an electrical, coding joins the controller coding, the code, "_" and the num.
			// For example, controller coding "C1", code "3" and num "2" give "C13_2".
			elementDevice
					.addAttribute(
							XmlHelper.ATTR_CODING,
							ele.getController().getCoding() + dev.getCode()
									+ "_" + dev.getNum());
		} else
		{
			elementDevice.addAttribute(XmlHelper.ATTR_CODING, dev.getCoding());
		}
		// speakCount is written only for LinkedGuaguaMouth, which matches the read side that only
		// parses it for a GuaGuaMouth.
		if (linkedDevice instanceof LinkedGuaguaMouth)
		{
			elementDevice
					.addAttribute(
							XmlHelper.ATTR_SPEAK_COUNT,
							String.valueOf(((LinkedGuaguaMouth) linkedDevice)
									.getSpeakCount()));
		}
		elementDevice.setText(linkedDevice.getAction());
	}
	/**
	 * Java picks this overload only when the static type is LinkedGuaguaMouth. XmlTrigger's loop
	 * passes a LinkedDevice, so it uses the overload above, which covers speakCount through its
	 * instanceof check.
	 */
	public static void writeLinkDeviceToElememt(Element elementTrigger,
			LinkedGuaguaMouth linkedDevice)
	{
		Device dev = linkedDevice.getDevice();
		Element elementDevice = elementTrigger
				.addElement(XmlHelper.NODE_LINKED_DEVICE);
		if (dev instanceof Electrical)
		{
			Electrical ele = (Electrical) dev;
			elementDevice
					.addAttribute(
							XmlHelper.ATTR_CODING,
							ele.getController().getCoding() + dev.getCode()
									+ "_" + dev.getNum());
		} else
		{
			elementDevice.addAttribute(XmlHelper.ATTR_CODING, dev.getCoding());
		}
		elementDevice.addAttribute(XmlHelper.ATTR_SPEAK_COUNT,
				String.valueOf(linkedDevice.getSpeakCount()));
		elementDevice.setText(linkedDevice.getAction());
	}
}
