/*
 * Formats epoch milliseconds as year-month-day hour:minute:second text in the default time zone,
 * using a new formatter on each call.
 */
package com.dravevel.touristlocationmanager.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AMapUtil {

    /**
     * 毫秒时间转为 yyyy-MM-dd HH:mm:ss
     */
    public static String convertToTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
