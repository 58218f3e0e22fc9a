/*
 * Static date helpers over SimpleDateFormat and Calendar, working in the JVM's default time zone.
 * Each parse or format call creates its own SimpleDateFormat, because that class is not
 * thread-safe to share. The range helpers build on getDateBegin and add: each end value is the
 * start of the next day or month minus one millisecond.
 */
package com.calbedor.cis4.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类：解析、格式化、加减、取字段及日/月的起止时间
 */
public class DateTimeUtil {

	/** 解析"yyyy-MM-dd"格式的字符串，月日可为一位 */
	public static Date getDateFromYMD(String str) throws ParseException {
		// The parser is lenient by default, so out-of-range fields roll over instead of failing,
		// e.g. 2020-02-30 parses as 1 March 2020.
		return new SimpleDateFormat("yyyy-MM-dd").parse(str);
	}

	/** 解析"yyyy-MM-dd HH:mm:ss"格式的字符串，各字段可为一位 */
	public static Date getDateFromYMDHMS(String str) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
	}

	/** 按指定格式格式化日期，日期为null时返回"" */
	public static String getFormatFromDate(Date date, String format) {
		return date == null ? "" : new SimpleDateFormat(format).format(date);
	}

	public static String getYMDFromDate(Date date) {
		return getFormatFromDate(date, "yyyy-MM-dd");
	}

	public static String getYMDHMSFromDate(Date date) {
		return getFormatFromDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String getYMDHMSZFromDate(Date date) {
		return getFormatFromDate(date, "yyyy-MM-dd HH:mm:ss.SSSZ");
	}

	/** 在指定字段(Calendar常量)上加减，返回新日期，原日期不变 */
	public static Date add(Date date, int field, int amount) {
		Calendar calendar = getCalendar(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	/** 取指定字段(Calendar常量)的值 */
	public static int getByField(Date date, int field) {
		return getCalendar(date).get(field);
	}

	/** 当天 00:00:00.000 */
	public static Date getDateBegin(Date date) {
		Calendar calendar = getCalendar(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/** 当天 23:59:59.999 */
	public static Date getDateEnd(Date date) {
		// Example: for 5 Mar 10:20, begin is 5 Mar 00:00:00.000, plus one calendar day is 6 Mar
		// 00:00, and minus 1 ms gives 5 Mar 23:59:59.999; adding a calendar day rather than
		// 86400000 ms keeps days with a clock change correct.
		return new Date(add(getDateBegin(date), Calendar.DATE, 1).getTime() - 1);
	}

	/** 当月第一天 00:00:00.000 */
	public static Date getMonthBegin(Date date) {
		Calendar calendar = getCalendar(getDateBegin(date));
		// Starts from getDateBegin so the time is already zero; setting DATE to 1 keeps the month
		// and year.
		calendar.set(Calendar.DATE, 1);
		return calendar.getTime();
	}

	/** 当月最后一天 23:59:59.999 */
	public static Date getMonthEnd(Date date) {
		// Adding one MONTH to the first day cannot overflow a short month: 1 Jan plus one month is
		// 1 Feb, and minus 1 ms gives 31 Jan 23:59:59.999.
		return new Date(add(getMonthBegin(date), Calendar.MONTH, 1).getTime() - 1);
	}

	private static Calendar getCalendar(Date date) {
		// A null date fails here with a NullPointerException at setTime.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
}
