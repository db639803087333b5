package com.jaltavo.ew.mpos.android.util;

import android.content.Context;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Abstract class/util for formatting and parsing dates
 */
public abstract class DateUtils {

    /**
     * Fixed date formatters for parsing/formatting several date, time and datetime formats (using US locale)
     */
    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat timeFormat;
    private static SimpleDateFormat dateTimeFormat;

    private static Pattern nonDigitPattern;

    // Static inititalization of date formats
    static {
        // Runs once, on first use of the class. The three shared formatters keep the resource
        // patterns read here, while normalizeDateString re-reads the date pattern on every call.
        Context ctx = EwMposApplication.getInstance();
        String datePattern = ctx.getResources().getString(R.string.config_date_format);
        String timePattern = ctx.getResources().getString(R.string.config_time_format);

        // Create date, time an datetime formatters used by this app
        dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        timeFormat = new SimpleDateFormat(timePattern, Locale.US);
        // The datetime pattern is the date pattern, one space, then the time pattern.
        dateTimeFormat = new SimpleDateFormat(datePattern + " " + timePattern, Locale.US);

        nonDigitPattern = Pattern.compile("[^0-9]");
    }

    /**
     * Format the given millisecond timestamp as a yyyyMMddHHmmss string
     *
     * @param millis
     *            number of millisecond since 01/01/1970 midnight GMT
     * @return formatted date
     */
    public static String formatFullTimestamp(long millis) {
        // A new formatter is built per call using the default time zone, so the digits are local
        // time, not GMT.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return sdf.format(new Date(millis));
    }

    /**
     * Format the given instant in yyyyMMddHHmm format
     *
     * @param calendar
     *            calendar instance to format
     * @return minute representation of calendar
     */
    public static String formatCalendarMinute(Calendar calendar) {
        return formatMinute(calendar.getTime());
    }

    /**
     * format the given instant in yyyyMMddHHmm format
     *
     * @param date
     *            date instance to format
     * @return minute representation of date
     */
    public static String formatMinute(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        return sdf.format(date);
    }

    /**
     * Format today system date in yyyyMMdd format
     *
     * @return day representation of given instant
     */
    public static String formatToday() {
        return formatCalendarDay(Calendar.getInstance());
    }

    /**
     * Format the given calendar instance in yyyyMMdd format
     *
     * @param calendar
     *            calendar instance to format
     * @return day representation of calendar
     */
    public static String formatCalendarDay(Calendar calendar) {
        return formatDay(calendar.getTime());
    }

    /**
     * format the given instant in yyyyMMdd format
     *
     * @param date
     *            date instance to format
     * @return day representation of date
     */
    public static String formatDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return sdf.format(date);
    }

    /**
     * Parse the given date string with current date pattern
     *
     * @param date
     *            string version of date
     * @return Date instance version
     */
    public static Date parseDate(String date) {
        // Remark: when parsing fails, return NOW!
        try {
            // On failure the current time is returned, so callers cannot tell bad input from a
            // genuine "now".
            return dateFormat.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new Date();
        }
    }

    /**
     * Format current date in current date format
     *
     * @return string representation of current date
     */
    public static String formatCurrentDate() {
        return formatDate(new Date());
    }

    /**
     * Format the given millisecond timestamp as a date string
     *
     * @param millis
     *            number of millisecond since 01/01/1970 midnight GMT
     * @return string representation of given instant
     */
    public static String formatDateMillis(long millis) {
        return formatDate(new Date(millis));
    }

    /**
     * Format the given instant in current date format
     *
     * @param calendar
     *            calendar instance to format
     * @return string representation of calendar
     */
    public static String formatCalendarDate(Calendar calendar) {
        return formatDate(calendar.getTime());
    }

    /**
     * format the given instant in current date format
     *
     * @param date
     *            date instance to format
     * @return string representation of date
     */
    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Fix date - yyyy not always provided in defined order, so fix this if needed
     * @param date date String value
     * @return date formatted with current format (assumed without yyyy)
     */
    public static String normalizeDateString(String date) {
        String result;

        Context ctx = EwMposApplication.getInstance();
        String datePattern = ctx.getResources().getString(R.string.config_date_format);
        // The value is expected in the configured pattern with "yyyy" plus one separator. Pattern
        // "yyyy/MM/dd" drops the first five characters, leaving the "MM/dd" part. With "yyyy"
        // anywhere else, only the first five characters are kept, as in "dd/MM" from "dd/MM/yyyy".
        // Input shorter than five characters throws StringIndexOutOfBoundsException.
        int index = datePattern.indexOf("yyyy");
        if (index >= 0) {
            if (index == 0) {
                // Remove leading yyyy chars
                result = date.substring(5);
            } else {
                // Keep only the first five chars
                result = date.substring(0, 5);
            }
        } else {
            result = date;
        }

        return result;
    }

    /**
     * Format the given millisecond timestamp as a datetime string
     *
     * @param millis
     *            number of millisecond since 01/01/1970 midnight GMT
     * @return string representation of given instant
     */
    public static String formatDateTimeMillis(long millis) {
        return formatDateTime(new Date(millis));
    }

    /**
     * Format the given instant in current datetime format
     *
     * @param calendar
     *            calendar instance to format
     * @return string representation of calendar
     */
    public static String formatCalendarDateTime(Calendar calendar) {
        return formatDateTime(calendar.getTime());
    }

    /**
     * format the given instant in current datetime format
     *
     * @param date
     *            date instance to format
     * @return string representation of date
     */
    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    /**
     * Format current time in current time format
     *
     * @return string representation of current time
     */
    public static String formatCurrentTime() {
        return formatTime(new Date());
    }

    /**
     * Format the given millisecond timestamp as a time string
     *
     * @param millis
     *            number of millisecond since 01/01/1970 midnight GMT
     * @return string representation of given instant
     */
    public static String formatTimeMillis(long millis) {
        return formatTime(new Date(millis));
    }

    /**
     * Format the given instant in current time format
     *
     * @param calendar
     *            calendar instance to format
     * @return string representation of calendar
     */
    public static String formatCalendarTime(Calendar calendar) {
        return formatTime(calendar.getTime());
    }

    /**
     * Format the given instant in current time format
     *
     * @param date
     *            date instance to format
     * @return string representation of date
     */
    public static String formatTime(Date date) {
        return timeFormat.format(date);
    }

    /**
     * Shift the given calendar instance with the given number of days
     *
     * @param calendar
     *            calendar instance to shift
     * @param past
     *            denote whether shift to past or future is desired
     * @param shift
     *            number of days to shift
     * @return the date shifted with the desired number of days
     */
    public static Calendar shiftDays(Calendar calendar, boolean past, int shift) {
        // Mutates and returns the same calendar that was passed in. Adding to DAY_OF_MONTH rolls
        // over month and year boundaries. A negative shift reverses the direction given by past.
        calendar.add(Calendar.DAY_OF_MONTH, past ? shift * -1 : shift);
        return calendar;
    }

    /**
     * Return a now calendar instance shifted with the given number of days
     *
     * @param past
     *            denote whether shift to past or future is desired
     * @param shift
     *            number of days to shift
     * @return the date shifted with the desired number of days
     */
    public static Calendar shiftedNowCalendar(boolean past, int shift) {
        return shiftDays(Calendar.getInstance(), past, shift);
    }

    /**
     * Shift the given calendar instance with the given number of days
     *
     * @param calendar
     *            calendar instance to shift
     * @param past
     *            denote whether shift to past or future is desired
     * @param shift
     *            number of days to shift
     * @return the date shifted with the desired number of days
     */
    public static long shiftDaysMillis(Calendar calendar, boolean past, int shift) {
        // First shift the date with the desired number of days
        calendar.add(Calendar.DAY_OF_MONTH, past ? shift * -1 : shift);

        // Return the shifted date as long
        return calendar.getTime().getTime();
    }

    public static long shiftedNowMillis(boolean past, int shift) {
        // Current time of day is kept; only the day moves.
        return shiftDaysMillis(Calendar.getInstance(), past, shift);
    }

    /**
     * Checks whether the given end date value is after the given start date value
     *
     * @param start
     *            string version of start date
     * @param end
     *            string version of end date
     * @return TRUE when end date is after start date
     */
    public static boolean isAfterParsed(String start, String end) {
        try {
            // after() is strict, so equal dates give false. Either date failing to parse also
            // gives false.
            return isDateAfter(dateFormat.parse(start), dateFormat.parse(end));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Checks whether the given end calendar is after the given start calendar
     *
     * @param start
     *            start date
     * @param end
     *            end date
     * @return TRUE when end date is after start date
     */
    public static boolean isCalendarAfter(Calendar start, Calendar end) {
        // Strict: equal instants give false.
        return end.after(start);
    }

    /**
     * Check whether the given end date is after the given start date
     *
     * @param start
     *            start date
     * @param end
     *            end date to check
     * @return TRUE when given end date is after start
     */
    public static boolean isDateAfter(Date start, Date end) {
        return end.after(start);
    }

    /**
     * Check whether the given calendar instance falls on today's date
     *
     * @param calendar
     *            calendar instance
     * @return TRUE when given date is today
     */
    public static boolean isToday(Calendar calendar) {
        return isSameDay(Calendar.getInstance(), calendar);
    }

    /**
     * Check whether the given two instances correspond to the same date
     *
     * @param date1
     *            first date compare
     * @param date2
     *            second date compare
     * @return TRUE when two dates correspond to the same date
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        // Compares YEAR and DAY_OF_YEAR, each in its own calendar's time zone. Time of day is
        // ignored.
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Format the given calendar instance with the given pattern
     *
     * @param calendar
     *            to format
     * @param pattern
     *            to apply
     * @return formatted date
     */
    public static String formatCalendarWith(Calendar calendar, String pattern) {
        String result;

        try {
            // An invalid pattern throws IllegalArgumentException here, which becomes a null
            // result.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            result = sdf.format(calendar.getTime());
        } catch (Exception ex) {
            result = null;
        }

        return result;
    }

    /**
     * Parse the given time string with current date pattern
     *
     * @param time
     *            string version of time
     * @return number of milliseconds since 01/01/1970 midnight GMT
     */
    public static long parseTimeMillis(String time) {
         long millis;

        try {
            // Parses with the date pattern. Unparseable input gives 0, the epoch.
            millis = dateFormat.parse(time).getTime();
        } catch (Exception ex) {
            millis = 0;
        }

        return millis;
    }

    /**
     * Parse the given date string to a date instance, based on the given date pattern
     *
     * @param pattern
     *            to apply
     * @param date
     *            string version of date
     * @return Date instance version
     */
    public static Date parseDateWith(String pattern, String date) {
        Date parsed;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            // Returns null on an invalid pattern or unparseable input. Unlike parseDate, it does
            // not fall back to the current time.
            parsed = sdf.parse(date);
        } catch (Exception ex) {
            parsed = null;
        }

        return parsed;
    }

    /**
     * Format current date to a yyyyMMddHHmmss format
     *
     * @return formatted timestamp
     */
    public static String formatNowTimestamp() {
        return formatFullTimestamp(System.currentTimeMillis());
    }
}
