/*
 * Static factory that turns a controller, device code and number into the matching Electrical
 * subclass. The overloads chain downward: the user overload asks the HomeMaster for the number,
 * the next ones default the state to "1" and the name to the configured default, and the last
 * builds through initElectrical and then sets state and name. getElectrical(String) rebuilds a
 * device from a coding text.
 */
package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.DefaultConfig;
import alnoro.zsmarthome.User;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.DeviceAssistent;

/**
 * 获取电器对象的类
 * 
 */
public class ElectricalAssistent {
	
	public static Electrical getElectrical(User user, Controller controller,
			String code) {
		String num = user.getHomeMaster().getElectricalNum(code, controller);
		Electrical electrical = getElectrical(controller, code, num, "1");
		return electrical;
	}

	public static Electrical getElectrical(Controller controller,
			String code, String num) {
		Electrical electrical = getElectrical(controller, code, num, "1");		
		return electrical;
	}	
	
	public static Electrical getElectrical(Controller controller,
			String code, String num, String state) {		
		String defaultName = DefaultConfig.getInstance().getDefaultElectricalName(code, num);		
		Electrical electrical = getElectrical(controller, code, num, state,defaultName);
		return electrical;
	}

	


	public static Electrical getElectrical(Controller controller, String code,
			String num, String state, String name) {
		Electrical electrical;
		electrical = initElectrical(controller, code, num);
		electrical.setState(state);
		electrical.setName(name);		
		return electrical;
	}
	
	

	private static Electrical initElectrical(Controller controller,
			String code, String num) {
		Electrical electrical;
		// Codes with no dedicated class, such as SCREEN or VALVE, fall back to plain Electrical;
		// WINDOW maps to ThreeStateEle.
		if (code.equals(ElectricalCodes.LAMP)) {
			electrical = new Lamp(controller, code, num);	
		} else if (code.equals(ElectricalCodes.CURTAIN)) {
			electrical = new Curtain(controller, code, num);			
		} else if (code.equals(ElectricalCodes.WINDOW)) {
			electrical = new ThreeStateEle(controller, code, num);
		} else if (code.equals(ElectricalCodes.AIRCON)) {
			electrical = new AirCon(controller, code, num);	
		} else if (code.equals(ElectricalCodes.TV)) {
			electrical = new Television(controller, code, num);	
		} else if (code.equals(ElectricalCodes.PROJECTOR)) {
			electrical = new Projector(controller, code, num);	
		}else if (code.equals(ElectricalCodes.CUSTOM_LAYOUT_ELECTRICAL)) {
			electrical = new ECustomRemote(controller, code, num);	
		} else{
			electrical = new Electrical(controller, code, num);	
		}
		return electrical;
	}
	
	public static Electrical getElectrical(String coding) {
		// Null text, text without a comma, or text shorter than 12 characters gives null;
		// otherwise the text is split at the comma into a controller part and an electrical part,
		// each split at colons into code and number.
		if(coding==null || !coding.contains(",") || coding.length()<12){
			return null;
		}
		String[] arryDevice = coding.split(",");
		String[] arryCtrl = arryDevice[0].split(":");
		String[] arryEle = arryDevice[1].split(":");
		// The result is cast, so the controller code must yield a Controller, or a
		// ClassCastException is thrown.
		Controller ctrl = (Controller)DeviceAssistent.getDevice(arryCtrl[0], arryCtrl[1]);
		Electrical electrical = getElectrical(ctrl, arryEle[0], arryEle[1]);
		return electrical;
	}
	
	
}
