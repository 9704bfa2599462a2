/*
 * Serializes a HomeMaster into an XML tree rooted at "home", pretty-printed with four-space
 * indentation and using the element and attribute names that HomeMasterXmlReader parses back. Each
 * device becomes a "device" element carrying its attributes and an "address" child. Controllers
 * then get electrical children, and climate and alarm collectors get type-specific content written
 * by the matching helper classes. The whole tree is built in memory before the file is opened, and
 * an IO error is printed and returned as false.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateDevice;
import alnoro.zsmarthome.device.collector.climatecollecter.Pressure;
import alnoro.zsmarthome.device.electrical.ECustomRemote;
import alnoro.zsmarthome.device.electrical.Electrical;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class HomeMasterXmlWriter 
{
	/**
	 * 写xml文件<br>
	 * 编码为空时默认为utf-8
	 * @param filePath xml文件存储路径
	 * @param homeMaster HomeMaster实例
	 * @param encoding 文件编码
	 * @return 写入成功返回true，IO错误返回false
	 */
	public static boolean writeXml(String filePath, HomeMaster homeMaster, String encoding)
	{
		//创建root节点
		Element rootElement = DocumentHelper.createElement("home");
		//创建document对象
		Document document = DocumentHelper.createDocument(rootElement);
		
		//写控制设备信息
		for(Device device : homeMaster.getHouseKeeper().getListDevice())
		{
			// Devices are written in list order, and the reader re-adds them in that same order.
			writeDeviceToElement(rootElement, device);
		}
		
		
		//创建格式化对象
		OutputFormat format = new OutputFormat("    ", true); //设置缩进为4个空格，并且另起一行为true
		// A null or empty encoding falls back to utf-8; the format's encoding sets both the XML
		// declaration and how the bytes are written.
		if(encoding == null || encoding.isEmpty())
		{
			encoding = "utf-8";
		}
		format.setEncoding(encoding);
		try
	    {
			// getAbsoluteFile resolves a relative path against the working directory; an existing
			// file is truncated and replaced.
			FileOutputStream foStream = new FileOutputStream(new File(filePath).getAbsoluteFile());
			XMLWriter outWriter = new XMLWriter(foStream, format);
			try
			{
				outWriter.write(document);
				outWriter.flush();
			} finally
			{
				// Closing in finally releases the file if write throws. An IOException is printed
				// and reported to the caller as false.
				outWriter.close();
			}
			return true;
	    }
	    catch (IOException e)
	    {
		    e.printStackTrace();
	    }
		return false;
	}
	
	/**
	 * 写xml文件<br>
	 * 文件编码为utf-8
	 * @param filePath xml文件存储路径
	 * @param homeMaster HomeMaster实例
	 */
	public static boolean writeXml(String filePath, HomeMaster homeMaster)
	{
		return writeXml(filePath, homeMaster, "utf-8");
	}
	
	
	
	/**
	 * 将设备写入xml节点
	 * @param rootElement xml根节点元素
	 * @param device 设备实例
	 */
	public static void writeDeviceToElement(Element rootElement, Device device)
	{
		//向root节点添加"device"子节点
		Element elementDevice = rootElement.addElement("device");
		elementDevice.addAttribute("code", device.getCode());
		elementDevice.addAttribute("num", device.getNum());
		elementDevice.addAttribute("name", device.getName());
		elementDevice.addAttribute("alias", device.getAlias());
		elementDevice.addAttribute("normal", String.valueOf(device.isNormal()));
		// The model is written via String.valueOf, and the reader hands that text to
		// EDeviceModel.valueOf.
		elementDevice.addAttribute("ctrlModel", String.valueOf(device.getDeviceModel()));
		elementDevice.addAttribute("state", device.getState());
		elementDevice.addAttribute("index", String.valueOf(device.getIndex()));
		
		// The address child is required when reading back; without it the device is dropped.
		writeAddressToElement(elementDevice, device.getAddress());
		
		// Controller is tested first, then ClimateDevice, then AlarmDevice, matching the branches
		// the reader takes.
		if(device instanceof Controller)
		{
			for(Electrical ele : ((Controller)device).getListElectrical())
			{
				writeElectricalToElememt(elementDevice, ele);
			}
		}
		
		else if (device instanceof ClimateDevice)
		{
			XmlClimateDevice.writeClimateCollectorToElement(elementDevice, (ClimateDevice)device);
			if(device instanceof Pressure)
			{
				// Pressure adds maxValue to the device element itself; the reader uses 1000 when
				// it is absent or unparsable.
				elementDevice.addAttribute("maxValue", String.valueOf(((Pressure)device).getiMaxValueSet()));
			}
		}
		
		else if (device instanceof AlarmDevice)
		{
			XmlAlarmCollecter.writeAlarmCollectorToElement(elementDevice, (AlarmDevice)device);
		}
	}
	
	
	
	/**
	 * 向节点添加"address"子节点,并赋予属性
	 * @param rootElement xml根节点元素
	 * @param address 地址实例
	 */
	public static void writeAddressToElement(Element rootElement, Address address)
	{
		Element elementAddress = rootElement.addElement("address");
		elementAddress.addAttribute("code", address.getCode());
		elementAddress.addAttribute("num", address.getNum());
		elementAddress.addAttribute("name", address.getName());
	}
	
	
	
	/**
	 * 向控制器节点添加"electrical"子节点,并赋予属性
	 * @param elementController
	 * @param electrical
	 */
	public static void writeElectricalToElememt(Element elementController, Electrical electrical)
	{
		// For ECustomRemote the helper writes the custom content and no state attribute is added,
		// so reading back gives state "0".
		Element elementElectrcal = elementController.addElement("electrical");
		elementElectrcal.addAttribute("code", electrical.getCode());
		elementElectrcal.addAttribute("num", electrical.getNum());
		elementElectrcal.addAttribute("name", electrical.getName());
		elementElectrcal.addAttribute("alias", electrical.getAlias());
		elementElectrcal.addAttribute("onKeepTime", String.valueOf(electrical.getOnKeepTime()));
		elementElectrcal.addAttribute("index", String.valueOf(electrical.getIndex()));
		
		if(electrical instanceof ECustomRemote)
		{
			XmlECustomElectrical.writeECustomEleToElement(elementElectrcal, (ECustomRemote)electrical);
		}
		else
		{
			elementElectrcal.addAttribute("state", electrical.getState());
		}
	}
	
}
