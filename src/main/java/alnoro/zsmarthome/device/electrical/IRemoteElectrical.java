/*
 * Commands shared by remote-controlled appliances: single-digit action codes for study, test,
 * save, send and clean, plus the methods that build those orders.
 */
package alnoro.zsmarthome.device.electrical;

import alnoro.zsmarthome.device.ICtrlable;

public interface IRemoteElectrical extends ICtrlable {	
	
	public final static String CHILD_NUM = "3";
	public final static String STUDY = "4";
	public final static String TEST = "5";
	public final static String SAVE = "6";
	public final static String SEND = "7";
	public final static String CLEAN = "8";
	public final static String REMOTE_STYLE = "9";// 样式切换
	

	public String turnCtrl();
	
	public String turnStudy();

	public String turnTest();

	public String turnSave();

	public String turnClean();

	
}
