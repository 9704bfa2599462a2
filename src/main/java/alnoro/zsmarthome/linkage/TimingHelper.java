/*
 * Treats its scene list as timings and decides, once per minute, which one fires. startCheckTime
 * runs a TimingChecker thread that polls this helper, and stopCheckTime ends it.
 */
package alnoro.zsmarthome.linkage;

public class TimingHelper extends SceneHelper {

	private TimingChecker checker;

	public TimingHelper() {
		super();
	}

	/**
	 * 判断是否到达触发联动时间，并且对应的判断是否准备触发
	 * 
	 * @param nowTime
	 *            当前时间
	 * @param lastTime
	 *            已经检查过的时间
	 * @param week
	 *            当前星期
	 * @return 已触发的Timing
	 */
	public Timing checkTime(MyTime nowTime, MyTime lastTime, int week) {
		Timing triggeredTiming = null;
		// lastTime is updated in place, so a minute already checked is skipped until the clock
		// moves on.
		if (!lastTime.equals(nowTime)) {
			// 重置
			lastTime.setTime(nowTime.getHour(), nowTime.getMinute());
			for (int i = 0; i < getListScene().size(); i++) {
				Timing timeMsg = (Timing) getListScene().get(i);
				if (timeMsg.getTrigger().isTriggerAble()
						&& timeMsg.getTime().equals(nowTime)) {
					// A timing with no weekdays selected never fires. When several timings match,
					// each is selected in turn and the last one is returned.
					if (timeMsg.getWeekHelper().getListWeek().size() > 0) {
						// 判断星期与选中是否一致
						if (timeMsg.getWeekHelper().getListWeek().contains(week)) {
							// 触发
							triggeredTiming = timeMsg;
							setSelectScene(triggeredTiming);
							setTriggeredScene(triggeredTiming);
						}
					}
				}
			}
		}
		return triggeredTiming;
	}

	/**
	 * 开始检测时间
	 */
	public void startCheckTime(ITimingTriggerDispose timingDispose) {
		checker = new TimingChecker(this, timingDispose);
		checker.start();
	}

	/**
	 * 停止检测时间
	 */
	public void stopCheckTime() {
		if (checker != null) {
			checker.setCheck(false);
			checker.interrupt();
			checker = null;
		}
	}

}
