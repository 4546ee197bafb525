/*
 * Turns a server time string into a relative label, or into a plain date once it is a day old or
 * more.
 */
package com.evnedor.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    // 评论时间：刚刚、几分钟前、几小时前，一天以上显示日期
    public static String formatDate(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            // Slashes become dashes and a "T" separator becomes a space, so both server forms fit
            // the one pattern.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time.replace('/', '-').replace('T', ' '));
        } catch (ParseException e) {
            return time;
        }
        // For example, 150 minutes gives 150 / 60 = 2 hours. A time in the future gives a negative
        // value, which falls under "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
