/*
 * Turns a Calendar's DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, into a short Chinese
 * weekday name by indexing the array with that value minus one.
 */
package com.torretra.hodicloud.util.workHoliday;

import java.util.Calendar;

/**
 * 功能：日历帮助类
 */
public class CalendarUtil {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 星期几，如"周六"
     */
    public static String getWeek(Calendar calendar) {
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
