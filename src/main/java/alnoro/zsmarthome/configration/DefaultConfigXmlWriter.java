package alnoro.zsmarthome.configration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import alnoro.zsmarthome.DefaultConfig;
import alnoro.zsmarthome.DefaultConfigIniter;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Writes the five DefaultConfig maps as flat children of a root named "string".
 * DefaultConfigXmlReader reads this layout back.
 */
public class DefaultConfigXmlWriter 
{
	
	/**
	 * Each map entry becomes one element, with the key as the "code" attribute and the value as
	 * its text. Entries follow each map's keySet order. An existing file is overwritten, and IO
	 * errors are printed, not thrown, and return false.
	 */
	public static boolean writeXml(String filePath, DefaultConfig defaultConfig, String encoding)
	{
		//创建root节点
		Element rootElement = DocumentHelper.createElement("string");
		//创建document对象
		Document document = DocumentHelper.createDocument(rootElement);
		
		//向root节点添加地址信息子节点
		for(String key : defaultConfig.getMapAddressCode().keySet())
		{
			Element element = rootElement.addElement("address");
			element.addAttribute("code", key);
			element.setText(defaultConfig.getMapAddressCode().get(key));
		}
		
		//向root节点添加设备信息子节点
		for(String key : defaultConfig.getMapDeviceCode().keySet())
		{
			Element element = rootElement.addElement("controller");
			element.addAttribute("code", key);
			element.setText(defaultConfig.getMapDeviceCode().get(key));
		}
		
		//向root节点添加电器信息子节点
		for(String key : defaultConfig.getMapElectricalCode().keySet())
		{
			Element element = rootElement.addElement("electrical");
			element.addAttribute("code", key);
			element.setText(defaultConfig.getMapElectricalCode().get(key));
		}
		
		//向root节点添加操作信息子节点
		for(String key : defaultConfig.getMapActionText().keySet())
		{
			Element element = rootElement.addElement("action");
			element.addAttribute("code", key);
			element.setText(defaultConfig.getMapActionText().get(key));
		}
		
		//向root节点添加场景信息子节点
		for(String key : defaultConfig.getMapDefaultScene().keySet())
		{
			Element element = rootElement.addElement("scene");
			element.addAttribute("code", key);
			element.setText(defaultConfig.getMapDefaultScene().get(key));
		}
		
		//创建格式化对象
		OutputFormat format = new OutputFormat("    ", true); //设置缩进为4个空格，并且另起一行为true
		if(encoding == null || encoding.isEmpty())
		{
			encoding = "utf-8";
		}
		format.setEncoding(encoding);
		try
	    {
			// A relative path is resolved against the working directory.
			FileOutputStream foStream = new FileOutputStream(new File(filePath).getAbsoluteFile());
			XMLWriter outWriter = new XMLWriter(foStream, format);
			try
			{
				outWriter.write(document);
				outWriter.flush();
			} finally
			{
				// Closing in finally releases the file and its stream even when the write throws.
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

	
	public static boolean writeXml(String filePath, DefaultConfig defaultConfig)
	{
		return writeXml(filePath, defaultConfig, "utf-8");
	}
	
	
	/**
	 * Writes the defaults produced by a plain DefaultConfigIniter.
	 */
	public static boolean writeDefautlConfigXml(String filePath)
	{
		DefaultConfigIniter dci = new DefaultConfigIniter();
		return writeDefautlConfigXml(filePath, dci);
	}
	
	
	/**定制接口*/
	public static boolean writeDefautlConfigXml(String filePath, DefaultConfigIniter dci)
	{
		if(dci != null)
		{
			// The initer fills the singleton, and that same singleton is then written. A null
			// initer writes nothing and returns false.
			dci.initDefaultConfig();
			return writeXml(filePath, DefaultConfig.getInstance());
		}
		return false;
	}

}
