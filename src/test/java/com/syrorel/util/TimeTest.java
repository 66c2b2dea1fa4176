/*
 * Checks Time's conversions, its cached clock and its display formats. A tick is 600 ms, so one
 * minute is 100 ticks, and whole-unit results round down. 10 seconds is 16.67 ticks, giving 16,
 * and 99 ticks is 59.4 seconds, giving 59. currentTimeMillis and getCalendar keep the time of the
 * last update call and move only when update runs again.
 */
package com.syrorel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

public class TimeTest {
	
	@Test
	public void ticksAreSixHundredMilliseconds() {
		assertEquals(100, Time.minToTick(1));
		assertEquals(16, Time.secToTick(10));
		assertEquals(60, Time.tickToMin(6000));
		// World.startShutdown counts minutes in ticks through seconds; LoginServer refuses logins
		// while tickToSec of what is left is under 60, which is the last 100 ticks.
		assertEquals(Time.minToTick(5), Time.secToTick(Time.minToSec(5)));
		assertEquals(60, Time.tickToSec(100));
		assertEquals(59, Time.tickToSec(99));
		// The gap between the two nano times is 3.5 ms, which rounds down to 3.
		assertEquals(3, Time.nanoToMilli(1_000_000, 4_500_000));
		assertEquals(785, Time.hourToMin(13) + 5);
		assertEquals(2, Time.milliToDay(2 * 86_400_000L + 5));
	}
	
	@Test
	public void clockMovesOnlyOnUpdate() throws InterruptedException {
		Time.update();
		long cached = Time.currentTimeMillis();
		Thread.sleep(20);
		assertEquals(cached, Time.currentTimeMillis());
		assertEquals(cached, Time.getCalendar().getTimeInMillis());
		Time.update();
		assertTrue(Time.currentTimeMillis() > cached);
	}
	
	@Test
	public void dayTimesAndDurations() {
		// Remaining minutes wrap past midnight, so from 23:00 to 01:00 is 120.
		assertEquals(120, Time.getRemainingMinutes(23 * 60, 60));
		assertEquals(0, Time.getRemainingMinutes(785, 785));
		assertEquals("12 AM", Time.getHour(0));
		assertEquals("12 PM", Time.getHour(12));
		assertEquals("4 PM", Time.getHour(16));
		assertEquals("Sunday", Time.CALENDAR_DAYS[Calendar.SUNDAY]);
		// 6100 ticks is 61 minutes, and zero-valued units are left out of the text.
		assertEquals("1 hour, 1 minute", Time.ticksToLongDuration(6100));
		assertEquals("1 day, 30 seconds", Time.ticksToLongDuration(Time.minToTick(24 * 60) + 50));
		assertEquals("0 seconds", Time.ticksToLongDuration(0));
	}

}
