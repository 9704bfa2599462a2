/*
 * Writes a NetPotHelper as XML in the shape NetPotXmlReader reads back: a nets root with one
 * netPot element per entry, ip and port as attributes and the name as the element's text. The tree
 * is built first and then written in one pass, with an IOException printed and reported as false.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import alnoro.zsmarthome.net.NetPot;
import alnoro.zsmarthome.net.NetPotHelper;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class NetPotXmlWriter {
	public static boolean writeXml(String filePath, NetPotHelper netPotHelper, String encoding){
		Element rootElement = DocumentHelper.createElement("nets");
		Document document = DocumentHelper.createDocument(rootElement);
		for(NetPot netPot : netPotHelper.getListNetPot()){
			Element element = rootElement.addElement("netPot");
			element.addAttribute("ip", netPot.getIp());
			// The port is stored as its decimal string, e.g. 8080 becomes "8080", which the
			// reader's getPort parses back with Integer.parseInt.
			element.addAttribute("port", String.valueOf(netPot.getPort()));
			element.setText(netPot.getName());
		}
		
		// 格式化、编码
		OutputFormat format = new OutputFormat("    ", true);
		if(encoding == null || encoding.isEmpty())
			encoding = "utf-8";
		format.setEncoding(encoding);
		
		// 输出
		try {
			// Creates or truncates the target file; the finally below closes the writer even if
			// writing fails.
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
	
	public static boolean writeXml(String filePath, NetPotHelper netPotHelper){
		return writeXml(filePath, netPotHelper, "utf-8");
	}
}
