/*
 * Exercises DateTimeUtil against fixed dates: parsing strings into Dates, adding amounts by
 * Calendar field, reading single fields, snapping to the start or end of a day or month, and
 * formatting back to strings. Most assertions format the result with getYMDHMSFromDate and compare
 * the text, so they check only down to the second. Expected Dates are built with GregorianCalendar
 * in the default time zone, whose months count from zero.
 */
package com.calbedor.cis4.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class DateTimeUtilTest extends TestCase {

    public void testAdd() throws Exception {
    	Date begin = DateTimeUtil.getDateFromYMDHMS("2008-01-31 23:59:59");
    	Date end   = null;
    	end = DateTimeUtil.add(begin , Calendar.YEAR , 1);
    	assertEquals("2009-01-31 23:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.YEAR , -1);
    	assertEquals("2007-01-31 23:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	// January 31 plus one month is expected to land on February 29, the last day of February
    	// in leap year 2008, rather than spill into March.
    	end = DateTimeUtil.add(begin , Calendar.MONTH , 1);
    	assertEquals("2008-02-29 23:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.MONTH , -1);
    	assertEquals("2007-12-31 23:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	// A one-week step is expected to move exactly seven days, here crossing into February.
    	end = DateTimeUtil.add(begin , Calendar.WEEK_OF_YEAR , 1);
    	assertEquals("2008-02-07 23:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.WEEK_OF_YEAR , -1);
    	assertEquals("2008-01-24 23:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.DATE , 1);
    	assertEquals("2008-02-01 23:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.DATE , -1);
    	assertEquals("2008-01-30 23:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	// One hour past 23:59:59 crosses midnight, so the date also rolls to February 1; the
    	// minute and second steps below cross it the same way.
    	end = DateTimeUtil.add(begin , Calendar.HOUR_OF_DAY , 1);
    	assertEquals("2008-02-01 00:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.HOUR_OF_DAY , -1);
    	assertEquals("2008-01-31 22:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.MINUTE , 1);
    	assertEquals("2008-02-01 00:00:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.MINUTE , -1);
    	assertEquals("2008-01-31 23:58:59" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.SECOND , 1);
    	assertEquals("2008-02-01 00:00:00" , DateTimeUtil.getYMDHMSFromDate(end));
    	end = DateTimeUtil.add(begin , Calendar.SECOND , -1);
    	assertEquals("2008-01-31 23:59:58" , DateTimeUtil.getYMDHMSFromDate(end));
    	// Repeats the first YEAR step after all the other adds, so it fails if any earlier call
    	// altered begin.
    	end = DateTimeUtil.add(begin , Calendar.YEAR , 1);
    	assertEquals("2009-01-31 23:59:59" , DateTimeUtil.getYMDHMSFromDate(end));
    }    
    
    public void testGetByField() throws Exception {
    	Date begin = DateTimeUtil.getDateFromYMDHMS("2008-10-31 23:59:59");
    	int year = DateTimeUtil.getByField(begin , Calendar.YEAR);
    	assertEquals(2008 , year);
    	int month = DateTimeUtil.getByField(begin , Calendar.MONTH);
    	// Calendar.MONTH is zero-based, so October reads as 9.
    	assertEquals(9 , month);
    	int day = DateTimeUtil.getByField(begin , Calendar.DATE);
    	assertEquals(31 , day);
    	int hour = DateTimeUtil.getByField(begin , Calendar.HOUR_OF_DAY);
    	assertEquals(23 , hour);
    	int min = DateTimeUtil.getByField(begin , Calendar.MINUTE);
    	assertEquals(59 , min);
    	int sec = DateTimeUtil.getByField(begin , Calendar.SECOND);
    	assertEquals(59 , sec);
    	int ms  = DateTimeUtil.getByField(begin , Calendar.MILLISECOND);
    	assertEquals(0 , ms);
    	int week_month = DateTimeUtil.getByField(begin , Calendar.WEEK_OF_MONTH);
    	// October 1, 2008 is a Wednesday, so October 31 falls in the fifth week of the month and
    	// the 44th week of the year under both Sunday-first and Monday-first week rules.
    	assertEquals(5 , week_month);
    	int week_year = DateTimeUtil.getByField(begin , Calendar.WEEK_OF_YEAR);
    	assertEquals(44 , week_year);
    }    
    
    public void testGetDateBegin() throws Exception {
    	Date input = DateTimeUtil.getDateFromYMDHMS("2008-01-18 21:10:17");
    	Date begin = DateTimeUtil.getDateBegin(input);
    	assertEquals("2008-01-18 00:00:00" , DateTimeUtil.getYMDHMSFromDate(begin));
    }
    
    public void testGetDateEnd() throws Exception {
    	Date input = DateTimeUtil.getDateFromYMDHMS("2008-01-18 21:10:17");
    	// Only seconds are compared, so the milliseconds of the end-of-day instant are left
    	// unchecked.
    	Date begin = DateTimeUtil.getDateEnd(input);
    	assertEquals("2008-01-18 23:59:59" , DateTimeUtil.getYMDHMSFromDate(begin));
    }
    
    public void testGetDateFromYMD() throws Exception {
        // Month 4 is May; padded and unpadded month and day strings are all expected to parse to
        // the same midnight.
        Calendar calendar = new GregorianCalendar(2008, 4, 7);
        Date date = calendar.getTime(); 
    	assertEquals(date, DateTimeUtil.getDateFromYMD("2008-5-7"));
    	assertEquals(date, DateTimeUtil.getDateFromYMD("2008-5-7"));
    	assertEquals(date, DateTimeUtil.getDateFromYMD("2008-05-07"));
    }

    public void testGetDateFromYMDHMS() throws Exception {
        Calendar calendar = new GregorianCalendar(2008, 4, 7, 2, 12, 12);
        Date date = calendar.getTime(); 
        assertEquals(date, DateTimeUtil.getDateFromYMDHMS("2008-5-7 02:12:12"));
        // An unpadded hour is accepted as well.
        assertEquals(date, DateTimeUtil.getDateFromYMDHMS("2008-5-7 2:12:12"));
        assertEquals(date, DateTimeUtil.getDateFromYMDHMS("2008-05-07 2:12:12"));
    }

    public void testGetFormatStrFromDate() throws Exception {
        // A null date yields an empty string rather than an exception, whatever the pattern.
        assertEquals(DateTimeUtil.getFormatFromDate(null, "yyyy-MM-dd HH:mm:ss"), "");
        assertEquals(DateTimeUtil.getFormatFromDate(null, "yyyy-MM-dd"), "");
        Calendar calendar = new GregorianCalendar(2008, 2, 21, 22, 22, 22);
        Date date = calendar.getTime();
        assertEquals("2008-03-21", DateTimeUtil.getFormatFromDate(date, "yyyy-MM-dd"));
        assertEquals("2008-03-21 22:22:22", DateTimeUtil.getFormatFromDate(date, "yyyy-MM-dd HH:mm:ss"));
        // The expected text hard-codes a +0800 offset and zero milliseconds, so it matches only
        // when the formatting zone has that offset.
        assertEquals("2008-03-21 22:22:22.000+0800", DateTimeUtil.getFormatFromDate(date, "yyyy-MM-dd HH:mm:ss.SSSZ"));
    }
    
    public void testGetMonthBegin() throws Exception {
    	Date input = DateTimeUtil.getDateFromYMDHMS("2008-01-18 21:10:17");
    	Date begin = DateTimeUtil.getMonthBegin(input);
    	assertEquals("2008-01-01 00:00:00" , DateTimeUtil.getYMDHMSFromDate(begin));
    }
    
    public void testGetMonthEnd() throws Exception {
    	Date input = DateTimeUtil.getDateFromYMDHMS("2008-01-18 21:10:17");
    	// January 2008 ends on the 31st, and the month end is expected at 23:59:59.
    	Date begin = DateTimeUtil.getMonthEnd(input);
    	assertEquals("2008-01-31 23:59:59" , DateTimeUtil.getYMDHMSFromDate(begin));
    }
    
    public void testGetYMDFromDate() throws Exception {
    	assertEquals(DateTimeUtil.getYMDFromDate(null), "");
        Calendar calendar = new GregorianCalendar(2008, 2, 21);
        Date date = calendar.getTime();
    	assertEquals("2008-03-21", DateTimeUtil.getYMDFromDate(date));
    }

    public void testGetYMDHMSFromDate() throws Exception {
    	assertEquals(DateTimeUtil.getYMDHMSFromDate(null), "");
        Calendar calendar = new GregorianCalendar(2008, 2, 21, 22, 22, 22);
        Date date = calendar.getTime();
    	assertEquals("2008-03-21 22:22:22", DateTimeUtil.getYMDHMSFromDate(date));
    }

    public void testGetYMDHMSZFromDate() throws Exception {
    	assertEquals(DateTimeUtil.getYMDHMSZFromDate(null), "");
        Calendar calendar = new GregorianCalendar(2008, 2, 21, 22, 22, 22);
        Date date = calendar.getTime();
    	// Carries the same fixed +0800 expectation as the pattern-based check above.
    	assertEquals("2008-03-21 22:22:22.000+0800", DateTimeUtil.getYMDHMSZFromDate(date));
    }

}
