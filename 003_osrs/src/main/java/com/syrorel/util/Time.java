package com.syrorel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Clock and unit conversions. A tick is 600 ms, so a minute is 100 ticks. The wall clock is read
 * once per world tick through update(); nanoTime() is always live, for measuring.
 */
public class Time {
	
	/** Day names indexed by Calendar.DAY_OF_WEEK (SUNDAY = 1). */
	public static final String[] CALENDAR_DAYS = { "", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
	
	private static final long TICK_MILLIS = 600;
	
	private static volatile long currentTimeMillis = System.currentTimeMillis();
	
	public static void update() {
		currentTimeMillis = System.currentTimeMillis();
	}
	
	public static long currentTimeMillis() {
		return currentTimeMillis;
	}
	
	public static long nanoTime() {
		return System.nanoTime();
	}
	
	public static long nanoToMilli(long start, long end) {
		return (end - start) / 1_000_000L;
	}
	
	/**
	 * Whole minutes passed since start, a nanoTime() value.
	 */
	public static long nanoToMin(long start) {
		return (nanoTime() - start) / 60_000_000_000L;
	}
	
	public static long milliToDay(long millis) {
		return millis / 86_400_000L;
	}
	
	public static long hourToMin(long hours) {
		return hours * 60;
	}
	
	public static long minToSec(long minutes) {
		return minutes * 60;
	}
	
	public static long minToTick(long minutes) {
		return minutes * 60_000L / TICK_MILLIS;
	}
	
	public static long secToTick(long seconds) {
		return seconds * 1000L / TICK_MILLIS;
	}
	
	public static long tickToSec(long ticks) {
		return ticks * TICK_MILLIS / 1000L;
	}
	
	public static long tickToMin(long ticks) {
		return ticks * TICK_MILLIS / 60_000L;
	}
	
	/**
	 * Minutes from one minute of the day to the next time that minute comes round: 23:00 to
	 * 1:00 gives 120, and the same minute gives 0.
	 */
	public static int getRemainingMinutes(int fromDayMinute, int toDayMinute) {
		int remaining = toDayMinute - fromDayMinute;
		return remaining < 0 ? remaining + 24 * 60 : remaining;
	}
	
	/**
	 * 5400 ticks gives "54 minutes"; 6100 ticks gives "1 hour, 1 minute".
	 */
	public static String ticksToLongDuration(long ticks) {
		long seconds = tickToSec(ticks);
		long[] amounts = { seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60 };
		String[] units = { "day", "hour", "minute", "second" };
		String text = "";
		for (int i = 0; i < amounts.length; i++) {
			if (amounts[i] == 0) {
				continue;
			}
			text += (text.length() > 0 ? ", " : "") + amounts[i] + " " + units[i] + (amounts[i] != 1 ? "s" : "");
		}
		return text.length() > 0 ? text : "0 seconds";
	}
	
	/**
	 * The calendar at the cached time.
	 */
	public static Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis);
		return calendar;
	}
	
	public static int getHour24() {
		return getCalendar().get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getMinute() {
		return getCalendar().get(Calendar.MINUTE);
	}
	
	/**
	 * An hour of the day (0-23) as text: 0 gives "12 AM", 16 gives "4 PM".
	 */
	public static String getHour(int hour24) {
		int hour = hour24 % 12 == 0 ? 12 : hour24 % 12;
		return hour + (hour24 < 12 ? " AM" : " PM");
	}
	
	public static String getSimpleDate() {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date(currentTimeMillis));
	}
	
	public static String getDetailedDate() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(currentTimeMillis));
	}

}
