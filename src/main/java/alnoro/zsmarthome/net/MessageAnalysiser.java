/*
 * Consumes raw message text from a bounded queue on its own thread, handing it to device search
 * while the shared isAsk flag is set and otherwise splitting it into '$'-separated frames. Each
 * frame is parsed into a temporary device, matched to the user's stored device, updated with the
 * parsed state and dispatched by type to abstract hooks, with singleMessageEnd after each frame
 * and allMessageEnd after each batch. Producers call addMsg, start() begins the polling loop and
 * myClose ends it.
 */
package alnoro.zsmarthome.net;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import alnoro.zsmarthome.User;
import alnoro.zsmarthome.device.Coordinator;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.StudyRemote;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.CompoundSecurity;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateDevice;

public abstract class MessageAnalysiser extends Thread {
	private Queue<String> queueMsg;
	/**
	 * Static, so one flag switches every analyser between search and normal parsing; volatile so
	 * the polling thread sees changes.
	 */
	public static volatile boolean isAsk;
	private volatile boolean keep = true;
	public  List<String> listAlarmedMsg = new ArrayList<String>();
	public static List<String> listErrMsg = new ArrayList<String>();
	/**
	 * Holds the result of the device's handle() only while the type hooks run, then is reset to
	 * false.
	 */
	private boolean feedbackHandled;
	private User user;
	public MessageAnalysiser(User user) {
		setUser(user);
		// Capacity 2000; ArrayBlockingQueue lets the receiver thread offer while this thread
		// polls.
		queueMsg = new ArrayBlockingQueue<String>(2000);
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isFeedbackHandled() {
		return feedbackHandled;
	}

	public void setFeedbackHandled(boolean feedbackHandled) {
		this.feedbackHandled = feedbackHandled;
	}

	public Queue<String> getQueueMsg() {
		if (queueMsg == null) {
			queueMsg = new ArrayBlockingQueue<String>(2000);
		}
		return queueMsg;
	}

	public void setQueueMsg(Queue<String> queueMsg) {
		this.queueMsg = queueMsg;
	}

	@Override
	public void run() {
		while (keep) {
			try {
				// poll() does not wait and returns null on an empty queue, which
				// analysisReceiveMessage ignores; exceptions are printed so one bad message does
				// not end the loop.
				analysisReceiveMessage(queueMsg.poll());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addMsg(String msg) {
		// When the queue is full the new message is dropped and every queued message is discarded.
		boolean res = queueMsg.offer(msg);
		if (!res) {
			queueMsg.clear();

		}
	}

	public boolean judgeMsgFormate(String msg) {
		boolean formatOk = false;
		// Accepts text whose third character from the end is '#', e.g. "$AB#12"; text shorter than
		// three characters fails.
		if (msg.length() >= 3
				&& msg.substring(msg.length() - 3, msg.length() - 2).equals("#")) {
			formatOk = true;
		} else {
			formatOk = false;
		}
		return formatOk;
	}

	public void analysisReceiveMessage(String msg) {
		if (msg == null) {
			return;
		}
		// 判断是否搜索设备
		if (isAsk) {
			SearchDeviceResult.addToMsg(msg);
			SearchDeviceThread.searched = true;
		}

		else {
			analysissAllMsg(msg);
		}

	}

	/**
	 * 解析接到的所有命令
	 * 
	 * @param msg
	 */
	public synchronized void analysissAllMsg(String msg) {
		if (msg == null || !msg.contains("$") || !msg.contains("#")) {
			return;
		}
		// Element 0 is the text before the first '$' and is skipped, so "$A#1$B#2" yields frames
		// "A#1" and "B#2".
		String[] arryMsg = msg.split("\\$");
		for (int i = 1; i < arryMsg.length; i++) {
			String data = arryMsg[i];
			analysisSingleMsg(data);
		}

		// Called once per batch, even if no frame matched a device.
		allMessageEnd();
	}

	/**
	 * 解析一条命令
	 * 
	 * @param msg
	 */
	public synchronized void analysisSingleMsg(String msg) {
		String cutMsg = "";
		if (msg.contains("#")) {
			// Only the text before '#' identifies the device; a leading FEEDBACK_HEAD is stripped.
			cutMsg = msg.substring(0, msg.indexOf("#"));
			if (cutMsg.startsWith(Device.FEEDBACK_HEAD)) {
				cutMsg = cutMsg.substring(1);
			}
			Device device = DeviceAssistent.getDeviceFromFeedBack(cutMsg);
			// Frames that parse to no device, or match no device of the user's home master, are
			// dropped without callbacks.
			if (device == null) {
				return;
			}
			Device dev = user.getHomeMaster().getEqulasDevice(device);
			if(dev == null){
				return;
			}
			// The stored device is updated before the hooks so they see the new state; the hooks
			// receive the whole frame, including the text after '#'.
			dev.recCountPlus();
			dev.stopSend();
			dev.setState(device.getState());
			deviceFeedback(msg, dev);
			singleMessageEnd(dev, msg);
		}

	}

	/**
	 * Builds "year_month_day hour:minute:second#address name" without zero padding, so 9:05:03
	 * appears as "9:5:3"; a CompoundSecurity uses the name of its selected alarm device.
	 */
	public String getAlarmMessage(AlarmDevice device){
		if(device == null){
			return null;
		}
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based
		int mouth = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		sb.append("_");
		sb.append(mouth);
		sb.append("_");
		sb.append(day);
		sb.append(" ");
		sb.append(hour);
		sb.append(":");
		sb.append(minute);
		sb.append(":");
		sb.append(second);
		sb.append("#");
		sb.append(device.getAddress().getName());
		sb.append(" ");
		if(device instanceof CompoundSecurity){
			sb.append(((CompoundSecurity)device).getSelectedAlarmDevice().getName());
		}else{
			sb.append(device.getName());
		}
		return sb.toString();
	}
	public boolean addToAlarmMsg(AlarmDevice device){
		boolean isAdded = false;
		if(device != null){
			isAdded = addToAlarmMsg(getAlarmMessage(device));
		}
		return isAdded;
	}
	public boolean addToAlarmMsg(String alarmMessage){
		// Only strings containing '#' are stored; duplicates are kept.
		if(alarmMessage != null && alarmMessage.contains("#")){
			return listAlarmedMsg.add(alarmMessage);
		}
		return false;
	}
	public void deviceFeedback(String msg, Device device) {
		if(device instanceof CompoundSecurity){
			CompoundSecurity cs = (CompoundSecurity)device;
			setFeedbackHandled(cs.handle(cs.getState(), getUser()));
		}else{
			setFeedbackHandled(device.handle());
		}
		// Checked in this order, so a device matching several types goes only to the first
		// matching branch.
		if (device instanceof Coordinator) {
			coordinatorFeedback((Coordinator) device, msg);
		}

		else if (device instanceof ClimateDevice) {
			climateDeviceFeedback((ClimateDevice) device, msg);
		}

		else if (device instanceof AlarmDevice) {
			alarmDeviceFeedback((AlarmDevice) device, msg);
		}

		else if (device instanceof StudyRemote) {
			studyRemoteFeedback((StudyRemote) device, msg);
		}

		else {
			simpleDeviceFeedback(device, msg);
		}
		// 重置
		setFeedbackHandled(false);

	}

	// 接到心跳后的动作

	public abstract void heartbeat(String msg);

	// 接到气象站信息的动作
	public abstract void climateDeviceFeedback(ClimateDevice device, String msg);

	// 接到警报信息的动作
	public abstract void alarmDeviceFeedback(AlarmDevice device, String msg);

	// 接到简单设备信息的动作
	public abstract void simpleDeviceFeedback(Device device, String msg);

	// 接到网关信息的动作
	public abstract void coordinatorFeedback(Coordinator device, String msg);

	// 接到学习型遥控器的信息的动作
	public abstract void studyRemoteFeedback(StudyRemote device, String msg);

	// 一串命令处理完了
	public abstract void allMessageEnd();

	// 一条命令处理完了
	public abstract void singleMessageEnd(Device device, String msg);

	// 状态反馈信息
	public abstract void stateFeedback(String msg);

	public void myClose() {
		// The loop stops after its current iteration; interrupt() also wakes the thread if it is
		// blocked.
		keep = false;
		interrupt();
	}
}
