/*
 * Runs one device search: marks every stored device abnormal, sets MessageAnalysiser.isAsk, sends
 * the query through NetHelper and sleeps ten seconds for replies. It then calls unSearched if
 * searched is still false, otherwise searchOver to parse and save the replies.
 */
package alnoro.zsmarthome.net;

import alnoro.zsmarthome.User;
import alnoro.zsmarthome.device.Device;

public class SearchDeviceThread extends Thread {
	/**
	 * Static and volatile so a value written by another thread during the wait is seen when it
	 * ends.
	 */
	public static volatile boolean searched = false;
	private User user;
	private SearchDeviceResult searchDeviceResult;

	public SearchDeviceThread(User user, SearchDeviceResult searchDeviceResult) {
		setUser(user);
		setSearchDeviceResult(searchDeviceResult);
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public SearchDeviceResult getSearchDeviceResult() {
		return searchDeviceResult;
	}

	public void setSearchDeviceResult(SearchDeviceResult searchDeviceResult) {
		this.searchDeviceResult = searchDeviceResult;
	}

	@Override
	public void run() {
		// 发送询问指令
		MessageAnalysiser.isAsk = true;
		searched = false;
		for (Device device : getUser().getHomeMaster().getHouseKeeper()
				.getListDevice()) {
			device.setNormal(false);
		}
		NetHelper.getIns().send("$?#00");

		// 等待反馈信息超时处理
		try {
			// A fixed ten-second wait; replies do not end it early.
			sleep(10000);
			MessageAnalysiser.isAsk = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			// On interrupt isAsk stays true and neither callback runs.
			return;
		}
		if (!searched) {
			getSearchDeviceResult().unSearched();
		} else {
			getSearchDeviceResult().searchOver(getUser());
		}
	}
}
