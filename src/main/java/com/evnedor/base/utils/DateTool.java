/*
 * Small helpers for date strings and the current time, plus string checks for blank text and phone
 * numbers.
 */
package com.evnedor.base.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTool {

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // 当前时间，单位分钟
    public static int getMinute() {
        // Whole minutes since the epoch, cut down to an int.
        return (int) (System.currentTimeMillis() / 60000);
    }

    public static Date convertStrToDate(String str) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
    }

    public static Date convertStrToDate2(String str) throws ParseException {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(str);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, as does null.
        return str == null || TextUtils.isEmpty(str.trim());
    }

    public static boolean isPhone(String str) {
        // Needs exactly 11 digits starting with 1. A leading "+" or a country code fails.
        return str != null && str.matches("1\\d{10}");
    }
}
