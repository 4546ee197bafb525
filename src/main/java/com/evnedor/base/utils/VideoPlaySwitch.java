/*
 * Asks, through a dialog, whether playback over mobile data is allowed.
 */
package com.evnedor.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class VideoPlaySwitch {

    // 非WiFi网络播放提示
    public static void swich(Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前为非WiFi网络，播放将消耗流量，是否开启非WiFi网络播放？")
                .setPositiveButton("开启", listener)
                .setNegativeButton("取消", listener)
                .show();
    }
}
