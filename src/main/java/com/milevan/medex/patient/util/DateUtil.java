/*
 * Converts between Calendar values, yyyy-MM-dd strings and midnight milliseconds, all in the
 * device's default time zone. Each call makes a fresh SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package com.milevan.medex.patient.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具，均按本地时区。日期串格式为 yyyy-MM-dd（与 ScheduleItem.startDate_str 一致）。
 */
public class DateUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/** 如 2017-03-05 */
	public static String getFormatDateStr(Calendar cal) {
		// Calendar months run 0-11, so the +1 gives 1-12; MONTH 2 on the 5th of 2017 becomes
		// 2017-03-05.
		return getFormatDateStr(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
	}

	/** month 为 1-12 */
	public static String getFormatDateStr(int year, int month, int day) {
		// Locale.US keeps ASCII digits whatever the device locale; zero padding turns (2017, 3, 5)
		// into 2017-03-05.
		return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
	}

	/** yyyy-MM-dd 当天零点的毫秒数 */
	public static long getMillisOfDateStr(String dateStr) {
		try {
			// Parsing is lenient by default, so 2017-02-30 rolls to 2 March; text not starting
			// with a date throws, rethrown unchecked with the input as message.
			return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(dateStr).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(dateStr, e);
		}
	}

	/** 某月的天数，month 为 1-12 */
	public static int getMonthDaysCount(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time fields so that only the given day counts; set(2016, 1, 1)
		// then yields 29 for February 2016.
		cal.clear();
		cal.set(year, month - 1, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 今天零点的毫秒数 */
	public static long getMillisOfToday() {
		Calendar cal = Calendar.getInstance();
		clearTime(cal);
		return cal.getTimeInMillis();
	}

	/**
	 * 给定周（按默认 Calendar 的周规则，即调用方取 WEEK_OF_YEAR 时所用的规则）的下一周第一天零点的毫秒数。
	 */
	public static long getStartMillisOfNextWeek(int year, int weekOfYear) {
		Calendar cal = Calendar.getInstance();
		clearTime(cal);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.WEEK_OF_YEAR, weekOfYear);
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		// From the first day of the given week, one week on: week 10 of 2017 in a Sunday-first
		// locale starts 5 March, giving 12 March at midnight.
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		return cal.getTimeInMillis();
	}

	/** 毫秒数对应的日期，yyyy-MM-dd */
	public static String getDateStrOfMillis(long millis) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(millis);
	}

	private static void clearTime(Calendar cal) {
		// HOUR_OF_DAY rather than HOUR, so afternoon times also go to midnight and not to noon.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}
}
