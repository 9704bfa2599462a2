/*
 * Holds the list of security modes and the selected mode. The list is rebuilt from DefaultConfig's
 * default scenes whenever it is read while empty. addAlarmDevice gives every mode its own pairing
 * of the device with a style, and runModelConfig applies one mode's styles to its devices, falling
 * back to mode "03" when the coding is not found.
 */
package alnoro.zsmarthome.device.collector;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.DefaultConfig;

public class SecurityConfig {
	private List<SecurityModel> listSecurityModel;

	private SecurityModel selectedSecurityModel;

	/**
	 * getListSecurityModel refills an empty list before this clear, and the next read refills it
	 * again, so init in effect resets the modes to the defaults.
	 */
	public void init() {
		getListSecurityModel().clear();
		setSelectedSecurityModel(null);
	}

	public List<SecurityModel> getListSecurityModel() {
		if (listSecurityModel == null)
			listSecurityModel = new ArrayList<SecurityModel>();
		// A list stored empty through setListSecurityModel is refilled here too, because
		// initDefaultSecurityConfig clears and fills that same list.
		if (listSecurityModel.size() == 0)
			initDefaultSecurityConfig();
		return listSecurityModel;
	}

	public void setListSecurityModel(List<SecurityModel> listSecurityModel) {
		this.listSecurityModel = listSecurityModel;
	}

	public SecurityModel getSelectedSecurityModel() {
		// Falls back to the first mode and keeps it, so the selection is non-null whenever the
		// list has entries.
		if (selectedSecurityModel == null) {
			if (!getListSecurityModel().isEmpty()) {
				selectedSecurityModel = getListSecurityModel().get(0);
			}
		}
		return selectedSecurityModel;
	}

	public void setSelectedSecurityModel(SecurityModel selectedSecurityModel) {
		this.selectedSecurityModel = selectedSecurityModel;
	}

	/**
	 * 加入一个场景模式,加入成功,则返回true.反之,返回false
	 */
	public boolean addSecurityModel(SecurityModel securityModel) {
		if (securityModel == null)
			return false;
		boolean added = false;
		if (!getListSecurityModel().contains(securityModel)) {
			added = getListSecurityModel().add(securityModel);
		}
		return added;
	}

	/**
	 * 在所有防备模式中加入该设备
	 */
	public boolean addAlarmDevice(AlarmDevice alarmDevice) {// 加入防备
		if (alarmDevice == null)
			return false;
		boolean added = false;
		// The returned flag is the result for the last mode in the list only, not a combined
		// result over all modes.
		for (SecurityModel model : getListSecurityModel()) {
			// 每个模式各有一份，修改一个模式的预案不影响其他模式
			AlarmDeviceAndStyle alarmAndStyle = new AlarmDeviceAndStyle();
			alarmAndStyle.setAlarmElectrical(alarmDevice);
			alarmAndStyle.setAlarmStyle(alarmDevice.getAlarmStyle());
			if (model.getCoding().equals("02")) {// 02模式下使用SEND
				alarmAndStyle.setAlarmStyle(EAlarmStyle.SEND);
			}
			added = model.addAlarmElectricalAndStyle(alarmAndStyle);
		}
		return added;
	}

	/**
	 * 从每个模式里面,删除这个设备
	 * 
	 * @param alarmDevice
	 */
	public void removeDeviceFromEveryModel(AlarmDevice alarmDevice) {
		for (SecurityModel model : getListSecurityModel()) {
			for (AlarmDeviceAndStyle alarmAndStyle : model.getListAlarmAndStyle()) {
				// At most one pair is removed per mode, and the loop breaks right after the
				// removal so the for-each does not go on over the changed list.
				if (alarmAndStyle.getAlarmElectrical().equals(alarmDevice)) {
					model.getListAlarmAndStyle().remove(alarmAndStyle);
					break;
				}
			}
		}
	}

	public boolean runModelConfig(String modelCoding) {
		if (modelCoding == null || modelCoding.isEmpty())
			return false;
		boolean runned = false;
		for (SecurityModel model : getListSecurityModel()) {
			if (model.getCoding().equals(modelCoding)) {
				model.runConfig();
				runned = true;
				break;
			}
		}
		// For example, "07" matches no mode, so mode "03" runs; if no mode is coded "03" either,
		// the method returns false.
		if (!runned) {// 没找到,执行编码为03的模式
			for (SecurityModel model : getListSecurityModel()) {
				if (model.getCoding().equals("03")) {
					model.runConfig();
					runned = true;
					break;
				}
			}
		}

		return runned;
	}

	public boolean runModelConfig(SecurityModel securityModel) {
		if (securityModel == null) {
			return false;
		}

		return runModelConfig(securityModel.getCoding());
	}

	/**
	 * 重置为默认的防备模式
	 */
	public void initDefaultSecurityConfig() {
		if (listSecurityModel == null) {
			listSecurityModel = new ArrayList<SecurityModel>();
		} else {
			listSecurityModel.clear();
		}

		// Keys are parsed as integers, so "02" parses to 2 and is kept while "03" is skipped. A
		// non-numeric key throws NumberFormatException. Modes are added in the map's key iteration
		// order.
		for (String key : DefaultConfig.getInstance().getMapDefaultScene().keySet()) {
			int iKey = Integer.parseInt(key);
			if (iKey == 0 || iKey == 1 || iKey == 2) {
				SecurityModel model = new SecurityModel(key);
				model.setName(DefaultConfig.getInstance().getMapDefaultScene().get(key));
				listSecurityModel.add(model);
			} else {
				continue;
			}
		}
	}

}
