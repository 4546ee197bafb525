/*
 * Sets a title's text and colour by its read flag.
 */
package com.evnedor.base.utils;

import android.graphics.Color;
import android.widget.TextView;

public class CommonTools {

    // 已读的标题显示为灰色
    public static void IsRead(String title, String isRead, TextView textView) {
        textView.setText(title);
        // Only the exact string "true" gives grey; null, "True" or anything else gives the dark
        // colour.
        textView.setTextColor("true".equals(isRead) ? Color.parseColor("#999999") : Color.parseColor("#333333"));
    }
}
