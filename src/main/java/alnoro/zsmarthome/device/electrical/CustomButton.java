/*
 * Plain holder for one remote-control button; XmlTest saves it with an ECustomRemote and checks
 * that the id, text and Local position come back.
 */
package alnoro.zsmarthome.device.electrical;

/**
 * 遥控器上的一个按钮：编号、文字和布局位置
 */
public class CustomButton {
	private String id;
	private String text;
	private Local local;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Local getLocal() {
		return local;
	}

	public void setLocal(Local local) {
		this.local = local;
	}
}
