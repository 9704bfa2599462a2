package alnoro.zsmarthome.device;

import alnoro.zsmarthome.net.NetHelper;

/**
 * 需要重复的发送的指令
 */
public class SendMessageRun extends Thread {
	/** 等待 接收到反馈时间 **/
	public static int sleepTime = 5 * 1000;
	private Device device = null;

	private SendResult sendResult = null;

	public SendMessageRun(Device device) {
		this(device, null);
	}

	public SendMessageRun(Device device, SendResult sendResult) {
		this(device, sendResult, false);
	}

	public SendMessageRun(Device device, SendResult sendResult, boolean repeat) {
		setDevice(device);
		setSendResult(sendResult);
		setRepeat(repeat);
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


	private boolean repeat;

	public boolean isRepeat() {
		return repeat;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	/**
	 * With repeat set, the order is sent up to five times, sleeping sleepTime after each send
	 * until the device reports a reply, which is reported through sendOk. The fifth send reports
	 * sendFail at once, without waiting. Without repeat the order is sent once, and neither sendOk
	 * nor sendFail is called.
	 */
	@Override
	public void run() {

		// A null device returns before sendStart, so the callback hears nothing.
		if (getDevice() == null) return;
		String order = getDevice().createFinalOrder(getDevice().getOrder());
		int count = 0;
		getDevice().setSending(true);
		if (getSendResult() != null)
			getSendResult().sendStart();

		if (isRepeat()) {// 需要重复发送
			while (true) {
				try {
					count++;
					send(order);
				      if(count >=5) {
						if (getSendResult() != null) {
							getSendResult().sendFail(getDevice());
						}
						getDevice().setSending(false);
						return;
					}

					// Clearing repeat from another thread ends the loop after the current send.
					if(isRepeat())Thread.sleep(sleepTime);
					if (!getDevice().isReceived() && count < 5 && isRepeat())
						continue;
					if (getDevice().isReceived() && getSendResult() != null)
						getSendResult().sendOk(getDevice());
					break;
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt clears the sending flag but does not call sendFail.
					getDevice().setSending(false);
					return;
				}
			}
		}else{//不需要重复,发送一次
			send(order);
		}

		getDevice().setSending(false);

	}

	public void send(String order) {
		NetHelper.getIns().send(order);
	}

}
