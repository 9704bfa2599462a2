package alnoro.zsmarthome.device;

import java.util.List;

import alnoro.zsmarthome.device.electrical.Electrical;

/**
 * 控制器
 * 
 */
public interface IController {
	/**
	 * Electrical devices attached to this controller. The selection methods below move through
	 * this list.
	 */
	public List<Electrical> getListElectrical();

	public void setListElectrical(List<Electrical> listElectrical);

	/**
	 * 添加电器
	 * 
	 * @param electrical
	 * @return
	 */
	public boolean add(Electrical electrical);

	/**
	 * 移除电器
	 * 
	 * @param electrical
	 * @return
	 */
	public boolean remove(Electrical electrical);

	/**
	 * 获取相等的电器
	 * 
	 * @return
	 */
	public Electrical getEqulesElectrical(Electrical electrical);

	/**
	 * 获取当前选中的用电设备 (通过此接口，首次操作用电设备，对于无线面板类(蓝牙遥控器)，可重新配置，极大的提高交互体验)
	 * 
	 * @return
	 */
	public Electrical getSelectedElectrical();

	/**
	 * The selection can be set directly by object or by index. nextElectrical and
	 * previousElectrical move it through the same list.
	 */
	public void setSelectedElectrical(Electrical selectedElectrical);

	/**
	 * 设置当前选中的用电设备
	 * 
	 * @param index
	 */
	public void setSelectedElectrical(int index);

	/**
	 * 下一个
	 */
	public void nextElectrical();

	/**
	 * 上一个
	 */
	public void previousElectrical();

	public List<String> getListEleNames();

	/**
	 * 获取用电设备（根据索引）
	 * 
	 * @param index
	 * @return
	 */
	public Electrical getElectrical(int index);
}
