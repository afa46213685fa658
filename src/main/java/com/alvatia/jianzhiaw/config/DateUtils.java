/*
 * Date formatting and calendar-day arithmetic on SimpleDateFormat and Calendar in the default time
 * zone, with Locale.CHINA. Every call builds its own SimpleDateFormat, so no formatter instance is
 * shared between threads.
 */
package com.alvatia.jianzhiaw.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @description 日期工具
 */
public class DateUtils {

	/**
	 * One day in milliseconds, 86,400,000; countDays divides by it.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	public static String formatWithPattern(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** yyyy-MM-dd */
	public static String formatDate(Date date) {
		return formatWithPattern(date, "yyyy-MM-dd");
	}

	/** yyyy.MM.dd */
	public static String formatDateDots(Date date) {
		return formatWithPattern(date, "yyyy.MM.dd");
	}

	/** MM.dd */
	public static String formatMonthDay(Date date) {
		return formatWithPattern(date, "MM.dd");
	}

	/**
	 * Accepts unpadded text such as "1995-3-5" as well as "1995-03-05".
	 */
	public static Date parseDate(String text) throws ParseException {
		// Parsing is lenient by default, so an out-of-range day rolls over: 1995-2-30 becomes the
		// second of March.
		return new SimpleDateFormat("y-M-d", Locale.CHINA).parse(text);
	}

	/**
	 * Days from start to finish counting both ends, by calendar day: the same day gives 1.
	 */
	public static int countDays(Date start, Date finish) {
		// Both ends are moved to midnight before subtracting, and rounding absorbs an hour gained
		// or lost across a daylight-saving change. Example: a start at 23:00 and a finish at 01:00
		// two calendar days later give 2 + 1 = 3.
		return (int) Math.round((dayStart(finish) - dayStart(start)) / (double) DAY) + 1;
	}

	/**
	 * countDays over the two dates as the pattern shows them, so anything finer than the pattern
	 * does not count.
	 */
	public static int countDaysFormatted(Date start, Date finish, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		try {
			// Formatting and parsing back drops every field the pattern lacks. With yyyy-MM, both
			// dates fall to the first of their month, so the last day of a 31-day month and the
			// first of the next give 32.
			return countDays(format.parse(format.format(start)), format.parse(format.format(finish)));
		} catch (ParseException e) {
			// The pattern becomes the exception message.
			throw new IllegalArgumentException(pattern, e);
		}
	}

	/** 周岁 */
	public static int getAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Compares by day of year: someone born on day 200 who is checked on day 150, 25 calendar
		// years later, is 25 - 1 = 24.
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return age;
	}

	/**
	 * Midnight of the date's day in the default time zone, in epoch milliseconds.
	 */
	private static long dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
