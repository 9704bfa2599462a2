/*
 * Serialises a LinkageMaster's scenes and timings into one indented XML file, building a dom4j
 * tree in memory and writing it out in one pass. writeXml walks the scene helper's list and then
 * the timing helper's list, giving each entry its own child of the root and handing its trigger to
 * XmlTrigger to fill in below it. The default-writing methods build a fresh LinkageMaster, run one
 * of its init methods and pass it to writeXml, so they never read an existing configuration.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import alnoro.zsmarthome.linkage.LinkageMaster;
import alnoro.zsmarthome.linkage.Scene;
import alnoro.zsmarthome.linkage.Timing;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 联动XML写入模块
 * 联动和情景写入请使用LinkageMaster类初始化相应的默认联动配置
 */
public class LinkageMasterXmlWriter {

	/**
	 * Writes all scenes, then all timings, under one "model" root, so scenes always come first in
	 * the file. An IOException is printed, not rethrown, and false is returned.
	 */
	public static boolean writeXml(String filePath, LinkageMaster linkageMaster, String encoding){
		// 创建根节点和文档
		Element rootElement = DocumentHelper.createElement("model");
		Document document = DocumentHelper.createDocument(rootElement);
		
		// 情景
		for(Scene scene : linkageMaster.getSceneHelper().getListScene()){
			writeSceneToElement(rootElement, scene);
		}
		
		// 定时
		for(Scene timing : linkageMaster.getTimingHelper().getListScene()){
			writeTimingToElement(rootElement, (Timing)timing);
		}
		
		// 格式化、编码
		OutputFormat format = new OutputFormat("    ", true);
		if(encoding == null || encoding.isEmpty())
			encoding = "utf-8";
		format.setEncoding(encoding);
		
		// 输出
		try {
			// getAbsoluteFile resolves a relative path against the working directory; opening the
			// stream creates the file or truncates an existing one before anything is written.
			FileOutputStream foStream = new FileOutputStream(new File(filePath).getAbsoluteFile());
			// 写
			XMLWriter outWriter = new XMLWriter(foStream, format);
			try {
				outWriter.write(document);
				outWriter.flush();
			} finally {
				// Closing in finally releases the file even when write or flush throws; that
				// IOException still reaches the catch below.
				outWriter.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean writeXml(String filePath, LinkageMaster linkageMaster){
		return writeXml(filePath, linkageMaster, "utf-8");
	}
	
	// 场景写入XML
	private static void writeSceneToElement(Element rootElement, Scene scene){
		Element elementScene = rootElement.addElement("scene");
		elementScene.addAttribute("coding", scene.getCoding());
		elementScene.addAttribute("name", scene.getName());
		
		XmlTrigger.writeSimpleTriggerToElement(elementScene, scene.getTrigger());
	}
	
	// 定时写入XML
	private static void writeTimingToElement(Element rootElement, Timing timing){
		Element elementTiming = rootElement.addElement("timing");
		elementTiming.addAttribute("coding", timing.getCoding());
		// time is stored in its toString form and week as whatever getWeeksNum returns, so
		// whatever reads this file must parse those forms back.
		elementTiming.addAttribute("time", timing.getTime().toString());
		elementTiming.addAttribute("week", timing.getWeekHelper().getWeeksNum());
		
		XmlTrigger.writeSimpleTriggerToElement(elementTiming, timing.getTrigger());
	}
	
	// 写入默认的联动
	public static boolean writeDefaultLinkageMaster(String filePath, String encoding){
		LinkageMaster lm = new LinkageMaster();
		lm.initDefaultLinkageMaster();
		return writeXml(filePath, lm, encoding);
	}
	/**
	 * Same as the method above, with the encoding fixed by writeXml's two-argument overload.
	 */
	public static boolean writeDefaultLinkageMaster(String filePath){
		LinkageMaster lm = new LinkageMaster();
		lm.initDefaultLinkageMaster();
		return writeXml(filePath, lm);
	}
	
	// 写入默认的情景
	public static boolean writeDefaultScene(String filePath){
		// Only initDefaultScene is run, not initDefaultLinkageMaster, so the file holds whatever
		// that init leaves in the two helpers.
		LinkageMaster lm = new LinkageMaster();
		lm.initDefaultScene();
		return writeXml(filePath, lm);
	}
}
