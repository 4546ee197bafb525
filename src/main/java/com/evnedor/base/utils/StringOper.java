/*
 * Small display helpers: a file name from a path, a date from a timestamp, and a shortened count.
 */
package com.evnedor.base.utils;

public class StringOper {

    // 路径中的文件名
    public static String getIconName(String path) {
        // With no '/', lastIndexOf gives -1, so the whole path comes back; a null path throws.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // "2017/05/03 10:20:30" -> "2017-05-03"
    public static String getDate2(String time) {
        if (time == null) {
            return "";
        }
        int space = time.indexOf(' ');
        // With no space, or a space at index 0, the whole string is kept and only its slashes are
        // replaced.
        return (space > 0 ? time.substring(0, space) : time).replace('/', '-');
    }

    // 数字过万显示为"x.x万"，后接单位
    public static String getNumString(String num, String unit) {
        try {
            long n = Long.parseLong(num.trim());
            // For example, 12345 gives "1.2万" (String.format rounds to one decimal in the default
            // locale), while 9999 stays "9999".
            return (n >= 10000 ? String.format("%.1f万", n / 10000.0) : String.valueOf(n)) + unit;
        } catch (Exception e) {
            return num + unit;
        }
    }
}
