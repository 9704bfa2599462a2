/*
 * A scene with a time of day and a set of weekdays. TimingHelper.checkTime fires it when its time
 * equals the current minute and its weekday list holds the current day. The time and the week
 * helper are created empty on first access.
 */
package alnoro.zsmarthome.linkage;

/**
 * 时间触发点
 * 
 */
public class Timing extends Scene {
	private MyTime time;
	private WeekHelper weekHelper;

	public Timing() {
		super();
	}

	/**
	 * @param coding
	 */
	public Timing(String coding) {
		this();
		setCoding(coding);
	}

	/**
	 * @return the TimePoint
	 */
	public MyTime getTime() {
		if(time == null) {
			time = new MyTime();
		}
		return time;
	}

	/**
	 * 设置时间点
	 * 
	 * @param time
	 */
	public void setTime(MyTime time) {
		this.time = time;
	}

	/**
	 * 获得WeekHelper
	 * 
	 * @return
	 */
	public WeekHelper getWeekHelper() {
		if(weekHelper == null) {
			weekHelper = new WeekHelper();
		}
		return weekHelper;
	}

	/**
	 * 设置WeekHelper
	 * 
	 * @param weekHelper
	 */
	public void setWeekHelper(WeekHelper weekHelper) {
		this.weekHelper = weekHelper;
	}

	/**
	 * 获得该Timing的时间、日期、状态信息
	 * 
	 * @return
	 */
	public String getValue() {
		// Gives the time, the weeks number and the state joined by commas; an unset state reads
		// "4".
		StringBuilder sb = new StringBuilder();
		sb.append(getTime().toString());
		sb.append(",");
		sb.append(getWeekHelper().getWeeksNum());
		sb.append(",");
		sb.append(getState());
		return sb.toString();
	}
	
	/**
	 * 对象比较
	 * 
	 * @param o
	 * @return
	 */
	public int compareTo(Timing o) {
		// This overloads rather than overrides compareTo(Scene), so sortList still orders timings
		// by coding.
		if(o == null) {
			return 1;
		}
		return this.getTime().compareTo(o.getTime());
	}

}
