package alnoro.zsmarthome.linkage;

import java.util.Calendar;

/**
 * 实现非阻塞式时间检测线程
 * 
 */
public class TimingChecker extends Thread {
	private boolean check = false;
	private TimingHelper timingHelper;
	private ITimingTriggerDispose timingDispose;

	public TimingChecker() {
	}

	/**
	 * the TimingChecker constructor
	 * 
	 * @param timingHelper
	 */
	public TimingChecker(TimingHelper timingHelper) {
		// Leaves timingDispose unset; use the two-argument constructor when timings can fire.
		setTimingHelper(timingHelper);
	}
	
	/**
	 * the TimingChecker constructor
	 * 
	 * @param timingHelper
	 * @param timingDispose
	 */
	public TimingChecker(TimingHelper timingHelper, ITimingTriggerDispose timingDispose) {
		setTimingHelper(timingHelper);
		this.timingDispose = timingDispose;
	}

	/**
	 * To get the check
	 * 
	 * @return the check
	 */
	public boolean isCheck() {
		return check;
	}

	/**
	 * To set the check
	 * 
	 * @param check
	 *            the check to set
	 */
	public void setCheck(boolean check) {
		this.check = check;
	}

	/**
	 * To get the TimingHelper
	 * 
	 * @return the timingHelper
	 */
	public TimingHelper getTimingHelper() {
		return timingHelper;
	}

	/**
	 * To set the TimingHelper
	 * 
	 * @param timingHelper
	 *            the timingHelper to set
	 */
	public void setTimingHelper(TimingHelper timingHelper) {
		this.timingHelper = timingHelper;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		// stopCheckTime clears this flag and also interrupts the thread, which ends the sleep so
		// run returns through the catch.
		setCheck(true);
		MyTime myTime = new MyTime();
		// Created outside the loop so it remembers the last minute already checked across
		// iterations.
		MyTime triggeredTime = new MyTime();
		while (isCheck()) {
			try {
				if (getTimingHelper() == null
						|| getTimingHelper().getListScene().isEmpty()) {
					// 间隔1000毫秒
					sleep(1000);
				} else {
					// Polls once a second, but checkTime only acts when the minute changes, so
					// each minute is evaluated once.
					sleep(1000);
					// 获取当前时间
					Calendar c = Calendar.getInstance();
					// 当前是星期几
					int week = c.get(Calendar.DAY_OF_WEEK) - 1;
					// 当前时间
					int hour = c.get(Calendar.HOUR_OF_DAY);
					// DAY_OF_WEEK runs from 1 for Sunday, so week is 0 for Sunday through 6 for
					// Saturday. WeekHelper lists must use this range.
					int minute = c.get(Calendar.MINUTE);
					myTime.setTime(hour, minute);
					// 获得触发的定时点
					Timing timing = getTimingHelper().checkTime(myTime,
							triggeredTime, week);
					// 定时触发或取消
					if (timing != null) {
						//被调用者实现，来处理定时触发之后所需要完成的功能
						timingDispose.excuteTriggeredTiming(timing);
					}
				}
			} catch (InterruptedException ie) {
				// An interrupt ends the thread; stopCheckTime relies on this.
				ie.printStackTrace();
				return;
			}
		}
	}
}
