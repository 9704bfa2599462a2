/*
 * Collects replies to a device search and turns them into device records merged into the user's
 * HomeMaster. Replies arrive through addToMsg into a shared static list; when a search ends,
 * searchOver runs startSave. startSave parses the list into a fresh HomeMaster, merges its devices
 * into the user's one, adds alarm devices to the security config, saves both to XML, calls
 * updateUI and then clears the list. Subclasses supply the unSearched and updateUI callbacks, and
 * static helpers remove devices left abnormal after a search from the device list and scene
 * triggers.
 */
package alnoro.zsmarthome.net;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.FileHelper;
import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.HouseKeeper;
import alnoro.zsmarthome.SecurityButler;
import alnoro.zsmarthome.User;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.SecurityModel;
import alnoro.zsmarthome.device.electrical.Electrical;
import alnoro.zsmarthome.linkage.Scene;

public abstract class SearchDeviceResult {
	public static List<String> listReceiveMsg = new ArrayList<String>();

	/**
	 * Exact duplicates are dropped, so the same reply received twice is stored once.
	 */
	public static synchronized void addToMsg(String msg) {
		boolean have = false;
		for (String str : listReceiveMsg) {
			if (str.equals(msg)) {
				have = true;
				break;
			}
		}
		if (!have)
			listReceiveMsg.add(msg);
	}

	public void searchOver(User user) {
		startSave(user);
	}

	public abstract void unSearched();

	public abstract void updateUI();

	/**
	 * Order matters: new devices are merged into the user's master before security and saving. The
	 * received list is cleared even when a step throws. Replies without device data count as
	 * unSearched.
	 */
	public void startSave(User user) {
		System.out.println("startSave");
		try {
			HomeMaster newHMaster = creatNewHomeMaster();
			if (newHMaster == null) {
				unSearched();
			} else {
				updateAndAddToDocHMaster(newHMaster, user.getHomeMaster());
				updateDeviceFromSecurityConfig(user);
				FileHelper.saveDeviceXml(user.getHomeMaster());
				FileHelper.saveSecurityXml(user.getSecurityConfig());
				updateUI();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listReceiveMsg.clear();
	}

	/*
	 * 根据接收到的信息生成新的HomeMaster对象
	 */
	private static HomeMaster creatNewHomeMaster() {
		// Works on a copy, so replies added while parsing are not seen here but are lost when
		// startSave clears the list.
		List<String> listMsg = new ArrayList<String>();
		listMsg.addAll(listReceiveMsg);
		// Cleared first so listErrMsg holds only the tokens this parse rejects.
		MessageAnalysiser.listErrMsg.clear();

		HomeMaster newHMaster = new HomeMaster();

		StringBuilder sb = new StringBuilder();
		for (String str : listMsg) {
			sb.append(str);
		}
		String content = sb.toString();
		System.out.println("creatNewHomeMaster:" + content);
		// 过滤不含数据的字符串
		if (!content.contains("$!:"))
			return null;
		StringBuilder strB = new StringBuilder();
		int head = content.indexOf("!");
		int end = content.indexOf("#");
		// Takes each text between a '!' and the next '#'. For "$!:A1B2C3:D4E5F6#3f" this appends
		// ":A1B2C3:D4E5F6", then the rest "3f" has no '!' and the loop stops; a '#' before the
		// next '!' also ends it.
		while (head != -1 && (head + 1 < end) && (head + 1 < content.length())) {
			String str = content.substring(head + 1, end);
			strB.append(str);

			// A '#' as the last character leaves nothing to scan, and substring would yield an
			// empty string.
			if ((end + 1) >= content.length())
				break;
			content = content.substring(end + 1);
			head = content.indexOf("!");
			end = content.indexOf("#");
		}
		System.out.println("recSB:" + strB.toString());
		// Segments are joined with no separator, so tokens are split only by colons; the example
		// above gives "", "A1B2C3" and "D4E5F6".
		String[] arryDevice = strB.toString().split(":");

		// 去掉重复数据给新的集合
		List<String> listDeviceMsg = new ArrayList<String>();
		for (String str : arryDevice) {
			boolean have = false;
			for (String strMsg : listDeviceMsg) {
				if (strMsg.equals(str)) {
					have = true;
					break;
				}
			}
			if (!have) {
				listDeviceMsg.add(str);
			}
		}
		for (String str : listDeviceMsg) {
			// Only six-character tokens become devices; the leading empty token from the example
			// is logged and skipped without going to listErrMsg.
			if (str.length() != 6) {
				System.out.println("error msg :" + str);
				continue;
			}
			Device ele = creatNewDevice(str);
			if (ele != null) {
				newHMaster.addDevice(ele);
			} else {
				MessageAnalysiser.listErrMsg.add(str);
			}

		}
		for (Device device : newHMaster.getHouseKeeper().getListDevice()) {
			System.out.println("SearchDeviceResult createNewHM: "
					+ device.toString());
		}
		return newHMaster;
	}

	/*
	 * 将新搜索到的设备加到文档对象中，并更新状态
	 */
	private static void updateAndAddToDocHMaster(HomeMaster newHMaster,
			HomeMaster docHMaster) {
		HouseKeeper newHKeeper = newHMaster.getHouseKeeper();
		HouseKeeper docHKeeper = docHMaster.getHouseKeeper();
		for (Device device : newHKeeper.getListDevice()) {
			Device eqDevice = docHKeeper.getEqualsDevice(device);
			if (eqDevice == null) {
				device.setNormal(true);
				docHMaster.addDevice(device);
			} else
				eqDevice.setNormal(true);
		}
	}

	/*
	 * 找出文档中状态不正常（本次未搜索到）的设备
	 */
	public static List<Device> getAbnormalDevice(HouseKeeper docHKeeper) {
		List<Device> listAbnormalDevice = new ArrayList<Device>();
		for (Device device : docHKeeper.getListDevice()) {
			if (!device.isNormal())
				listAbnormalDevice.add(device);
		}
		return listAbnormalDevice;
	}

	public static void removeAbnormalDeviceFromDocHMaster(
			HouseKeeper docHKeeper, List<Device> listAbnormalDevice) {
		// Iterates backwards so removing by index does not shift the items still to be checked.
		for (int i = docHKeeper.getListDevice().size() - 1; i >= 0; i--) {
			Device device = docHKeeper.getListDevice().get(i);
			if (listAbnormalDevice.contains(device))
				docHKeeper.getListDevice().remove(i);
		}
	}

	public static void removeAbnormalDeviceFromLinkageMaster(User user,
			List<Device> listAbnormalDevice) {
		updateListScene(user.getLinkageMaster().getSceneHelper()
				.getListScene(), listAbnormalDevice);
		updateListScene(user.getLinkageMaster().getTimingHelper()
				.getListScene(), listAbnormalDevice);
	}

	private static void updateListScene(List<Scene> listScene,
			List<Device> listAbnormalDevice) {
		for (Scene scene : listScene) {
			for (int i = scene.getTrigger().getListLinkedDevice().size() - 1; i >= 0; i--) {
				boolean have = false;
				LinkedDevice ld = scene.getTrigger().getListLinkedDevice()
						.get(i);
				// Electrical entries are matched by their controller, so removing a controller
				// removes the links of every electrical it drives.
				if (ld.getDevice() instanceof Electrical) {
					Device dev = ((Electrical) ld.getDevice()).getController();
					if (listAbnormalDevice.contains(dev))
						have = true;
				} else if (listAbnormalDevice.contains(ld.getDevice())) {
					have = true;
				}
				if (have) {
					scene.getTrigger().getListLinkedDevice().remove(i);
				}
			}
		}
	}

	/*
	 * 将设备模块中未加入安防配置的报警设备加入安防配置
	 */
	public static void updateDeviceFromSecurityConfig(User user) {
		// Only the first security model is checked, and each butler device is cast to AlarmDevice;
		// any exception stops the loop and is only printed.
		try {
			SecurityButler securityButler = user.getHomeMaster()
					.getSecurityButler();
			SecurityModel security = user.getSecurityConfig()
					.getListSecurityModel().get(0);
			for (Device device : securityButler.getListDevice()) {
				if (!security.have(device))
					user.getSecurityConfig().addAlarmDevice(
							(AlarmDevice) device);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 创建设备对象
	private static Device creatNewDevice(String msg) {
		Device device = DeviceAssistent.getDeviceFromFeedBack(msg);
		return device;
	}
}
