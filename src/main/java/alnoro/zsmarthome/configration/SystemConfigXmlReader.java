/*
 * Reads two system settings, whether speech is enabled and the climate query interval, from
 * children of the XML root into a new SystemConfig. A parse failure or a missing element is
 * printed and returned with the fields read so far, the rest keeping SystemConfig's defaults.
 */
package alnoro.zsmarthome.configration;

import java.io.File;

import alnoro.zsmarthome.SystemConfig;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 系统设置读取模块
 */
public class SystemConfigXmlReader {
	
	public static SystemConfig readXml(String fileName, String encoding){
		SystemConfig systemConfig = new SystemConfig();
		SAXReader reader;
		try {
			reader = new SAXReader();
			// 不解析外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
			if(encoding == null || encoding.isEmpty())
				encoding = "utf-8";
			reader.setEncoding(encoding);
			Document document = reader.read(new File(fileName));
			Element node = document.getRootElement();
			
			// The root's name is not checked; only its speechAble and queryInterval children are
			// used.
			Element elementSpeechAble = node.element("speechAble");
			// parseBoolean yields true only for "true" in any case, so other text gives false; a
			// missing speechAble throws NullPointerException and skips queryInterval as well.
			systemConfig.SPEECHABLE = Boolean.parseBoolean(elementSpeechAble.getText());
			Element elementQueryInterval = node.element("queryInterval");
			// A non-numeric interval throws NumberFormatException, which is not caught here and
			// leaves readXml.
			systemConfig.CLIMATE_QUERY_INTERVAL = Integer.parseInt(elementQueryInterval.getText());
			
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch(NullPointerException e) {
			e.printStackTrace();
		}
		
		return systemConfig;
	}
	
	public static SystemConfig readXml(String fileName){
		return readXml(fileName, "utf-8");
	}
}
