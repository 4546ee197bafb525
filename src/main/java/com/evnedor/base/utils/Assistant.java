/*
 * Static helpers for the logged-in user stored in the ORM database and for network state from
 * ConnectivityManager. All network checks go through activeNetwork, and they count only a
 * connected active network. IsContectInterNet adds an optional toast when there is no connection.
 */
package com.evnedor.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;

public class Assistant {

    public Assistant() {
    }

    // 当前登录的用户，未登录返回null
    public static UserInfoModel getUserInfoByOrm(Context context) {
        DataBaseHelper helper = OpenHelperManager.getHelper(context, DataBaseHelper.class);
        List<UserInfoModel> users = helper.getMode(UserInfoModel.class).queryForAll();
        // The first stored row is taken as the current user; an empty table gives null.
        return users.isEmpty() ? null : users.get(0);
    }

    public static boolean IsContectInterNet(Context context, boolean toast) {
        boolean connected = IsContectInterNet2(context);
        // The toast shows only when there is no connection and the caller asked for it.
        if (!connected && toast) {
            Toast.makeText(context, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    public static boolean IsContectInterNet2(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network, or one that is still connecting, counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // True only for a connected active network of type WIFI; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // 通知handler检查网络(what=999)
    public static void IsConnect(Handler handler) {
        handler.sendEmptyMessage(999);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
