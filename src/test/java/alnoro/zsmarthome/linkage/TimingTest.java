/*
 * Checks timings: a background checker that calls back when a timing matches the current minute
 * and weekday, and the direct checkTime method that fires a timing once per minute, only on its
 * listed weekdays and only while its trigger is enabled. Time text normalisation, ordering of
 * times and timings, and week-list editing are checked as well.
 */
package alnoro.zsmarthome.linkage;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Timings. */
class TimingTest {

	/**
	 * Builds a timing with a coding, an hour and minute, and a string of weekday digits.
	 */
	private static Timing timing(String coding, int hour, int minute, String weeks) {
		Timing t = new Timing(coding);
		t.getTime().setTime(hour, minute);
		t.getWeekHelper().setWeeks(weeks);
		return t;
	}

	@Test
	void checkerFiresEachMatchingTimingOnceInItsMinute() throws Exception {
		TimingHelper helper = new TimingHelper();
		BlockingQueue<Timing> fired = new LinkedBlockingQueue<Timing>();
		Calendar c = Calendar.getInstance();
		Calendar next = (Calendar) c.clone();
		next.add(Calendar.MINUTE, 1);
		// The run is skipped when the clock reads 00:00.
		assumeFalse(c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0);
		// Timings for the current and the next minute make the check pass even if the minute rolls
		// over while it runs.
		for (Calendar k : new Calendar[] { c, next }) {
			Timing now = new Timing("now" + k.get(Calendar.MINUTE));
			now.getTime().setTime(k.get(Calendar.HOUR_OF_DAY), k.get(Calendar.MINUTE));
			// Calendar counts Sunday as 1, so subtracting 1 gives the 0-based weekday digit the
			// week helper uses.
			now.getWeekHelper().addWeek(k.get(Calendar.DAY_OF_WEEK) - 1);
			helper.addScene(now);
		}
		helper.startCheckTime(fired::add);
		try {
			Timing got = fired.poll(5, TimeUnit.SECONDS);
			assertNotNull(got);
			assertTrue(got.getCoding().startsWith("now"));
		} finally {
			// The checker thread is stopped even when an assertion fails, so it does not outlive
			// the test.
			helper.stopCheckTime();
		}

		helper = new TimingHelper();
		Timing t = timing("1", 7, 30, "135");
		helper.addScene(t);
		helper.addScene(timing("2", 7, 31, "3"));
		MyTime now = new MyTime();
		now.setTime("07:30");
		MyTime last = new MyTime();
		// Weekday 3 is in "135" and the time matches, so the timing is returned and stored as the
		// triggered scene.
		assertSame(t, helper.checkTime(now, last, 3));
		assertSame(t, helper.getTriggeredScene());
		assertEquals("07:30,135,3", t.getValue());
		// Reusing the same last-check object suppresses a second firing in the same minute.
		assertNull(helper.checkTime(now, last, 3), "same minute twice");
		// A fresh last-check object still gives nothing on weekday 2, which is not listed.
		assertNull(helper.checkTime(now, new MyTime(), 2), "other weekday");
		t.getTrigger().setTriggerAble(false);
		assertNull(helper.checkTime(now, new MyTime(), 3), "trigger off");
	}

	@Test
	void timeTextAndOrdering() {
		MyTime a = new MyTime();
		a.setTime("7:05");
		assertEquals("07:05", a.toString());
		// A null time string leaves the earlier time unchanged.
		a.setTime((String) null);
		assertEquals("07:05", a.toString());
		MyTime b = new MyTime();
		b.setTime(23, 0);
		assertTrue(a.compareTo(b) < 0);
		assertTrue(timing("x", 23, 0, "").compareTo(timing("y", 7, 5, "")) > 0);
		assertEquals("", new Timing("z").getWeekHelper().getWeeksNum());
		WeekHelper w = new WeekHelper();
		// From "6071" with 0 removed, only 6 and 1 remain, in input order.
		w.setWeeks("6071");
		w.removeWeek(0);
		assertEquals("61", w.getWeeksNum());
		assertEquals("sat Mon ", w.getWeeksName());
		assertEquals("", new WeekHelper().getWeeksName());
	}
}
