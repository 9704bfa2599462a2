/*
 * Loads network endpoints from an XML file into a NetPotHelper: each netPot child of the root
 * supplies an ip attribute, a port attribute and its text as the name. readXml parses with
 * external entities disabled, reads each entry through the three small getters and adds only
 * complete ones. A parse failure is printed and returns the helper as it stands, which is empty
 * because reading the file happens before any entry is added.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.util.List;

import alnoro.zsmarthome.net.NetPot;
import alnoro.zsmarthome.net.NetPotHelper;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class NetPotXmlReader {
	public static NetPotHelper readXml(String fileName, String encoding){
		NetPotHelper npHelper = new NetPotHelper();
		SAXReader reader;
		try {
			reader = new SAXReader();
			// 不解析外部实体
			try {
				// If the parser does not support these features the SAXException is printed and
				// parsing goes on without them.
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
			@SuppressWarnings("unchecked")
			List<Element> listElementNetPot = node.elements("netPot");
			for(Element elementNetPot : listElementNetPot){
				NetPot np = new NetPot();
				String ip = getIP(elementNetPot);
				int port = getPort(elementNetPot);
				String name = getText(elementNetPot);
				// An entry is dropped when ip or name is null or the port is 0; since getPort
				// returns 0 for a missing or non-numeric port, e.g. port="abc", such entries are
				// skipped without any message.
				if(ip != null && name != null && port != 0){
					np.setIp(ip);
					np.setPort(port);
					np.setName(name);
					npHelper.addNetPot(np);
				}
			}
			return npHelper;
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return npHelper;
	}
	
	public static NetPotHelper readXml(String fileName){
		return readXml(fileName, "utf-8");
	}
	
	private static String getIP(Element element){
		String ip = element.attributeValue("ip");
		return ip;
	}
	private static int getPort(Element element){
		String port = element.attributeValue("port");
		int iPort = 0;
		try{
			iPort = Integer.parseInt(port);
		} catch(Exception e){}
		return iPort;
	}
	private static String getText(Element element){
		String text = element.getText();
		return text;
	}
}
