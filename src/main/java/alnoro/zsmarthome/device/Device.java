/*
 * Represents one addressed device and builds the text commands that control it. The turn methods
 * join a head letter, the device coding, the separator and an action code, store the result as the
 * pending order and return it. sendMessage hands that order to a SendMessageRun on a pool shared
 * by all devices. handle, called when feedback arrives, clears the sending flag, marks the device
 * received and normal, and resets the send count. The setters for state, gear, control model and
 * the normal flag notify each registered listener only when the value changes, and getVerify and
 * createFinalOrder frame raw data as $data#checksum.
 */
package alnoro.zsmarthome.device;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import alnoro.zsmarthome.DefaultConfig;
import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.ZEncoding;
import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.electrical.CustomButton;

/**
 * 设备<br>
 * 此类无电路采集功能，仅作设备使用。<br>
 * 测量仪表类，请继承此类
 * 
 */
public class Device extends ZEncoding implements Cloneable, ICtrlable {
	/* 命令 */
	/** 前缀 */
	public static final String PREFIX = "$";
	/** 后缀 */
	public static final String SUFFIX = "#";
	/** 设置命令 */
	public static final String ASK_ORDER = "?";
	/** 查询头 */
	public static final String QUERY_HEAD = "Q";
	/** 控制头 */
	public static final String CTRL_HEAD = "C";
	/** 反馈头 */
	public static final String FEEDBACK_HEAD = "I";
	/** 设置头 */
	public static final String SET_HEAD = "S";
	/** 发送状态 */
	private volatile boolean isSending = false;
	/**
	 * 接收状态。 true表示已收到协调器的成功反馈，false表示未收到确认，或者收到协调器的失败反馈。
	 */
	private volatile boolean received = true;
	/** 发送/失败 次数限制，如果发送次数超过N次，且无反馈则，设置 normal状态为false 反之恢复（限值） */
	public static int MAX_SEND_COUNT = 5;
	/** 设备地址 */
	private Address address;
	/* 程序和用户标识 */
	/** 别名,默认或者用户修改后的名字 */
	private String alias;
	/** 实时状态码，由设备硬件提供 */
	private String state;
	/* 实时状态中文说明 */
	/** 状态的中文 */
	private String stateCh;
	/* 告警信息 */
	/** 是否处于正常状态 */
	private boolean normal = false;
	/** 接受 序号 */
	protected int recCount;
	/** 发送指令 */
	private String order;
	/** 构成发送命令(由指令+效验和组成) */
	private String finalOrder;
	/** 有档位的设备（如卷帘 ：6 7 8 可设置） */
	private int gear = 0;

	/**
	 * HashSet, so adding the same listener twice registers it once; notification order is
	 * unspecified and callbacks run on the thread that calls the setter.
	 */
	private Set<OnStateChangedListener> listOnStateChangedListener = new HashSet<Device.OnStateChangedListener>();
	/**
	 * Runner of the most recent send; sendMessage checks it is no longer alive before starting
	 * another, and stopSend interrupts and drops it.
	 */
	private SendMessageRun sendMessageRun;
	/**
	 * One pool shared by every Device instance, created on first use by getExec.
	 */
	private static ExecutorService exec;
	
	/**
	 * Synchronized so concurrent first calls create only one cached pool, which adds threads as
	 * sends arrive and reuses idle ones.
	 */
	public static synchronized ExecutorService getExec() {
		if(exec==null){
			exec = Executors.newCachedThreadPool();
		}
		return exec;
	}

	/**
	 * Callbacks fired by the setters after a value actually changes; onStateChanged also receives
	 * "1" or "0" when the normal flag flips, not only state codes.
	 */
	public interface OnStateChangedListener {
		/**
		 * 状态改变
		 * 
		 * @param state
		 *            状态码
		 */
		public void onStateChanged(Device dev, String state);

		/**
		 * 档位改变
		 * 
		 * @param gear
		 *            档位
		 */
		public void onGateChanged(Device dev, int gear);

		/**
		 * 控制模式改变
		 * 
		 * @param model
		 *            控制模式
		 */
		public void onCtrlModelChanged(Device dev, EDeviceModel model);
	}

	public Device(String code, String num) {
		this(new Address(), code, num);
	}

	public Device(Address address, String code, String num) {
		// Without an explicit state, devices start off, the state turnOff asks for.
		this(address, code, num, DevState.OFF);
	}

	/**
	 * The constructor goes through the setters, but the listener set is still empty here, so no
	 * one is notified.
	 */
	public Device(Address address, String code, String num, String state) {
		setAddress(address);
		setCode(code);
		setNum(num);
		setState(state);
	}

	/** 控制模式 */
	private EDeviceModel deviceModel = EDeviceModel.LOCAL;

	public EDeviceModel getDeviceModel() {

		return deviceModel;
	}

	public void setDeviceModel(EDeviceModel deviceModel) {
		// A call with the current model returns early, so listeners see only real changes.
		if (this.deviceModel == deviceModel) {
			return;
		}
		this.deviceModel = deviceModel;
		for (OnStateChangedListener onState : listOnStateChangedListener) {
			onState.onCtrlModelChanged(this, deviceModel);
		}
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * A null state reads as OFF and is stored, so later reads skip this branch.
	 */
	public String getState() {
		if (state == null) {
			state = DevState.OFF;
		}
		return state;
	}

	public void setState(String state) {
		if (this.state == state) {
			return;
		}
		this.state = state;
		for (OnStateChangedListener onState : listOnStateChangedListener) {
			onState.onStateChanged(this, state);
		}
	}

	/**
	 * Only OFF, ON and STOP refresh the text. Any other state returns whatever stateCh already
	 * held.
	 */
	public String getDefaultStateCh() {
		if (getState().equals(DevState.OFF)) {
			stateCh = DefaultConfig.getInstance().getDefaultActionText(
					DevState.OFF);
		} else if (getState().equals(DevState.ON)) {
			stateCh = DefaultConfig.getInstance().getDefaultActionText(
					DevState.ON);
		} else if (getState().equals(DevState.STOP)) {
			stateCh = DefaultConfig.getInstance().getDefaultActionText(
					DevState.STOP);
		}
		return stateCh;
	}

	/**
	 * Reads the field directly rather than through getState, so a null state is looked up as null
	 * instead of OFF; every call overwrites stateCh with the lookup result.
	 */
	public String getStateCh() {
		stateCh = DefaultConfig.getInstance().getDefaultActionText(state);
		return stateCh;
	}

	/**
	 * Looks up text for any code without touching stateCh.
	 */
	public String getStateCh(String code) {
		return DefaultConfig.getInstance().getDefaultActionText(code);
	}

	public void setStateCh(String stateCh) {
		this.stateCh = stateCh;
	}

	public String getAlias() {
		// A null or empty alias reads as "00" and is stored.
		if (alias == null || alias.equals("")) {
			alias = "00";
		}
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public boolean isNormal() {
		return normal;
	}

	public void setNormal(boolean normal) {
		if (this.normal == normal) {
			return;
		}
		this.normal = normal;
		String str = "0";
		if (normal) {
			str = "1";
		}
		for (OnStateChangedListener onState : listOnStateChangedListener) {
			onState.onStateChanged(this, str);
		}
	}

	public boolean isReceived() {
		return received;
	}

	public void setReceived(boolean received) {
		this.received = received;
	}

	public boolean isSending() {
		return isSending;
	}

	public void setSending(boolean isSending) {
		this.isSending = isSending;
	}

	public int getGear() {
		return gear;
	}

	/**
	 * 设置档位（如卷帘 ：6 7 8 可设置）
	 * 
	 * @param gear
	 */
	public void setGear(int gear) {
		if (this.gear == gear) {
			return;
		}
		this.gear = gear;
		for (OnStateChangedListener onState : listOnStateChangedListener) {
			onState.onGateChanged(this, gear);
		}
	}

	/**
	 * Zero means abnormal; any other value, negative included, means normal.
	 */
	public void setNormal(int iNormal) {
		if (iNormal == 0) {
			setNormal(false);
		} else {
			setNormal(true);
		}
	}

	/**
	 * Only exactly "0" means abnormal, and any other string means normal; a null argument throws
	 * NullPointerException.
	 */
	public void setNormal(String sNormal) {
		if (sNormal.equals("0")) {
			setNormal(false);
		} else {
			setNormal(true);
		}
	}

	public int getRecCount() {
		return recCount;
	}

	public void setRecCount(int recCount) {
		this.recCount = recCount;
	}

	/**
	 * Wraps after 65535, so the next value is 1, not 0.
	 */
	public void recCountPlus() {
		recCount++;
		if (recCount > 65535) {
			recCount = 1;
		}
	}

	@Override
	public String getCoding() {
		// hashCode, equals and every command builder use this coding, so it identifies the device.
		return toString();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		// super.clone copies fields shallowly, so the copy shares the listener set and the current
		// runner with the original; only the address is replaced, by the result of its own clone.
		Device device = (Device) super.clone();
		device.address = (Address) address.clone();
		return device;
	}

	/**
	 * 获取发送命令
	 * 
	 * @return
	 */
	public String getOrder() {

		return order;
	}

	/**
	 * 设置发送命令
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	public int getSendCount() {
		return sendCount;
	}

	/** 发送/失败 次数限制，如果发送次数超过N次，且无反馈则，设置 normal状态为false 反之恢复（限值） */
	protected int sendCount;

	public void setSendCount(int sendCount) {
		// Counts above 1000 reset to 6, which still exceeds the default MAX_SEND_COUNT of 5.
		// Crossing the limit flips a normal device to abnormal once. A count back at or below the
		// limit does not restore the flag; only handle does, through setNormal(true).
		if (sendCount > 1000) {
			sendCount = 6;
		}
		this.sendCount = sendCount;
		if (this.sendCount > MAX_SEND_COUNT) {
			if (isNormal()) {
				setNormal(false);
			}
		}
	}

	public static void shutdownExecutor() {
		if (exec != null) {
			exec.shutdown();
		}
	}

	@Override
	public synchronized String turnOn() {
		// The trailing "0" completes the command.
		String order = CTRL_HEAD + getCoding() + HomeMaster.SEPARATOR + DevState.ON
				+ "0";
		// The stored order is what sendMessage sends, so building a command without sending it
		// just replaces the pending one.
		setOrder(order);
		return order;
	}

	@Override
	public synchronized String turnOff() {
		String order = CTRL_HEAD + getCoding() + HomeMaster.SEPARATOR + DevState.OFF
				+ "0";
		setOrder(order);
		return order;
	}

	/**
	 * Only state ON counts as on. Every other state, including OFF and STOP, toggles to on.
	 */
	@Override
	public synchronized String turnState() {
		if (getState().equals(DevState.ON)) {
			return turnOff();
		} else {
			return turnOn();
		}
	}

	/**
	 * 查询当前开关状态
	 * 
	 * @return
	 */
	public synchronized String turnQueryStatus() {
		String order = QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + DevState.STATUS
				+ "0";
		setOrder(order);
		return order;
	}

	/**
	 * 查询开启后延时多少秒关闭 (仅仅对于延时关闭的设备)
	 */
	public synchronized String turnQueryOnKeepTime() {
		String order = QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + DevState.ON_KEEP_TIME
				+ "0";
		setOrder(order);
		return order;
	}

	/**
	 * 设置打开后保持时间
	 * 
	 * @param time
	 *            （单位：秒）
	 */
	public synchronized String turnSetOnKeepTime(int time) {
		String strTime = null;
		// Pads single digits to two characters: 5 gives "05", while 30 and 120 stay as they are.
		// Negative values also get a leading zero.
		if (time < 10) {
			strTime = "0" + time;
		} else {
			strTime = String.valueOf(time);
		}
		return turnSetOnKeepTime(strTime);
	}

	/**
	 * 设置打开后保持时间(仅仅对于延时关闭的设备，如 场景模式下按钮的设置)
	 * 
	 * @param time
	 *            （单位：秒）
	 */
	public synchronized String turnSetOnKeepTime(String time) {
		// Unlike the control commands, the time is appended after the trailing "0", so "05" ends
		// the command in "005".
		String order = SET_HEAD + getCoding() + HomeMaster.SEPARATOR + DevState.ON_KEEP_TIME
				+ "0" + time;
		setOrder(order);
		return order;
	}

	/**
	 * 将设备设置本地控制模式 (仅仅对于两控、三控无线面板)
	 */
	public String turnToLocalModel() {
		// The SET_MODEL command carries the model code: LOCAL ends in "a1" and REMOTE in "a2".
		String order = SET_HEAD + getCoding() + HomeMaster.SEPARATOR + DevState.SET_MODEL
				+ EDeviceModel.LOCAL.code;
		setOrder(order);
		return order;
	}

	/**
	 * 将设备设置远程控制模式 (仅仅对于两控、三控无线面板)
	 */
	public String turnToRemoteModel() {
		String order = SET_HEAD + getCoding() + HomeMaster.SEPARATOR + DevState.SET_MODEL
				+ EDeviceModel.REMOTE.code;
		setOrder(order);
		return order;
	}

	public String getFinalOrder() {
		// A missing final order reads as ASK_ORDER and is stored.
		if (finalOrder == null) {
			finalOrder = ASK_ORDER;
		}
		return finalOrder;
	}

	public void setFinalOrder(String finalOrder) {
		this.finalOrder = finalOrder;
	}

	/**
	 * 处理设备 的到的反馈状态(考虑协调器确认接收)
	 * 
	 * @param strState
	 *            中文反馈状态
	 * @return
	 */
	public boolean handle(String strState) {
		setSending(false);// 收到反馈，则必然停止发送
		setReceived(true);// 已收到反馈，则必然已收到
		// Feedback shows the device is reachable, so it is marked normal and the failure count
		// restarts at zero. strState is not read here; OneGateController parses it before
		// delegating to this method.
		setNormal(true);
		setSendCount(0);
		return true;
	}

	public boolean handle() {
		// Passes the current state through handle, which subclasses may override.
		return handle(getState());
	}

	/** 执行联动 */
	public void handleLinked(String state) {
		// Builds a control command for any action code and stores it as the order, without
		// returning or sending it.
		String order = CTRL_HEAD + getCoding() + HomeMaster.SEPARATOR + state + "0";
		setOrder(order);
	}

	/**
	 * 发送消息（重复发送）
	 */
	public boolean sendMessage() {
		return sendMessage(true);
	}

	/**
	 * 发送消息
	 * 
	 * @param repeat
	 *            是否重复发送
	 */
	public boolean sendMessage(boolean repeat) {
		return sendMessage(repeat, null);
	}

	/**
	 * 发送消息
	 * 
	 * @param repeat
	 *            是否重复发送
	 * @param sendResult
	 *            运行后的回调
	 */
	public synchronized boolean sendMessage(boolean repeat, SendResult sendResult) {
		// With no pending order the call reports success and sends nothing.
		if (this.getOrder() == null) {
			return true;
		}
		// While a send is in progress the call returns true without starting a second runner.
		if (!isSending()) {
			// 上一次发送仍在进行时不再发送
			if (sendMessageRun == null || !sendMessageRun.isAlive()) {
				// The flags are set before the runner is submitted, so a caller that enters this
				// synchronized method next sees the send as in progress.
				setSending(true);
				setReceived(false);
				sendMessageRun = new SendMessageRun(this, sendResult,
						repeat);
				getExec().execute(sendMessageRun);
			} else {
				// Returns false only when the flag says idle but the previous runner is still
				// alive.
				return false;
			}
		}
		return true;
	}

	/**
	 * 停止发送，即中断线程
	 */
	public void stopSend() {
		// Interrupts the runner, forgets it and swallows any exception; the sending and received
		// flags are left unchanged.
		if (sendMessageRun != null) {
			try {
				sendMessageRun.interrupt();
				sendMessageRun = null;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 生成效验和
	 * 
	 * @param data
	 *            对效验和求和的源数据，一般指 $ 和 # 之间的数据
	 * @return 效验和字符串，如 "4f"
	 */
	public static String getVerify(String data) {
		if (data == null) {
			return null;
		}
		// Sums the signed GBK bytes. Masking to the low byte gives the same value as an unsigned
		// sum modulo 256. For example, "C1" is 0x43+0x31=0x74, giving "74".
		int chksum = 0;
		String hex = null;
		try {
			byte[] tmpString = data.getBytes("GBK");
			for (int i = 0; i < tmpString.length; i++) {
				chksum = chksum + tmpString[i];
			}// 效验和

			chksum = (chksum & 0xFF);// 一个字节的效验和.如果为负数，即超过127，则取后8位，即一个字节

			hex = Integer.toHexString(chksum);// 整形转换成十六进制字符

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// An encoding failure leaves hex null and yields "00". A one-digit result is padded, so a
		// low byte of 0x0a gives "0a".
		if (hex == null) {
			hex = "00";
		} else if (hex.length() < 2) {
			hex = "0" + hex;
		}

		return hex;
	}

	/**
	 * 构建最终指令字符串
	 * 
	 * @param data
	 *            命令数据
	 * @return $data#sum
	 */
	public String createFinalOrder(String data) {
		if (data == null) {
			return null;
		}
		// For example, "C1" becomes "$C1#74"; the checksum covers only the data between the
		// markers.
		return PREFIX + data + SUFFIX + getVerify(data);
	}

	/**
	 * 获取常用动作的列表（仅仅是常用的，且支持所有用电设备） 极少数的用电设备支持更多动作；另，如可调节亮度动作等，需要另加。
	 * 
	 * @return
	 */
	public List<CustomButton> getElectricalActions() {
		// Builds a fresh list on each call, with ON first and then OFF. The ids are the state
		// codes and the texts come from DefaultConfig.
		List<CustomButton> listButtons = new ArrayList<CustomButton>();
		CustomButton cb1 = new CustomButton();
		cb1.setId(DevState.ON);
		cb1.setText(DefaultConfig.getInstance().getDefaultActionText(
				DevState.ON));
		listButtons.add(cb1);

		CustomButton cb2 = new CustomButton();
		cb2.setId(DevState.OFF);
		cb2.setText(DefaultConfig.getInstance().getDefaultActionText(
				DevState.OFF));
		listButtons.add(cb2);
		return listButtons;
	}

	@Override
	public int hashCode() {
		// Uses the same coding as equals, so equal devices hash alike.
		return getCoding().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Any subclass instance with the same coding is equal, whatever its state, alias or class.
		if (!(obj instanceof Device)) {
			return false;
		}
		Device encoding = (Device) obj;
		if (this.getCoding().equals(encoding.getCoding())) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isWorking() {
		if (getState().equals(DevState.ON)) {
			return true;
		}
		return false;
	}

	/**
	 * 添加状态改变监听器
	 * 
	 * @param onStateChangedListener
	 */
	public void addStateChangedListener(
			OnStateChangedListener onStateChangedListener) {
		if (onStateChangedListener != null) {
			listOnStateChangedListener.add(onStateChangedListener);
		}
	}

	/**
	 * 移除状态改变监听器
	 * 
	 * @param onStateChangedListener
	 */
	public void removeStateChangedListener(
			OnStateChangedListener onStateChangedListener) {
		if (onStateChangedListener != null) {
			listOnStateChangedListener.remove(onStateChangedListener);
		}
	}

}
