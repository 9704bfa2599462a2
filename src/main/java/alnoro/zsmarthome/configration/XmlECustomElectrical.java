/*
 * Converts the buttons of a custom remote between dom4j XML elements and ECustomRemote objects.
 * Reading turns each customButton child into a CustomButton with its id attribute, an "x,y" point
 * attribute and the element text. Writing adds a state attribute, then writes one customButton
 * child per button holding the same three fields.
 */
package alnoro.zsmarthome.configration;

import java.util.List;

import alnoro.zsmarthome.device.electrical.CustomButton;
import alnoro.zsmarthome.device.electrical.ECustomRemote;
import alnoro.zsmarthome.device.electrical.Local;

import org.dom4j.Element;

public class XmlECustomElectrical
{
	public static void readElementToCustomElectrical(
			ECustomRemote electrical, Element elementElectrical)
	{
		// Only direct children named customButton are read, and they are added in document order.
		// An electrical with no such children gets no buttons.
		List<Element> listElementCustomButton = elementElectrical
				.elements(XmlHelper.NODE_CUSTOM_BUTTON);
		for (Element elementCustomButton : listElementCustomButton)
		{
			electrical.addCustomButton(readElementToCustemButton(elementCustomButton));
		}
	}

	private static CustomButton readElementToCustemButton(
			Element elementCustomButton)
	{
		CustomButton cb = new CustomButton();
		cb.setId(elementCustomButton.attributeValue(XmlHelper.ATTR_ID));
		String point = elementCustomButton.attributeValue(XmlHelper.ATTR_POINT);
		// The point attribute must hold two comma-separated integers, for example "120,45" gives
		// Local(120, 45). A missing attribute throws a NullPointerException, a non-integer part
		// throws a NumberFormatException, and any part after the second is ignored.
		String[] points = point.split(",");
		Local p = new Local(Integer.parseInt(points[0]),
				Integer.parseInt(points[1]));
		cb.setLocal(p);
		cb.setText(elementCustomButton.getText());
		return cb;
	}

	public static void writeECustomEleToElement(Element elementElectrcal,
			ECustomRemote electrical)
	{
		elementElectrcal.addAttribute(XmlHelper.ATTR_STATE,
				electrical.getState());
		insertElementCustomButton(elementElectrcal, electrical);
	}

	private static void insertElementCustomButton(Element elementElectrcal,
			ECustomRemote electrical)
	{
		for (CustomButton cb : electrical
				.getListCustomButtons())
		{
			Element elementCustomButton = elementElectrcal
					.addElement(XmlHelper.NODE_CUSTOM_BUTTON);
			elementCustomButton.addAttribute(XmlHelper.ATTR_ID, cb.getId());
			// Reading splits this value on a comma and parses the first two parts, so the point
			// only reads back if Local's toString produces that "x,y" form.
			elementCustomButton.addAttribute(XmlHelper.ATTR_POINT, cb
					.getLocal().toString());
			elementCustomButton.setText(cb.getText());
		}
	}
}
