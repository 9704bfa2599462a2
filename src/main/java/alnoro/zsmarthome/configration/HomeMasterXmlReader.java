/*
 * Rebuilds a HomeMaster from an XML file in two passes. The first pass turns each direct "device"
 * child of the root into a device instance chosen by its code and num, applies its attributes with
 * fallback defaults, and reuses an equal Address that is already registered. It then fills in
 * controller electricals or collector settings before adding the device. The second pass walks
 * every collector's triggers and swaps each linked device for the equal instance held by the
 * HomeMaster, dropping links that have no match. Rebinding must wait until all devices are added,
 * since a trigger may point at a device declared later in the file.
 */
package alnoro.zsmarthome.configration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.EDeviceModel;
import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.Collector;
import alnoro.zsmarthome.device.collector.CompoundSecurity;
import alnoro.zsmarthome.device.collector.Trigger;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateDevice;
import alnoro.zsmarthome.device.collector.climatecollecter.CompoundCollector;
import alnoro.zsmarthome.device.collector.climatecollecter.Pressure;
import alnoro.zsmarthome.device.electrical.ECustomRemote;
import alnoro.zsmarthome.device.electrical.Electrical;
import alnoro.zsmarthome.device.electrical.ElectricalAssistent;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class HomeMasterXmlReader
{
	/**
	 * 根据xml文件创建HomeMaster对象
	 * @param fileName  文件名
	 * @param encoding  文件编码
	 * @return
	 */
	public static HomeMaster readXml(String fileName, String encoding)
	{
		// A fresh HomeMaster per call, returned without devices when the file cannot be read or
		// parsed.
		HomeMaster homeMaster = new HomeMaster();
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
	        //读取 "home" 节点里的 "device" 节点创建设备
	        List<Element> listElementDevice = node.elements("device");
	        for(Element elementDevice : listElementDevice)
	        {
	        	//对每个设备节点获取设备并加到HomeHaster里
	        	Device device = getDeviceFromElement(elementDevice, homeMaster);
	        	// getDeviceFromElement returns null when building fails, so one bad element is
	        	// skipped and the remaining devices still load.
	        	if(device != null)
	        	{
	        		homeMaster.addDevice(device);
	        	}
	        }   
	        
	        //初始化homeMaster,将生成的设备和收集器加载好
	        initHomeMaster(homeMaster);
	        
	        
	        
	        return homeMaster;
		}
		catch (DocumentException | SAXException e)
		{
			e.printStackTrace();
		}
		
		return homeMaster;
	}
	
	/**
	 * 根据xml文件创建HomeMaster对象<br>
	 * 默认读取文件编码为utf-8
	 * @param fileName 文件名
	 * @return
	 */
	public static HomeMaster readXml(String fileName)
	{
		return readXml(fileName, "utf-8");
	}
	
	
	/**
	 * 将收集器里的联动电器重新加载为HomeMaster里的电器实例
	 */
	private static void initHomeMaster(HomeMaster homeMaster)
	{
		// Only collectors carry triggers, so controllers and other devices are left as read.
		for(Device device : homeMaster.getHouseKeeper().getListDevice())		
		{
			if(device instanceof Collector)
			{
				initCollectElectrical((Collector)device, homeMaster);
			}
		}
		
	}
	
	/**
	 * 检查收集类设备里的联动的电器对象是否有效，联动电器是否在HomeMaster添加进去了
	 * <br>如有则重新获取
	 * @param ele
	 * @param homeMaster
	 */
	private static void initCollectElectrical(Collector ele, HomeMaster homeMaster)
	{
		// An alarm device has a single trigger whose list is replaced by the rebound one; a
		// CompoundSecurity then recurses so each contained alarm device gets the same treatment.
		if (ele instanceof AlarmDevice)
		{
			AlarmDevice ce = (AlarmDevice)ele;
			List<LinkedDevice> listLinkedEle = initTrigger(ce.getTrigger(), homeMaster);
			ce.getTrigger().setListLinkDevice(listLinkedEle);
			
			if (ce instanceof CompoundSecurity)
			{
				//检查每个报警器的联动电器
				for(AlarmDevice ad : ((CompoundSecurity)ce).getListAlarmDevice())
				{
					initCollectElectrical(ad, homeMaster);
				}
			}
		}
		else if(ele instanceof ClimateDevice)
		{
			// A compound collector rebinds the triggers of its four sub-collectors (temperature,
			// humidity, formaldehyde, illumination); any other climate device rebinds its own.
			if(ele instanceof CompoundCollector)
			{
				CompoundCollector compC = (CompoundCollector)ele;
				
				//检查各个分收集器的联动电器
				initClimateTrigger(compC.getTemperatureEle(), homeMaster);
				initClimateTrigger(compC.getHumidityEle(), homeMaster);
				initClimateTrigger(compC.getFormaldehydeEle(), homeMaster);
				initClimateTrigger(compC.getIlluminationEle(), homeMaster);
			}
			else
			{
				initClimateTrigger((ClimateDevice)ele, homeMaster);
			}
		}
		
	}

	
	/**
	 * The upper and lower threshold triggers are each rebound independently.
	 */
	private static void initClimateTrigger(ClimateDevice ele, HomeMaster homeMaster)
	{
		List<LinkedDevice> listLinkedEle = initTrigger(ele.getTriggerMax(), homeMaster);
		ele.getTriggerMax().setListLinkDevice(listLinkedEle);
		
		List<LinkedDevice> listLinkedEle2 = initTrigger(ele.getTriggerMin(), homeMaster);
		ele.getTriggerMin().setListLinkDevice(listLinkedEle2);

	}
	
	/**
	 * 如果联动电器实体在homeMaster里存在就重新获取该实体对象
	 * @param trigger
	 * @param homeMaster
	 * @return
	 */
	private static List<LinkedDevice> initTrigger(Trigger trigger, HomeMaster homeMaster)
	{
		//重新获取联动电器
		List<LinkedDevice> listLinkedEle = new ArrayList<LinkedDevice>();
		// The LinkedDevice wrappers are reused and updated in place; only their device reference
		// changes. Example: links to A and B, where only an equal of A exists in the HomeMaster,
		// yield a one-entry list holding A's wrapper, now pointing at the registered instance.
		for (LinkedDevice linkedEle : trigger.getListLinkedDevice())
		{
			Device linkEle = linkedEle.getDevice();
			// With a non-null HomeMaster this returns the registered equal device or null, never
			// the parsed copy.
			linkEle = IfElectricalCreatedChecker.checkIfElectricalInHomeMaster(homeMaster, linkEle);
			if (linkEle != null)
			{
				linkedEle.setDevice(linkEle);
				listLinkedEle.add(linkedEle);
			}
			
		}
		
		return listLinkedEle;
	}
	
	
	
//以下为读取元素节点属性的方法
	
	
	private static String getCode(Element element)
	{
		// A missing code attribute becomes "0" rather than null, so lookups by code always receive
		// a string.
		String code = element.attributeValue("code");
		if(code == null)
		{
			code = "0"; //默认为"0"
		}
		return code;
	}
	
	private static String getNum(Element element)
	{
		String num = element.attributeValue("num");
		if(num == null)
		{
			num = "0"; //默认为"0"
		}
		return num;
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
	
	private static String getAlias(Element element)
	{
		String name = element.attributeValue("alias");
		if(name == null)
		{
			name = "";
		}
		return name;
	}
	
	/**
	 * Missing state reads as "0"; HomeMasterXmlWriter writes no state attribute for ECustomRemote
	 * electricals, so theirs come back as "0".
	 */
	private static String getState(Element element)
	{
		String state = element.attributeValue("state");
		if(state == null)
		{
			state = "0";
		}
		return state;
	}
	
	private static EDeviceModel getCtrlModel(Element element)
	{
		String model = element.attributeValue("ctrlModel");
		if(model == null)
		{
			return EDeviceModel.LOCAL;
		}
		// Enum valueOf needs the exact constant name and throws IllegalArgumentException
		// otherwise; that exception reaches the catch in getDeviceFromElement, so the whole device
		// is dropped.
		EDeviceModel m = EDeviceModel.valueOf(model);
		if(m == null)
		{
			m = EDeviceModel.LOCAL;
		}
		return m;
	}
	
	/**
	 * A missing attribute gives 0, and a non-numeric one such as "5s" prints the
	 * NumberFormatException and also gives 0, so this never throws.
	 */
	private static int getOnKeepTime(Element element)
	{
		String time = element.attributeValue("onKeepTime");
		if(time == null)
		{
			time = "0";
		}
		int iTime = 0;
		try
		{
			iTime = Integer.parseInt(time);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return iTime;
	}
	
	/**
	 * Parsed like onKeepTime: an absent or unparsable value yields index 0.
	 */
	private static int getIndex(Element element)
	{
		String index = element.attributeValue("index");
		if(index == null)
		{
			index = "0";
		}
		int iIndex = 0;
		try
		{
			iIndex = Integer.parseInt(index);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return iIndex;
	}
	
	
	//以下为创建对象的方法
	
	private static Device getDeviceFromElement(Element elementDevice, HomeMaster homeMaster)
	{
		// Any exception while building, for example a bad ctrlModel or a missing address child, is
		// printed and turns into a null result.
		try
		{
			//根据设备元素节点的code和num获取对应的设备实例
			Device device =  DeviceAssistent.getDevice(getCode(elementDevice), getNum(elementDevice));
			//设置属性		
			device.setName(getName(elementDevice));
			device.setAlias(getAlias(elementDevice));
			device.setState(getState(elementDevice));
			device.setIndex(getIndex(elementDevice));
			device.setDeviceModel(getCtrlModel(elementDevice));
			
			//获取地址实例
			Element elementAddress = elementDevice.element("address");
			// element() returns null when there is no "address" child, and reading attributes from
			// it then throws NullPointerException, so an address child is required.
			Address address = getAddressInElement(elementAddress);
			//判断HomeMaster里是否已存在相同的地址实例，如有则用以替换本次生成的实例
			Address eqAddr = homeMaster.getHouseKeeper().getEqualsAddress(address);
			// Reusing the registered instance makes devices at the same location share one Address
			// object instead of holding equal copies.
			if(eqAddr != null)
			{
				device.setAddress(eqAddr);
			}
			else
			{
				device.setAddress(address);
			}
			
			//如果是控制器，则进一步读取控制元素
			if(device instanceof Controller)
			{
				Controller ctrl = (Controller)device;
				// Only direct "electrical" children of this device element are read, in document
				// order.
				List<Element> listElementElectrical = elementDevice.elements("electrical");
				for(Element elementElectrical : listElementElectrical)
				{
					Electrical electrical = getElectricalInElement(ctrl, elementElectrical);
					ctrl.add(electrical);
				}
			}
			
			else if (device instanceof Collector)
			{
				// Collectors that are neither climate nor alarm devices get no extra fields.
				initCollecterEle((Collector)device, elementDevice, homeMaster);
			}
			
			return device;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	 * 获取"address"元素及其以下的所有元素，生成Address实例
	 * @param elementAddress "address"类型的元素
	 * @return
	 */
	private static Address getAddressInElement(Element elementAddress)
	{
		// A missing code or num becomes "0" and a missing name becomes empty, using the same
		// fallbacks as devices.
		Address address = new Address(getCode(elementAddress), getNum(elementAddress));
		address.setName(getName(elementAddress));
		return address;
	}
	

	/**
	 * 根据"controller"元素下的一个"electrical"元素生成电器实例
	 * @param controller 该电器所属的Controller
	 * @param elementElectrical 
	 */
	private static Electrical getElectricalInElement(Controller controller, Element elementElectrical)
	{
		String code = getCode(elementElectrical);
		String num = getNum(elementElectrical);
		String name = getName(elementElectrical);
		String alias = getAlias(elementElectrical);
		String state = getState(elementElectrical);
		int keepTime = getOnKeepTime(elementElectrical);
		int index = getIndex(elementElectrical);
		
		// The electrical is created already bound to its controller; the attributes read above are
		// applied afterwards.
		Electrical electrical = ElectricalAssistent.getElectrical(controller, code, num);
		electrical.setName(name);
		electrical.setAlias(alias);
		electrical.setState(state);
		electrical.setOnKeepTime(keepTime);
		electrical.setIndex(index);
		
		// Custom remotes carry extra content that XmlECustomElectrical reads from the same
		// element.
		if(electrical instanceof ECustomRemote)
		{
			XmlECustomElectrical.readElementToCustomElectrical((ECustomRemote)electrical, elementElectrical);
		}
		
		return electrical;
	}
	
	
	/**
	 * 初始化收集类设备具体字段值
	 * @param collector
	 * @param elementDevice
	 */
	private static void initCollecterEle(Collector collector, Element elementDevice,HomeMaster homeMaster)
	{
		if(collector instanceof ClimateDevice)
		{
			XmlClimateDevice.readElementToClimateDevice((ClimateDevice)collector, elementDevice);
			if(collector instanceof Pressure)
			{
				Pressure pressure = (Pressure)collector;
				// 1000 is the fallback upper setting. A missing maxValue makes parseInt(null)
				// throw NumberFormatException, so the value becomes 1000; "1200" gives 1200.
				int iValue = 1000;
				try
				{
					String value = elementDevice.attributeValue("maxValue");
					iValue = Integer.parseInt(value);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					iValue = 1000;
				}
				
				pressure.setiMaxValueSet(iValue);
			}
		}
		else if (collector instanceof AlarmDevice)
		{
			// The alarm reader also receives the HomeMaster being filled, which at this point
			// holds only the devices read earlier in the file.
			XmlAlarmCollecter.readElementToAlarmDevice(homeMaster, (AlarmDevice)collector, elementDevice);
		}
	}
	
}
