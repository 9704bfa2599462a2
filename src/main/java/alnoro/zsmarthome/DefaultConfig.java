/*
 * Process-wide singleton holding six code-to-text maps: default address, device, electrical and
 * scene names, action texts and curtain actions. Each map is created empty on first read, and its
 * setter can replace it. Name lookups with a number add that number as a suffix unless it is "1".
 * Action lookups for an unknown code fall back to the ON entry of the action-text map.
 */
package alnoro.zsmarthome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alnoro.zsmarthome.device.DevState;

public class DefaultConfig {
    /**
	 * @uml.property  name="defaultConfig"
	 * @uml.associationEnd  
	 */
	private static DefaultConfig defaultConfig = new DefaultConfig();
    /**
	 * @uml.property  name="mapAddressCode"
	 */
	private Map<String,String> mapAddressCode;
    /**
	 * @uml.property  name="mapDeviceCode"
	 * @uml.associationEnd  
	 */
	private Map<String,String> mapDeviceCode;
    /**
	 * @uml.property  name="mapElectricalCode"
	 */
	private Map<String,String> mapElectricalCode;
    /**
	 * @uml.property  name="mapActionText"
	 */
	private Map<String,String> mapActionText;
    /**
	 * @uml.property  name="mapCurtainAction"
	 */
	private Map<String,String> mapCurtainAction;
    /**
	 * @uml.property  name="mapDefaultScene"
	 */
	private Map<String,String> mapDefaultScene;
	

	/**
	 * The constructor is private, so the single instance is the one created when the class is
	 * initialised.
	 */
	private DefaultConfig(){
		
	}
	
	public static DefaultConfig getInstance() {
		return defaultConfig;
	}

    /**
	 * @uml.property  name="mapAddressCode"
	 */
	public Map<String,String> getMapAddressCode(){
		if(mapAddressCode==null)
			mapAddressCode = new HashMap<String,String>();
		return mapAddressCode;
	}

	public void setMapAddressCode(Map<String,String> mapAddressCode){
		this.mapAddressCode=mapAddressCode;
	}
    /**
	 * @uml.property  name="mapDeviceCode"
	 */
	public Map<String,String> getMapDeviceCode(){
		if(mapDeviceCode==null)
			mapDeviceCode = new HashMap<String,String>();
		return mapDeviceCode;
	}

	public void setMapDeviceCode(Map<String,String> mapControllerCode){
		mapDeviceCode=mapControllerCode;
	}
    /**
	 * @uml.property  name="mapElectricalCode"
	 */
	public Map<String,String> getMapElectricalCode(){
		if(mapElectricalCode==null)
			mapElectricalCode = new HashMap<String,String>();
		return mapElectricalCode;
	}
	
	public void setMapElectricalCode(Map<String,String> mapElectricalCode){
		this.mapElectricalCode=mapElectricalCode;
	}
    /**
	 * @uml.property  name="mapActionText"
	 */
	public Map<String,String> getMapActionText(){
		if(mapActionText==null)
			mapActionText = new HashMap<String,String>();
		return mapActionText;
	}
	public void setMapActionText(Map<String,String> mapActionText){
		this.mapActionText=mapActionText;
	}
    /**
	 * @uml.property  name="mapDefaultScene"
	 */
	public Map<String,String> getMapDefaultScene(){
		if(mapDefaultScene==null)
			mapDefaultScene = new HashMap<String,String>();
		return mapDefaultScene;
	}

	public Map<String, String> getMapCurtainAction() {
		if(mapCurtainAction==null)
			mapCurtainAction= new HashMap<String,String>();
		return mapCurtainAction;
	}

	public void setMapCurtainAction(Map<String, String> mapCurtainAction) {
		this.mapCurtainAction = mapCurtainAction;
	}
	public void setMapDefaultScene(Map<String,String> mapDefaultScene){
		this.mapDefaultScene=mapDefaultScene;
	}
	
	public String getDefaultAddressName(String code){
		return this.getMapAddressCode().get(code);
	}
	/**
	 * num must not be null. "1" returns the bare name and any other value is appended, e.g. a name
	 * "Bedroom" with num "2" gives "Bedroom2".
	 */
	public String getDefaultAddressName(String code,String num){
		if(num.equals("1"))
			return this.getDefaultAddressName(code);
		else{
			return this.getDefaultAddressName(code)+num;
		}
	}
	public String getDefaultDeviceName(String code){
		return this.getMapDeviceCode().get(code);
	}
	/**
	 * Same suffix rule as the address lookup, applied to the device map and, below, to the
	 * electrical map.
	 */
	public String getDefaultDeviceName(String code,String num){
		if(num.equals("1"))
			return getDefaultDeviceName(code);
		else
			return getDefaultDeviceName(code)+num;
	}
	public String getDefaultElectricalName(String code){
		return this.getMapElectricalCode().get(code);
	}
	public String getDefaultElectricalName(String code,String num){
		if(num.equals("1"))
			return getDefaultElectricalName(code);
		else
			return getDefaultElectricalName(code)+num;
	}
	
	/**
	 * An unknown code returns the ON text, and returns null if ON is also missing.
	 */
	public String getDefaultActionText(String code){

		String text =  getMapActionText().get(code);
		// Unknown codes fall back to the entry under key ON.
		if(text==null)
			text= getMapActionText().get(DevState.ON);
		return text;
	}
	
	public String getDefaultCurtainAction(String code){

		String text =  getMapCurtainAction().get(code);
		// Falls back to the action-text map entry ON, not to the curtain map.
		if(text==null)
			text= getMapActionText().get(DevState.ON);
		return text;
	}
	
	
	public String getDefaultSceneName(String code){
		return this.getMapDefaultScene().get(code);
	}
	
	public List<String> getListKey(Map<String,String> map){
		List<String> listKey = new ArrayList<String>();
		for(String key : map.keySet()){
			listKey.add(key);
		}
		return listKey;
	}
	public List<String> getListValue(Map<String,String> map){
		List<String> listValue = new ArrayList<String>();
		// This walks keySet in the same way as getListKey, so for a map left unchanged between the
		// two calls the keys and values pair up by index.
		for(String key : map.keySet()){
			listValue.add(map.get(key));
		}
		return listValue;
	}
}
