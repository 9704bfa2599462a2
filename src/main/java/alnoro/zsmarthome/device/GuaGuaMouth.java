/*
 * A device that builds a control command carrying spoken text as its payload. setContent ignores
 * null, so content is never null. speak returns the command without storing it as the order, so
 * sendMessage does not send it.
 */
package alnoro.zsmarthome.device;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.address.Address;

/***
 * 呱呱嘴
 * 
 * 
 */
public class GuaGuaMouth extends Device {
	
	/** 说话内容 */
	private String content = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		if (content != null) {
			this.content = content;
		}
	}

	public GuaGuaMouth(String code, String num) {
		super(code, num);
	}

	public GuaGuaMouth(Address address, String code, String num) {
		super(address, code, num);
	}

	public synchronized String speak() {
		return speak(getContent());
	}

	/**
	 * 说话
	 * 
	 * @param content
	 * @return
	 */
	public synchronized String speak(String content) {
		String order = CTRL_HEAD + getCoding() + HomeMaster.SEPARATOR + content;
		return order;
	}


}
