package alnoro.zsmarthome.device.electrical;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.DefaultConfig;
import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.Controller;

/**
 * Holds one current button code. Every order uses the code set last, so set it immediately before
 * building an order.
 */
public class SimpleRemote extends Electrical implements IRemoteElectrical  {
	
	private String ButtonCode;

	public SimpleRemote(Controller controller, String code, String num) {
		super(controller, code, num);
	}

	public SimpleRemote(Controller controller, String code, String num,
			String state) {
		super(controller, code, num, state);
	}
	
	/**
	 * to get ButtonCode
	 * 
	 * @return the ButtonCode
	 */
	public String getButtonCode() {
		return ButtonCode;
	}

	/**
	 * @param studyCode
	 */
	public void setButtonCode(String studyCode) {
		ButtonCode = studyCode;
	}
	
	/**
	 * Shared prefix: "C", controller, separator, "3", this device's toString, button code,
	 * separator. Callers append one digit: turnCtrl "7", turnStudy "4", turnTest "5", turnSave
	 * "6", turnClean "8".
	 */
	private String getDefaultString() {
		return "C" + getController() + HomeMaster.SEPARATOR
				+ "3" + this.toString()
				+ getButtonCode() + HomeMaster.SEPARATOR;
	}

	
	public String turnCtrl() {
		String order = getDefaultString() + "7";
		setOrder(order);
		return order;
	}

	public String turnStudy() {
		String order = getDefaultString() + "4";
		setOrder(order);
		return order;
	}

	public String turnTest() {
		String order = getDefaultString() + "5";
		setOrder(order);
		return order;
	}

	public String turnSave() {
		String order = getDefaultString() + "6";
		setOrder(order);
		return order;
	}

	public String turnClean() {
		String order = getDefaultString() + "8";
		setOrder(order);
		return order;
	}

	
	/**
	 * The linked state doubles as the button code, and the order is built before the state is
	 * recorded.
	 */
	public void handleLinked(String state) {
		setButtonCode(state);
		turnCtrl();
		setState(state);
	}

	
	/**
	 * Returns a new list each call with two buttons, ids "01" and "02", whose texts come from
	 * DefaultConfig keys "3" and "4".
	 */
	public List<CustomButton> getElectricalActions() {
		List<CustomButton> listButtons = new ArrayList<CustomButton>();
		
		CustomButton cb = new CustomButton();
		cb.setId("01");
		cb.setText(DefaultConfig.getInstance().getDefaultActionText("3"));
		listButtons.add(cb);
		
		cb = new CustomButton();
		cb.setId("02");
		cb.setText(DefaultConfig.getInstance().getDefaultActionText("4"));
		listButtons.add(cb);
		
		return listButtons;
	}
	/*
	 * (non-Javadoc)
	 * @see alnoro.zsmarthome.device.Device#sendMessage()
	 */
	@Override
	public boolean sendMessage() {
		return true;
	}
}
