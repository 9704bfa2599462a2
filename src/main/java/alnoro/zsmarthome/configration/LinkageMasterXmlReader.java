/*
 * Builds a LinkageMaster from an XML file. Each direct "scene" child of the root becomes a Scene
 * and each "timing" child becomes a Timing, both identified by a "coding" attribute and given a
 * trigger that XmlTrigger reads against the supplied HomeMaster. Scenes are added before timings,
 * each in document order. The LinkageMaster is initialised first and is returned even when the
 * file cannot be read, in which case it holds no scenes or timings.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.util.List;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.collector.SimpleTrigger;
import alnoro.zsmarthome.linkage.LinkageMaster;
import alnoro.zsmarthome.linkage.MyTime;
import alnoro.zsmarthome.linkage.Scene;
import alnoro.zsmarthome.linkage.Timing;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LinkageMasterXmlReader 
{
	public static LinkageMaster readXml(HomeMaster hm, String fileName, String encoding)
	{
		LinkageMaster linkageMaster = new LinkageMaster();
		linkageMaster.init();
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
	        Document document = reader.read(new File(fileName));
	        Element node = document.getRootElement();
	        
	        //读取根节点下的“scene”子节点
	        List<Element> listElementScene = node.elements("scene");
	        for(Element elementscene : listElementScene)
	        {
	        	Scene scene = getSceneInElement(elementscene,hm);
	        	linkageMaster.getSceneHelper().addScene(scene);
	        }
	        
	        //读取根节点下的“timing”子节点
	        List<Element> listElementTiming = node.elements("timing");
	        for(Element elementTiming : listElementTiming)
	        {
	        	Timing timing = getTimingInElement(elementTiming,hm);
	        	linkageMaster.getTimingHelper().addScene(timing);
	        }
	        
	        return linkageMaster;
		}
		catch (DocumentException | SAXException e)
		{
			e.printStackTrace();
		}
		
		return linkageMaster;
	}
	
	/**
	 * 根据xml文件创建LinkageMaster对象
	 * <br>默认读取编码为utf-8
	 * @param fileName
	 * @return
	 */
	public static LinkageMaster readXml(HomeMaster hm, String fileName)
	{
		return readXml(hm, fileName, "utf-8");
	}
	
	
	/**
	 * 通过分析xml元素生成场景实例
	 * @param elementScene
	 * @return
	 */
	private static Scene getSceneInElement(Element elementScene, HomeMaster homeMaster)
	{
		
		Scene scene = new Scene(getCoding(elementScene),getName(elementScene));
		
		// XmlTrigger reads the trigger from the scene element itself, given the HomeMaster passed
		// into readXml.
		SimpleTrigger trigger = XmlTrigger.readElementToSimpleTrigger(homeMaster, elementScene);
		
		scene.setTrigger(trigger);
		
		return scene;
	}
	
	
	private static Timing getTimingInElement(Element elementTiming, HomeMaster homeMaster)
	{
		Timing timing = new Timing(getCoding(elementTiming));
		
		//设置定时时间
		MyTime time = new MyTime();
		// The raw "time" attribute, null when absent, is handed to MyTime to interpret.
		time.setTime(elementTiming.attributeValue("time"));
		timing.setTime(time);
		
		//设置定时星期
		String strWeeks = elementTiming.attributeValue("week");
		// Likewise, the raw "week" string goes to the week helper, null if the attribute is
		// missing.
		timing.getWeekHelper().setWeeks(strWeeks);
		
		//设置触发
		SimpleTrigger trigger = XmlTrigger.readElementToSimpleTrigger(homeMaster, elementTiming);
		timing.setTrigger(trigger);
		
		return timing;
	}
	
	
	
	/**
	 * These elements use a "coding" attribute, not the "code" used in the device files; a missing
	 * one gives "0".
	 */
	private static String getCoding(Element element)
	{
		String code = element.attributeValue("coding");
		if(code == null)
		{
			code = "0"; //默认为"0"
		}
		return code;
	}
	
	
	private static String getName(Element element)
	{
		String name = element.attributeValue("name");
		if(name == null)
		{
			name = "";
		}
		return name;
	}

}
