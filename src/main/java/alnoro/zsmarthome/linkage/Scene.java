package alnoro.zsmarthome.linkage;

import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.device.collector.SimpleTrigger;

/**
 * 触发联动实体类
 * 
 */
public class Scene implements Comparable<Scene>{
	/**
	 * Equality, hash and ordering all use coding only, so two scenes with the same coding count as
	 * one in SceneHelper.
	 */
	private String coding;// 编码
	private String name;// 触发联动名
	private String state;// 执行触发联动
	private SimpleTrigger trigger;// 触发联动信息

	/**
	 * @return the coding
	 */
	public String getCoding() {
		// A null coding becomes "", so compareTo, equals and hashCode never meet null.
		if (coding == null) {
			coding = "";
		}
		return coding;
	}

	/**
	 * @param coinge
	 *            to set coding
	 */
	public void setCoding(String coinge) {
		this.coding = coinge;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		if (name == null) {
			name = "";
		}
		return name;
	}

	/**
	 * @param name
	 *            to set name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * to get state
	 * 
	 * @return
	 */
	public String getState() {
		// An unset state reads as "4". SceneHelper sets "3" whenever a scene is selected or
		// triggered.
		if (state == null) {
			state = "4";
		}
		return state;
	}

	/**
	 * to set state
	 * 
	 * @param state
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * constructor of Scene
	 */
	public Scene() {
	}

	/**
	 * constructor of Scene
	 * 
	 * @param code
	 *            设置编码
	 */
	public Scene(String code) {
		this();
		setCoding(code);
	}

	/**
	 * constructor of Scene
	 * 
	 * @param coding
	 *            设置编码
	 * @param name
	 *            设置触发联动名
	 */
	public Scene(String coding, String name) {
		this(coding);
		setName(name);
	}

	/**
	 * 获取Trigger
	 * 
	 * @return
	 */
	public SimpleTrigger getTrigger() {
		if (trigger == null) {
			trigger = new SimpleTrigger();
		}
		return trigger;
	}

	/**
	 * 设置Trigger
	 * 
	 * @param trigger
	 */
	public void setTrigger(SimpleTrigger trigger) {
		this.trigger = trigger;
	}

	/**
	 * 触发并发送信息
	 */
	public void sendMessage() {
		// Return values are ignored, so every linked device is sent to even if one reports false.
		for (LinkedDevice ld : getTrigger().getListLinkedDevice()) {
			ld.getDevice().sendMessage();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Scene o) {
		// A null argument sorts before every scene.
		if(o == null)
			return 1;
		return getCoding().compareTo(o.getCoding());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return this.getCoding().hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj instanceof Scene) {
			Scene scene = (Scene) obj;
			if (scene.getCoding().equals(this.getCoding())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
