/*
 * Sends a device's order on its own thread through NetHelper and retries until the device shows a
 * reply. The whole run is bracketed by the device's sending flag, and progress is reported through
 * the optional SendResult callbacks: sendStart first, then at most one of sendOk or sendFail. The
 * order string is built once by createFinalOrder, and that same text is sent on every try.
 */
package alnoro.zsmarthome.device;

import alnoro.zsmarthome.net.NetHelper;
import alnoro.zsmarthome.net.NetPot;

public class SendMessageThread extends Thread {
	private Device device = null;
	private SendResult sendResult = null;

	public SendMessageThread(Device device) {
		setDevice(device);
	}

	public SendMessageThread(Device device, SendResult sendResult) {
		setDevice(device);
		setSendResult(sendResult);
	}

	public SendMessageThread(Device device, NetPot netPot, SendResult sendResult) {
		setDevice(device);
		setSendResult(sendResult);
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public SendResult getSendResult() {
		return sendResult;
	}

	public void setSendResult(SendResult sendResult) {
		this.sendResult = sendResult;
	}

	/**
	 * Always repeats: up to five sends, 3 s apart, stopping early with sendOk once the device
	 * reports a reply.
	 * The fifth send reports sendFail immediately.
	 */
	@Override
	public void run() {

		if (getDevice() == null)
			return;
		String order = getDevice().createFinalOrder(getDevice().getOrder());
		int count = 0;
		// The sending flag is set before sendStart runs, and every exit path below clears it
		// again: the fail return, the interrupt return and the normal end after the loop.
		getDevice().setSending(true);
		if (getSendResult() != null)
			getSendResult().sendStart();

		while (true) {
			try {
				count++;
				send(order);
				if (count > 4) {
					if (getSendResult() != null)
						getSendResult().sendFail(getDevice());
					getDevice().setSending(false);
					return;
				}

				// 等待接收反馈
				sleep(3000L);
				// A reply is seen only through the device's received flag, checked once after each
				// 3 s wait. sendOk fires before the loop breaks, so the callback runs while the
				// device is still marked as sending.
				if (getDevice().isReceived() && getSendResult() != null)
					getSendResult().sendOk(getDevice());
				if (getDevice().isReceived() || count >= 5)
					break;

			} catch (InterruptedException e) {
				e.printStackTrace();
				// An interrupt during the wait ends the run with neither sendOk nor sendFail being
				// called; only the sending flag is cleared.
				getDevice().setSending(false);
				return;
			}
		}
		getDevice().setSending(false);

	}

	public void send(String order) {
		NetHelper.getIns().send(order);
	}

}
