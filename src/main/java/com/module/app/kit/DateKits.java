/*
 * Converts between date strings and epoch-second timestamps with SimpleDateFormat, building a new
 * formatter on each call, so the methods share no state. The two parsing methods print the stack
 * trace and return null when the text doesn't match.
 */
package com.module.app.kit;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateKits {

    private DateKits() {
        // this method should not be called
    }

    /**
     * 将GMT时间字符串转换为yyyyMMddHHmmss
     *
     * @param time
     * @return
     */
    public static String gmtToDate(String time) {
        DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = null;
        try {
            Date date = format.parse(time);
            // The output formatter keeps the default time zone, so "Fri, 01 Jan 2016 08:30:00 GMT"
            // becomes "20160101163000" on a device at UTC+8.
            DateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            timestamp = timestampFormat.format(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 将2016-01-01转换为时间戳
     *
     * @return
     */
    public static String getStringToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String stamp = null;
        try {
            // Parsed as local midnight: "2016-01-01" gives "1451606400" on a UTC device.
            Date date = sdf.parse(time);
            long seconds = date.getTime() / 1000;
            stamp = String.valueOf(seconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stamp;
    }

    /**
     * 将时间戳转为yyyy/MM/dd HH:mm
     *
     * @param time
     * @return
     */
    public static String getStringDate(String time) {
        // Expects epoch seconds as decimal text, otherwise NumberFormatException is thrown; the
        // seconds are multiplied by 1000 for Date.
        long stamp = Long.valueOf(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(new Date(stamp * 1000));
    }

    /**
     * 获取当前系统时间
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getClientTime() {
        // Local time in the same yyyyMMddHHmmss shape that gmtToDate produces.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

}
