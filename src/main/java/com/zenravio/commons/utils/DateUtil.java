/*
 * Date helpers on SimpleDateFormat: a short display format, whole days since a full timestamp, and
 * relative-time labels for "MM-dd HH:mm" text. Every call builds its own formatters, so no
 * formatter is shared between calls.
 */
package com.zenravio.commons.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 与日期相关的工具类
 * 
 */
public final class DateUtil {

    // 时间格式化为 "05-06 10:35"
    public static SimpleDateFormat getShortDateFormat() {
        return new SimpleDateFormat("MM-dd HH:mm");
    }

    /**
     * 返回指定时间与当前时间的天数差
     */
    public static long getDaysSince(String dateStr) {
        long days = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowDate = new Date();

        // Round-tripping now through the same pattern drops its milliseconds, so both times have
        // whole-second precision like dateStr.
        String nowDateStr = format.format(nowDate);

        Date preDate = null;
        Date current = null;
        try {
            preDate = format.parse(dateStr);
            current = format.parse(nowDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long preTime = preDate.getTime();
        long currentTime = current.getTime();
        // Integer division truncates toward zero: 47 hours ago gives 1, and a time 30 hours ahead
        // gives -1.
        days = (currentTime - preTime) / 1000 / 86400;
        return days;

    }

    public static String getRelativeTime(String preTransactTime) {
        // The text has no year, so it is read as a time in the current year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MM-dd HH:mm");
        Date preDate = null;
        try {
            preDate = dateFormat.parse(new SimpleDateFormat("yyyy ").format(new Date()) + preTransactTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date nowDate = new Date();
        long diff = (nowDate.getTime() - preDate.getTime()) / 1000;
        if (diff < 0)
            diff = 0;
        // E.g. 5,400 s ago is 90 minutes, so the minutes branch is skipped and "1小时前" is returned;
        // 24 hours or more falls back to the short date.
        if (diff < 30) {
            return "刚刚";
        } else if (diff < 60) {
            return (diff + "秒前");
        }
        long diffmin = diff / 60;
        if (diffmin < 60) {
            return (diffmin + "分钟前");
        }
        long diffh = diffmin / 60;
        if (diffh < 24) {
            return (diffh + "小时前");
        } else {

            return getShortDateFormat().format(preDate);
        }
    }

    public static String getCurrentTimestamp() {
        Date date = new Date(new Date().getTime());
        // Gives 14 digits: four for the year, then two each for month, day, hour, minute and
        // second.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }
}
