/*
 * Loads the code-to-text lookup tables of the shared DefaultConfig singleton from an XML file.
 * Each direct child of the root named address, controller, electrical, action or scene adds one
 * entry to the matching map, with the "code" attribute as key and the element text as value; the
 * root's own name is not checked. Entries go into the existing singleton maps, so repeated loads
 * accumulate and a later duplicate code replaces an earlier one. A parse or feature error is
 * printed and the singleton is returned as it stood.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.util.List;

import alnoro.zsmarthome.DefaultConfig;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class DefaultConfigXmlReader
{
	public static DefaultConfig readXml(String fileName, String encoding)
	{
		// The result is the shared instance, not a new object, so every caller of getInstance sees
		// what this load adds.
		DefaultConfig defaultConfig = DefaultConfig.getInstance();
		try
		{
	        SAXReader reader = new SAXReader();
	        //禁止解析外部实体
	        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        //读取XML文件时设置编码
	        if(encoding == null || encoding.isEmpty())
	        {
	        	encoding = "utf-8";
	        }
	        reader.setEncoding(encoding);
	        // If the file is missing or malformed, read throws DocumentException before any map is
	        // touched, so the singleton comes back unchanged.
	        Document document = reader.read(new File(fileName));
	        Element node = document.getRootElement();
	        
	        List<Element> listElementAddress = node.elements("address");
	        for(Element elementAddress : listElementAddress)
	        {
	        	String code = getCode(elementAddress);
	        	String text = getText(elementAddress);
	        	defaultConfig.getMapAddressCode().put(code, text);
	        }
	        
	        List<Element> listElementController = node.elements("controller");
	        for(Element elementController : listElementController)
	        {
	        	String code = getCode(elementController);
	        	String text = getText(elementController);
	        	defaultConfig.getMapDeviceCode().put(code, text);
	        }
	       
	        List<Element> listElementElectrical = node.elements("electrical");
	        for(Element elementElectrical : listElementElectrical)
	        {
	        	String code = getCode(elementElectrical);
	        	String text = getText(elementElectrical);
	        	defaultConfig.getMapElectricalCode().put(code, text);
	        }
	        
	        List<Element> listElementAction = node.elements("action");
	        for(Element elementAction : listElementAction)
	        {
	        	String code = getCode(elementAction);
	        	String text = getText(elementAction);
	        	defaultConfig.getMapActionText().put(code, text);
	        }
	        
	        List<Element> listElementScene = node.elements("scene");
	        for (Element elementAction : listElementScene) 
	        {
				String code = getCode(elementAction);
	        	String text = getText(elementAction);
	        	defaultConfig.getMapDefaultScene().put(code, text);
			}
	        
	        
	        return defaultConfig;
		}
		catch (DocumentException | SAXException e)
		{
			e.printStackTrace();
		}
		
		return defaultConfig;
	}
	
	
	/**
	 * Same as passing "utf-8" explicitly; a null or empty encoding in the two-argument form also
	 * ends up as utf-8.
	 */
	public static DefaultConfig readXml(String fileName)
	{
		return readXml(fileName, "utf-8");
	}
	
	private static String getCode(Element element)
	{
		String code = element.attributeValue("code");
		return code;
	}
	
	private static String getText(Element element)
	{
		String text = element.getText();
		return text;
	}
	
	
}
