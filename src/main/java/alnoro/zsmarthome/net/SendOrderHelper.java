/*
 * Singleton that frames and sends command strings. getFinalOrder wraps data as "$data#cc", where
 * cc is a two-digit lower-case hex checksum. The other methods start a search thread, let devices
 * send their own orders, or write a framed or raw string to net pots.
 */
package alnoro.zsmarthome.net;

import java.util.List;

import alnoro.zsmarthome.User;
import alnoro.zsmarthome.device.Device;

public class SendOrderHelper {
	private static SendOrderHelper sendHelper = new SendOrderHelper();

	private SendOrderHelper() {
	}

	public static SendOrderHelper getInstance() {
		return sendHelper;
	}

	/*
	 * 计算校验
	 */
	public String getVerify(String data) {
		// Sums the bytes and keeps the low 8 bits: "AB" gives 65+66=131, hex "83"; a sum of 300
		// masks to 44, hex "2c". Bytes are signed, so non-ASCII bytes subtract, but the mask still
		// gives 0 to 255.
		int chksum = 0;
		byte[] tmpString = data.getBytes();
		for (int i = 0; i < tmpString.length; i++) {
			chksum += tmpString[i];
		}
		chksum = chksum & 0xFF;
		String hex = Integer.toHexString(chksum);
		// Pads to two digits, so a sum of 10 gives "0a".
		if (hex.length() < 2)
			hex = "0" + hex;
		return hex;
	}

	public String getFinalOrder(String data) {
		return "$" + data + "#" + this.getVerify(data);
	}

	/*
	 * 发送询问指令
	 */
	public void sendAskOrder(User user, SearchDeviceResult searchDeviceResult) {
		SearchDeviceThread th = new SearchDeviceThread(user, searchDeviceResult);
		th.start();
	}

	/*
	 * 设备操作指令，交由设备自身发送其当前指令
	 */
	public void sendDeviceOrder(Device device) {
		device.sendMessage();
	}

	public void sendListDeviceOrder(List<Device> listDevice) {
		for (Device device : listDevice) {
			sendDeviceOrder(device);
		}
	}

	/*
	 * 直送指令｛头：‘$’，尾：‘#’，校验｝
	 */
	public void sendMiddleOrder(String order, NetPotHelper nph) {
		// Every pot in the helper gets the same framed text, e.g. "AB" is sent as "$AB#83".
		for (NetPot np : nph.getListNetPot()) {
			np.sendMessage(getFinalOrder(order));
		}
	}

	/*
	 * 原样发送字符串指令
	 */
	public void sendStringOrder(NetPot np, String order) {
		// Sent without framing or checksum; a null pot is ignored.
		if (np != null)
			np.sendMessage(order);
	}
}
