/*
 * Represents a switchable channel numbered under a Controller and builds the text orders that
 * control or query it. Each turn method joins a head, the controller's coding, SEPARATOR, a
 * DevState action and this channel's number, then stores the order with setOrder and returns it.
 * handle passes the state to the base class and then rebuilds a control order from it.
 */
package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.DevState;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.EDeviceModel;
import alnoro.zsmarthome.device.ICtrlableDevice;

/**
 * 电器/开关量类
 * 
 */
public class Electrical extends Device implements ICtrlableDevice,Cloneable {
	/**
	 * Owning controller; its address becomes this device's address at construction, and its coding
	 * starts every order.
	 */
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

	public Electrical(Controller controller, String code, String num) {
		// controller must not be null; its address is read before the field is set.
		super(controller.getAddress(), code, num);
		setController(controller);
	}

	public Electrical(Controller controller, String code, String num, String state) {
		this(controller, code, num);
		setState(state);
	}	
	
	@Override
	public String getCoding() {
		// The controller object is joined by string conversion, then the code, an underscore and
		// the number.
		return controller+getCode()+ '_'+getNum();
	}
	
	@Override
	public Object clone(){
		Electrical electrical = null;
		try {
			electrical = (Electrical)super.clone();
			// Copies the controller too, so changing a clone's controller leaves the original
			// untouched; if the base clone fails, null is returned.
			electrical.controller = (Controller)controller.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return electrical;
	}

	

	@Override
	public String turnOn() {
		String order = CTRL_HEAD
				+ this.getController().getCoding() +
				HomeMaster.SEPARATOR + DevState.ON+ this.getNum();		
		setOrder(order);
		return order;
	}

	@Override
	public String turnOff() {
		String order = CTRL_HEAD
				+ this.getController().getCoding() +
				HomeMaster.SEPARATOR + DevState.OFF+ getNum();
		setOrder(order);
		return order;
	}
	
	@Override
	public String turnQueryStatus() {
		String order = QUERY_HEAD
				+ this.getController().getCoding() +
				HomeMaster.SEPARATOR + DevState.STATUS+ getNum();
		setOrder(order);
		return order;
	}
	
	// 查询剩余保持时间
	@Override
	public String turnQueryOnKeepTime() {
		String order = QUERY_HEAD
				+ this.getController().getCoding() 
				+ HomeMaster.SEPARATOR + DevState.ON_KEEP_TIME 
				+ this.getNum();	
		setOrder(order);
		return order;
	}
	
	// 设置时间
	@Override
	public String turnSetOnKeepTime(String time) {
		// time is appended exactly as given, with no padding or checks, so the caller must supply
		// it in the form the device expects.
		String order = SET_HEAD
				+ this.getController().getCoding() 
				+ HomeMaster.SEPARATOR + DevState.ON_KEEP_TIME 
				+ this.getNum()
				+ time;	
		setOrder(order);
		return order;
	}

	@Override
	public String turnState() {
		// Only ON counts as on, so this toggles; any other state turns the device on.
		if (getState().equals(DevState.ON)) {
			return turnOff();
		}
		return turnOn();
	}
	
	@Override
	public String turnToLocalModel() {
		// SET_MODEL selects the control model, followed by the model code.
		String order = SET_HEAD
				+ getController().getCoding()
				+ HomeMaster.SEPARATOR	+ DevState.SET_MODEL 
				+ EDeviceModel.LOCAL.code;		
		setOrder(order);
		return order;
	}
	
	@Override
	public String turnToRemoteModel() {
		String order = SET_HEAD
				+ getController().getCoding()
				+ HomeMaster.SEPARATOR	+ DevState.SET_MODEL 
				+ EDeviceModel.REMOTE.code;		
		setOrder(order);
		return order;
	}
	
	@Override
	public boolean isWorking() {
		// Same test as turnState, so any state other than ON counts as not working.
		return getState().equals(DevState.ON);
	}
	
	

	@Override
	public boolean handle(String state) {
		// The base return value is ignored; this always reports success.
		super.handle(state);
		handleLinked(state);
		return true;
	}
	
	@Override
	public void handleLinked(String state) {
		// The received state is used as the action digit, so state ON builds the same order as
		// turnOn.
		String order = CTRL_HEAD
				+ this.getController().getCoding() +  HomeMaster.SEPARATOR + state + this.getNum();		
		setOrder(order);
	}

	
}
