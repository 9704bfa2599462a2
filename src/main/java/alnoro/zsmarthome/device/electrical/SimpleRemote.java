package alnoro.zsmarthome.device.electrical;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.DefaultConfig;
import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.DevState;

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
	 * Shared prefix: CTRL_HEAD, controller, separator, CHILD_NUM, this device's toString, button
	 * code, separator. Callers append one digit: turnCtrl SEND, turnStudy STUDY, turnTest TEST,
	 * turnSave SAVE, turnClean CLEAN.
	 */
	private String getDefaultString() {
		return CTRL_HEAD + getController() + HomeMaster.SEPARATOR
				+ CHILD_NUM + this.toString()
				+ getButtonCode() + HomeMaster.SEPARATOR;
	}

	
	public String turnCtrl() {
		String order = getDefaultString() + SEND;
		setOrder(order);
		return order;
	}

	public String turnStudy() {
		String order = getDefaultString() + STUDY;
		setOrder(order);
		return order;
	}

	public String turnTest() {
		String order = getDefaultString() + TEST;
		setOrder(order);
		return order;
	}

	public String turnSave() {
		String order = getDefaultString() + SAVE;
		setOrder(order);
		return order;
	}

	public String turnClean() {
		String order = getDefaultString() + CLEAN;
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
	 * DefaultConfig keys ON and OFF.
	 */
	public List<CustomButton> getElectricalActions() {
		List<CustomButton> listButtons = new ArrayList<CustomButton>();
		
		CustomButton cb = new CustomButton();
		cb.setId("01");
		cb.setText(DefaultConfig.getInstance().getDefaultActionText(DevState.ON));
		listButtons.add(cb);
		
		cb = new CustomButton();
		cb.setId("02");
		cb.setText(DefaultConfig.getInstance().getDefaultActionText(DevState.OFF));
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
