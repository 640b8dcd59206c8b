/*
 * Date helpers: one formats day headings for grouped lists, and one reads server dates written as
 * /Date(ms+zone)/.
 */
package com.torretra.hodicloud.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间工具
 */
public class TimeUtils {

    // 服务端(WCF)的日期格式：/Date(毫秒数+时区)/，如/Date(946684800000+0800)/，时区部分可省略
    private static final Pattern WCF_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    /**
     * 按天分组的日期标题，如"2024年03月15日"或"Mar 15, 2024"；同一天的时间得到相同的字符串
     */
    public static String getDateString(Date date, boolean isZH) {
        // A new formatter is built on each call because a shared SimpleDateFormat is not
        // thread-safe.
        SimpleDateFormat format = isZH ? new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                : new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * 分时电价时段的开始/结束时间（PeriodStartTime/PeriodEndTime），服务端的日期格式，
     * 返回其毫秒数；调用方只取本地时区的小时
     */
    public static long convertTimeFromParam(String time) {
        Matcher matcher = WCF_DATE.matcher(time);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("时段时间格式应为/Date(ms+zzzz)/: " + time);
        }
        // Only the millisecond group is returned, and the zone suffix is matched but ignored. For
        // example, /Date(946684800000+0800)/ gives 946684800000.
        return Long.parseLong(matcher.group(1));
    }
}
