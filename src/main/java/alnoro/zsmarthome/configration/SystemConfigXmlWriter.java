/*
 * Writes a SystemConfig's speech flag and climate query interval as two text elements under one
 * root, the layout SystemConfigXmlReader reads back. Unlike the other writers here, the encoding
 * parameter comes before the config.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import alnoro.zsmarthome.SystemConfig;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 系统设置写入模块
 */
public class SystemConfigXmlWriter {
	
	public static boolean writeXml(String filePath, String encoding, SystemConfig systemConfig){
		// 创建根节点和文档
		Element rootElement = DocumentHelper.createElement("string");
		Document document = DocumentHelper.createDocument(rootElement);
		// 语音是否可用
		Element elementSpeechAble = rootElement.addElement("speechAble");
		elementSpeechAble.setText(String.valueOf(systemConfig.SPEECHABLE));
		// 请求时间间隔
		Element elementQueryInterval = rootElement.addElement("queryInterval");
		// The interval is written in decimal, e.g. 30 becomes "30", which the reader's
		// Integer.parseInt turns back into 30.
		elementQueryInterval.setText(String.valueOf(systemConfig.CLIMATE_QUERY_INTERVAL));
		
		// 格式化、编码
		OutputFormat format = new OutputFormat("    ", true);
		if(encoding == null || encoding.isEmpty())
			encoding = "utf-8";
		format.setEncoding(encoding);
		
		// 输出
		try {
			// Creates or truncates the file; the finally below closes the writer whether or not
			// writing succeeds.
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
	public static boolean writeXml(String filePath, SystemConfig systemConfig){
		return writeXml(filePath, "utf-8", systemConfig);
	}
}
