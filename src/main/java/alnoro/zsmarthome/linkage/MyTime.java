/*
 * Hour and minute of a day, ordered and hashed by minutes since midnight and equal when both
 * fields match; neither value is range-checked.
 */
package alnoro.zsmarthome.linkage;

/**
 * 一天中的时间点（时、分），文本形式为 HH:mm，如 07:30
 */
public class MyTime implements Comparable<MyTime> {
	private int hour;
	private int minute;

	public MyTime() {
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setTime(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	/**
	 * 读取 HH:mm 形式的时间；为null时保持原时间不变
	 */
	public void setTime(String time) {
		if (time == null) {
			return;
		}
		String[] arryTime = time.split(":");
		// Each part is trimmed, so " 7 : 5" sets 07:05; a string without a colon, or with
		// non-digits, throws.
		setTime(Integer.parseInt(arryTime[0].trim()), Integer.parseInt(arryTime[1].trim()));
	}

	@Override
	public String toString() {
		return String.format("%02d:%02d", hour, minute);
	}

	@Override
	public int compareTo(MyTime o) {
		if (o == null) {
			return 1;
		}
		// Example: 07:30 against 06:45 gives 450 − 405 = 45, so 07:30 sorts later; any time sorts
		// after null.
		return (hour * 60 + minute) - (o.hour * 60 + o.minute);
	}

	@Override
	public int hashCode() {
		return hour * 60 + minute;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof MyTime)) {
			return false;
		}
		MyTime time = (MyTime) obj;
		return hour == time.hour && minute == time.minute;
	}
}
