/*
 * Static helpers that format and parse dates with SimpleDateFormat, size a month grid in whole
 * weeks, compare dates by day or by millisecond, and pad time strings to two digits.
 */
package com.dravevel.touristlocationmanager.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String formatDate(Date date, String format) {
        // A new formatter is made on each call, so no formatter is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateYMD(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static Date parse(String strDate) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.parse(strDate);
    }

    public static Date parse(String strDate, String format) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.parse(strDate);
    }

    /**
     * 本月总天数
     *
     * @param dayForWeek
     */
    public static int getTotalDays(int dayForWeek, int days) {
        // Takes the days left after the first partial week of (8 - dayForWeek) days, divides them
        // by 7, adds one week for that first row, rounds up and multiplies by 7; for example
        // dayForWeek = 3 and days = 31 give 26 / 7 + 1 ≈ 4.71, then 5 weeks, which is 35 cells.
        return (int) Math.ceil((days - (8 - dayForWeek)) * 1.0 / 7 + 1) * 7;
    }

    /**
     * @param date
     * @param date1
     * @return true=是同一天, false=不是同一天
     */
    public static boolean isSameDay(Date date, Date date1) {
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(date);
        int day = nowCal.get(Calendar.DAY_OF_MONTH);
        int month = nowCal.get((Calendar.MONTH));
        int year = nowCal.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        int month1 = calendar.get((Calendar.MONTH));
        int year1 = calendar.get(Calendar.YEAR);

        // Both dates are read through the default-time-zone Calendar, so "same day" means the same
        // calendar day in that zone.
        return day == day1 && month == month1 && year == year1;
    }

    /**
     * date1<date2,返回1
     * date1==date2,返回0
     * date1>date2,返回-1
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int compareDate(Date date1, Date date2) {
        long date1Int = date1.getTime();
        long data2Int = date2.getTime();
        // The sign is the opposite of Date.compareTo: an earlier date1 gives 1, for example 1000
        // ms against 2000 ms gives 1.
        if (date1Int < data2Int)
            return 1;
        else if (date1Int == data2Int)
            return 0;
        return -1;
    }

    /**
     * 格式化时间字符串 9 ~> 09
     *
     * @param time
     */
    public static String formartTimeStr(String time) {
        // A null time gives "00", one character is padded, for example "9" becomes "09", and
        // longer strings come back unchanged.
        if (time == null) {
            return "00";
        }
        if (time.length() == 1) {
            time = "0" + time;
        }
        return time;
    }
}
