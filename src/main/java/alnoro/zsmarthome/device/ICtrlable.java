package alnoro.zsmarthome.device;

import alnoro.zsmarthome.IHome;

/**
 * 可控制对象接口<br>
 * 如设备、家电
 * 
 */
public interface ICtrlable extends IHome {

	/* 设备实时控制功能 */
	/**
	 * 打开
	 * 
	 * @return 指令
	 */
	public String turnOn();

	/**
	 * 关闭
	 * 
	 * @return 指令
	 */
	public String turnOff();

	/**
	 * 状态切换
	 * 
	 * @return 指令
	 */
	public String turnState();

	/**
	 * 是否处于工作状态
	 * 
	 * @return 是否处于工作状态
	 */
	public boolean isWorking();
}
