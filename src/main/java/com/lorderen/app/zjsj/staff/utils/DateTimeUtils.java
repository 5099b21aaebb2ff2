/*
 * Builds date strings for the current week, month and quarter, and formats any Date with one of
 * two fixed patterns. Each period method starts from a fresh Calendar set to now in the default
 * time zone. It moves only the day or month fields, then hands the calendar to format, which drops
 * the time of day. No state is kept between calls, so two calls made across midnight or across a
 * period boundary can describe different periods.
 */
package com.lorderen.app.zjsj.staff.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * @Description 日期时间工具
 * The period helpers return a date only ("yyyy-MM-dd") for the current week (Monday to Sunday),
 * month and quarter; callers append the time of day.
 */
public class DateTimeUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 日期格式
     */
    public enum EnumDateFmt {
        yyyyMMddHHmm("yyyy-MM-dd HH:mm"),
        yyyyMMddHHmmss("yyyy-MM-dd HH:mm:ss");

        /**
         * The field is private, but dateToString reads it directly; Java allows this because the
         * enum is nested in this class.
         */
        private final String pattern;

        EnumDateFmt(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String dateToString(Date date, EnumDateFmt fmt) {
        return TimeUtils.date2String(date, fmt.pattern);
    }

    /**
     * 本周一
     */
    public static String getWeekOne() {
        Calendar calendar = Calendar.getInstance();
        // Monday gives 0 and Sunday 6, so a Sunday belongs to the week that began six days before.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // On a Wednesday (DAY_OF_WEEK 4) the offset is (4 + 5) % 7 = 2, so the calendar steps back
        // two days. add() carries into the previous month or year when needed.
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return format(calendar);
    }

    /**
     * 本周日
     */
    public static String getWeekSeven() {
        Calendar calendar = Calendar.getInstance();
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Adding 6 minus the offset always lands on Sunday; on a Sunday the offset is 6, so the
        // date does not move.
        calendar.add(Calendar.DAY_OF_MONTH, 6 - daysFromMonday);
        return format(calendar);
    }

    /**
     * 本月第一天
     */
    public static String getMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    /**
     * 本月最后一天
     */
    public static String getMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum uses the current month and year, so February gives 29 in a leap year
        // and 28 otherwise.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    /**
     * 本季度第一天（1/4/7/10 月 1 日）
     */
    public static String getQuarterFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Integer division rounds the zero-based month down to the first month of its quarter:
        // August is 7, and 7 / 3 * 3 = 6, which is July.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
        return format(calendar);
    }

    /**
     * 本季度最后一天（3/31, 6/30, 9/30, 12/31）
     */
    public static String getQuarterLastDay() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 first, so moving the month never overflows (e.g. from the 31st into a 30-day month).
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Adding 2 to the quarter's first month gives its last month: August (7) becomes 6 + 2 =
        // 8, which is September.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3 + 2);
        // getActualMaximum reads the month just set, so it gives 31 for March and December and 30
        // for June and September.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    /**
     * Every period method ends here; the pattern has no time part, so whatever hour the calendar
     * holds never reaches the result.
     */
    private static String format(Calendar calendar) {
        return TimeUtils.date2String(calendar.getTime(), DATE_PATTERN);
    }
}
