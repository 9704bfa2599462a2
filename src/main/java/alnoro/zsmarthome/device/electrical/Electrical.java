package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.EDeviceModel;
import alnoro.zsmarthome.device.ICtrlableDevice;

/**
 * 电器/开关量类
 * 
 */
public class Electrical extends Device implements ICtrlableDevice,Cloneable {
	private Controller controller;	
	private int onKeepTime;
	private boolean gearChanged;

	public Controller getController() {
		return controller;
	}

	


	public void setController(Controller controller) {
		this.controller = controller;
	}



	public int getOnKeepTime() {
		return onKeepTime;
	}

	public void setOnKeepTime(int onKeepTime) {
		this.onKeepTime = onKeepTime;
	}


	public boolean isGearChanged() {
		return gearChanged;
	}

	public void setGearChanged(boolean gearChanged) {
		this.gearChanged = gearChanged;
	}

	/**
	 * controller must not be null; its address becomes this device's address.
	 */
	public Electrical(Controller controller, String code, String num) {
		super(controller.getAddress(), code, num);
		setController(controller);
	}

	public Electrical(Controller controller, String code, String num, String state) {
		this(controller, code, num);
		setState(state);
	}	
	
	@Override
	public String getCoding() {
		// The controller's string form, followed by code, '_' and num.
		return controller+getCode()+ '_'+getNum();
	}
	
	@Override
	public Object clone(){
		Electrical electrical = null;
		try {
			electrical = (Electrical)super.clone();
			// The copy gets its own controller clone. Returns null if cloning is refused.
			electrical.controller = (Controller)controller.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return electrical;
	}

	

	@Override
	public String turnOn() {
		// Orders are a prefix letter (C control, Q query, S set), controller coding, separator,
		// action digit, then num. Example: num 2 gives '32' after the separator here.
		String order = "C"
				+ this.getController().getCoding() +
				HomeMaster.SEPARATOR + "3"+ this.getNum();		
		setOrder(order);
		return order;
	}

	@Override
	public String turnOff() {
		String order = "C"
				+ this.getController().getCoding() +
				HomeMaster.SEPARATOR + "4"+ getNum();
		setOrder(order);
		return order;
	}
	
	@Override
	public String turnQueryStatus() {
		String order = "Q"
				+ this.getController().getCoding() +
				HomeMaster.SEPARATOR + "7"+ getNum();
		setOrder(order);
		return order;
	}
	
	// 查询剩余保持时间
	@Override
	public String turnQueryOnKeepTime() {
		String order = "Q"
				+ this.getController().getCoding() 
				+ HomeMaster.SEPARATOR + "6" 
				+ this.getNum();	
		setOrder(order);
		return order;
	}
	
	// 设置时间
	@Override
	public String turnSetOnKeepTime(String time) {
		// time is appended right after num with no separator.
		String order = "S"
				+ this.getController().getCoding() 
				+ HomeMaster.SEPARATOR + "6" 
				+ this.getNum()
				+ time;	
		setOrder(order);
		return order;
	}

	@Override
	public String turnState() {
		// State '3' means on, so this toggles; any other state turns the device on.
		if (getState().equals("3")) {
			return turnOff();
		}
		return turnOn();
	}
	
	@Override
	public String turnToLocalModel() {
		// 'a' selects the control model, followed by the model code.
		String order = "S"
				+ getController().getCoding()
				+ HomeMaster.SEPARATOR	+ "a" 
				+ EDeviceModel.LOCAL.code;		
		setOrder(order);
		return order;
	}
	
	@Override
	public String turnToRemoteModel() {
		String order = "S"
				+ getController().getCoding()
				+ HomeMaster.SEPARATOR	+ "a" 
				+ EDeviceModel.REMOTE.code;		
		setOrder(order);
		return order;
	}
	
	@Override
	public boolean isWorking() {
		return getState().equals("3");
	}
	
	

	@Override
	public boolean handle(String state) {
		// Always returns true, whatever the base handling does.
		super.handle(state);
		handleLinked(state);
		return true;
	}
	
	@Override
	public void handleLinked(String state) {
		// The received state is used as the action digit, so state '3' builds the same order as
		// turnOn.
		String order = "C"
				+ this.getController().getCoding() +  HomeMaster.SEPARATOR + state + this.getNum();		
		setOrder(order);
	}

	
}
