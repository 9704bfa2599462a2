/*
 * Maps each configuration object to a fixed XML file under ROOT_PATH and passes reads and writes
 * to the matching reader and writer classes. initConfig reads the device file first and sorts its
 * device lists. It then reads linkage and security data against that HomeMaster, reads the system
 * config, and hands all four to the user. ROOT_PATH must be assigned before any path is built.
 */
package alnoro.zsmarthome;

import java.io.File;
import java.util.Collections;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.configration.DefaultConfigXmlReader;
import alnoro.zsmarthome.configration.DefaultConfigXmlWriter;
import alnoro.zsmarthome.configration.HomeMasterXmlReader;
import alnoro.zsmarthome.configration.HomeMasterXmlWriter;
import alnoro.zsmarthome.configration.LinkageMasterXmlReader;
import alnoro.zsmarthome.configration.LinkageMasterXmlWriter;
import alnoro.zsmarthome.configration.SecurityConfigXmlReader;
import alnoro.zsmarthome.configration.SecurityConfigXmlWriter;
import alnoro.zsmarthome.configration.SystemConfigXmlReader;
import alnoro.zsmarthome.configration.SystemConfigXmlWriter;
import alnoro.zsmarthome.device.collector.SecurityConfig;
import alnoro.zsmarthome.linkage.LinkageMaster;

/**
 * 文件助手 辅助xml读写
 */
public class FileHelper {
	/**
	 * @uml.property  name="rOOT_PATH"
	 */
    public static String ROOT_PATH ;
    /**
	 * @uml.property  name="dEFAULT_FILE_NAME"
	 */
    public static final String DEFAULT_FILE_NAME = "default.xml";
    /**
	 * @uml.property  name="dEVICE_FILE_NAME"
	 */
    public static final String DEVICE_FILE_NAME = "device.xml";
    /**
	 * @uml.property  name="sCENE_FILE_NAME"
	 */
    public static final String SCENE_FILE_NAME = "scene.xml";
    /**
	 * @uml.property  name="sECURITY_FILE_NAME"
	 */
    public static final String SECURITY_FILE_NAME = "security.xml";
    /**
	 * @uml.property  name="nET_POT_FILE_NAME"
	 */
    public static final String NET_POT_FILE_NAME = "net_pot.xml";
    /**
	 * @uml.property  name="sYSTEM_CONFIG_FILE_NAME"
	 */
    public static final String SYSTEM_CONFIG_FILE_NAME = "system_config.xml";
    
    /**
     * 恢复用户配置
     * @param user 用户
     */
    public static void initConfig(User user){
    	// A null user is ignored and no file is read.
    	if(user == null)
    		return ;
    	// The HomeMaster must be read first because the linkage and security readers below receive
    	// it.
    	HomeMaster homeMaster = FileHelper.getHomeMaster();
		for(Address address : homeMaster.getHouseKeeper().getListAddresses())
		{
			// Sorting uses natural ordering, so the devices in these lists must be Comparable, or
			// Collections.sort throws ClassCastException.
			Collections.sort(address.getListCtrlableDevice());
		}
		Collections.sort(homeMaster.getHouseKeeper().getListCtrlableDevice());
		for(Address address : homeMaster.getClimateButler().getListAddress())
		{
			Collections.sort(address.getListCtrlableDevice());
		}
		Collections.sort(homeMaster.getClimateButler().getListDevice());
		for(Butler butler : homeMaster.getSimpleButler().getListButler())
		{
			Collections.sort(butler.getListDevice());
		}
    	LinkageMaster linkageMaster = FileHelper.getLinkageMaster(homeMaster);
        // The scene and timing lists are sorted after loading, just as the device lists are.
        linkageMaster.getSceneHelper().sortList();
        linkageMaster.getTimingHelper().sortList();
        SecurityConfig securityConfig = FileHelper.getSecurityConfig(homeMaster);
        SystemConfig systemConfig = FileHelper.getSystemConfig();
        // The user's four parts are set only after every read and sort has finished, so an
        // exception in any earlier step leaves the user as it was.
        user.setHomeMaster(homeMaster);
        user.setLinkageMaster(linkageMaster);
        user.setSecurityConfig(securityConfig);
        user.setSystemConfig(systemConfig);
    }

	/**
	 * Each save writes to a fixed file name under ROOT_PATH, the same path the matching reader
	 * loads, and returns false when the file could not be written.
	 */
	public static boolean saveDefaultXml(DefaultConfig defaultConfig) {
		return DefaultConfigXmlWriter.writeXml(getDefaultXmlPath(),defaultConfig);
	}
	public static boolean saveDeviceXml(HomeMaster homeMaster) {
		return HomeMasterXmlWriter.writeXml(getDeviceXmlPath(),homeMaster);
		
	}
	public static boolean saveLinkageMasterXml(LinkageMaster linkageMaster) {
		return LinkageMasterXmlWriter.writeXml(getSceneXmlPath(),linkageMaster);
		
	}
	public static boolean saveSecurityXml(SecurityConfig SecurityConfg) {
		return SecurityConfigXmlWriter.writeXml(getSecurityXmlPath(),SecurityConfg);
	}
	public static boolean saveSystemConfigXml(SystemConfig systemConfig) {
		return SystemConfigXmlWriter.writeXml(getSystemConfigXmlPath(),systemConfig);
	}
	 /**
	  * Each path joins ROOT_PATH and the file name with the platform separator, e.g. ROOT_PATH
	  * "home" on Unix gives "home/default.xml".
	  */
	 public static String getDefaultXmlPath(){
		 String path = ROOT_PATH+File.separator+DEFAULT_FILE_NAME;
	    return  path;
	 }
	 public static String getDeviceXmlPath(){
	    String path = ROOT_PATH
				+File.separator+DEVICE_FILE_NAME;
	    return  path;
	 }
	 public static String getSceneXmlPath(){
	    String path = ROOT_PATH 
				+File.separator+SCENE_FILE_NAME;
	    return  path;
	 }
	 public static String getSecurityXmlPath(){
	    String path = ROOT_PATH
				+File.separator+SECURITY_FILE_NAME;
	    return  path;
	 }
	 public static String getSystemConfigXmlPath(){
	    String path = ROOT_PATH 
				+File.separator+SYSTEM_CONFIG_FILE_NAME;
	    return  path;
	 }
	 public static DefaultConfig getDefaultConfig(){
		 return DefaultConfigXmlReader.readXml(getDefaultXmlPath());
	 }
	 public static HomeMaster getHomeMaster(){
		 return HomeMasterXmlReader.readXml(getDeviceXmlPath());
	 }
	 public static LinkageMaster getLinkageMaster(HomeMaster homeMaster){
		 return LinkageMasterXmlReader.readXml(homeMaster,getSceneXmlPath());
	 }
	 public static SecurityConfig getSecurityConfig(HomeMaster homeMaster){
		return SecurityConfigXmlReader.readXml(homeMaster,getSecurityXmlPath());
	 }
	 /**
	  * Each getter reads its file again on every call, and nothing is cached in this class.
	  */
	 public static SystemConfig getSystemConfig(){
			 return SystemConfigXmlReader.readXml(FileHelper.getSystemConfigXmlPath());	 
	 }
}
