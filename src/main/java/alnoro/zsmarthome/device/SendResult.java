/*
 * Callbacks for a send run. Subclasses must implement sendStart and sendFail, while netErr and
 * sendOk do nothing unless overridden.
 */
package alnoro.zsmarthome.device;

public abstract class SendResult {
	/*************************** 开始 *****************************************/
	public abstract void sendStart();

	/*************************** 网络异常 ****************************************/
	public void netErr(Device device) {
	}

	/*************************** 成功 ********************************************/
	public void sendOk(Device device) {
	}

	/*************************** 失败 ********************************************/
	public abstract void sendFail(Device device);
	
	
}
