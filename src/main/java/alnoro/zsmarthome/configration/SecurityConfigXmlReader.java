/*
 * Rebuilds a SecurityConfig from XML, resolving each alarm device it names against a HomeMaster.
 * readXml collects one SecurityModel per security element; each model's electrical children become
 * AlarmDeviceAndStyle pairs, built by creating the device from its coding and passing it through
 * IfElectricalCreatedChecker. Entries whose device is not an AlarmDevice, or for which the checker
 * returns null, are left out of the model instead of failing the read.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.AlarmDeviceAndStyle;
import alnoro.zsmarthome.device.collector.EAlarmStyle;
import alnoro.zsmarthome.device.collector.SecurityConfig;
import alnoro.zsmarthome.device.collector.SecurityModel;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class SecurityConfigXmlReader {
	/**
	 * Starts from securityConfig.init(), so a parse failure returns that initial config rather
	 * than null. The "security" elements become its SecurityModels, in place of the default ones.
	 */
	public static SecurityConfig readXml(HomeMaster hm, String fileName, String encoding){
		SecurityConfig securityConfig = new SecurityConfig();
		securityConfig.init();
		SAXReader reader;
		try {
			reader = new SAXReader();
			// 不解析外部实体
			try {
				// External general and parameter entities are disabled before parsing; an
				// unsupported feature is printed and parsing continues.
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
			List<Element> listElementSecurity = node.elements("security");
			// 空列表会被重新填入默认模式，所以读到的模式先收集再整体替换
			List<SecurityModel> listModel = new ArrayList<SecurityModel>();
			for(Element elementSecurity : listElementSecurity){
				SecurityModel model = getSecurityModelInElement(elementSecurity, hm);
				// A model equal, by SecurityModel.equals, to one already collected is dropped, so
				// only the first of duplicate security elements is kept.
				if(!listModel.contains(model))
					listModel.add(model);
			}
			securityConfig.setListSecurityModel(listModel);
			return securityConfig;
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		return securityConfig;
	}
	
	public static SecurityConfig readXml(HomeMaster hm, String fileName){
		return readXml(hm, fileName, "utf-8");
	}
	
	private static SecurityModel getSecurityModelInElement(Element element, HomeMaster homeMaster){
		SecurityModel securityModel = new SecurityModel();
		
		String coding = element.attributeValue("coding");
		securityModel.setCoding(coding);
		
		String name = element.attributeValue("name");
		securityModel.setName(name);
		
		@SuppressWarnings("unchecked")
		List<Element> listElementElectrical = element.elements("electrical");
		for(Element elementElectrical : listElementElectrical){
			AlarmDeviceAndStyle alarmAndStyle = getAlarmAndStyleInElement(elementElectrical, homeMaster);
			if(alarmAndStyle != null)
				securityModel.addAlarmElectricalAndStyle(alarmAndStyle);
		}
		
		return securityModel;
	}
	
	private static AlarmDeviceAndStyle getAlarmAndStyleInElement(Element element, HomeMaster homeMaster){
		AlarmDeviceAndStyle alarmAndStyle = new AlarmDeviceAndStyle();
		String coding = element.attributeValue("coding");
		// The device is built from its coding alone; only an AlarmDevice is used, and any other
		// type makes this method return null.
		Device device = DeviceAssistent.getDeviceFromXml(coding);
		if(device instanceof AlarmDevice){
			// The device is replaced by what the checker returns for this HomeMaster, and a null
			// result drops the whole pair.
			device = IfElectricalCreatedChecker.checkIfElectricalInHomeMaster(homeMaster, device);
			if(device == null)
				return null;
			
			alarmAndStyle.setAlarmElectrical((AlarmDevice)device);
			String alarmStyle = element.attributeValue("alarmStyle");
			
			// alarmStyle must be the exact name of an EAlarmStyle constant; a missing value throws
			// NullPointerException and an unknown one IllegalArgumentException, neither of which
			// readXml catches.
			alarmAndStyle.setAlarmStyle(Enum.valueOf(EAlarmStyle.class, alarmStyle));
		} else
			alarmAndStyle = null;
		
		return alarmAndStyle;
	}
}
