/*
 * Saves a SecurityConfig as XML in the layout SecurityConfigXmlReader parses: a model root, one
 * security element per SecurityModel with its coding and name, and one electrical element per
 * alarm device with the device's coding and alarm style. Only the device coding is stored, so
 * reading back depends on the reader turning that coding into a device again. The default writers
 * pass a SecurityConfig straight from its constructor, with no init call.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import alnoro.zsmarthome.device.collector.AlarmDeviceAndStyle;
import alnoro.zsmarthome.device.collector.SecurityConfig;
import alnoro.zsmarthome.device.collector.SecurityModel;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 安全配置模块写入XML
 */
public class SecurityConfigXmlWriter {

	// 写入SecurityConfig
	public static boolean writeXml(String filePath, SecurityConfig securityConfig, String encoding){
		// 创建根节点和文档
		Element rootElement = DocumentHelper.createElement("model");
		Document document = DocumentHelper.createDocument(rootElement);
		
		// 安全模式
		for(SecurityModel model : securityConfig.getListSecurityModel()){
			writeSecurityModelToElement(rootElement, model);
		}
		
		// 格式化、编码
		OutputFormat format = new OutputFormat("    ", true);
		if(encoding == null || encoding.isEmpty())
			encoding = "utf-8";
		format.setEncoding(encoding);
		
		// 输出
		try {
			// Creates or truncates the target before writing; if write or flush fails, the finally
			// still closes the writer and false is returned.
			FileOutputStream foStream = new FileOutputStream(new File(filePath).getAbsoluteFile());
			// 写
			XMLWriter outWriter = new XMLWriter(foStream, format);
			try {
				outWriter.write(document);
				outWriter.flush();
			} finally {
				outWriter.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	public static boolean writeXml(String filePath, SecurityConfig securityConfig){
		return writeXml(filePath, securityConfig, "utf-8");
	}
	
	// 写入默认的安全配置
	public static boolean writeDefaultXml(String filePath){
		return writeXml(filePath, new SecurityConfig());
	}
	public static boolean writeDefaultXml(String filePath, String encoding){
		return writeXml(filePath, new SecurityConfig(), encoding);
	}
	
	// SecurityModel写入XML
	private static void writeSecurityModelToElement(Element rootElement, SecurityModel securityModel){
		Element elementModel = rootElement.addElement("security");
		elementModel.addAttribute("coding", securityModel.getCoding());
		elementModel.addAttribute("name", securityModel.getName());
		
		for(AlarmDeviceAndStyle alarmAndStyle : securityModel.getListAlarmAndStyle()){
			writeAlarmAndStyleToElement(elementModel, alarmAndStyle);
		}
	}
	
	// AlarmDeviceAndStyle写入XML
	private static void writeAlarmAndStyleToElement(Element elementSecurity, AlarmDeviceAndStyle alarmAndStyle){
		Element elementAlarmAndStyle = elementSecurity.addElement("electrical");
		// The device is written by its coding only; getAlarmElectrical must not return null here.
		elementAlarmAndStyle.addAttribute("coding", alarmAndStyle.getAlarmElectrical().getCoding());
		// The reader parses this back with Enum.valueOf, so it round-trips only while toString
		// returns the constant's name.
		elementAlarmAndStyle.addAttribute("alarmStyle", alarmAndStyle.getAlarmStyle().toString());
	}
}
