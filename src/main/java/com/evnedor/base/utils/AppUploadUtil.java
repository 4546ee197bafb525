/*
 * Fetches the server's version record on a new thread and compares its versionCode with the
 * installed app's. The result always goes to the handler as what=100. The record is kept in a
 * static field, so it can be read later through getVersionModel.
 */
package com.evnedor.base.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.evnedor.base.api.API;
import com.evnedor.base.model.UpdateVersionModel;

/**
 * Checks the server's version against the app's versionCode; answers the handler with what=100 and
 * obj Boolean (a newer version exists).
 */
public class AppUploadUtil {
    /**
     * Static, so the last fetched record outlives this instance; it is null until a fetch parses
     * one.
     */
    private static UpdateVersionModel versionModel;
    private final Activity activity;
    private final Handler handler;

    public AppUploadUtil(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public static UpdateVersionModel getVersionModel() {
        return versionModel;
    }

    public void updateVersion() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts false, so any failure reports no update: a null response, a parse error
                // or a non-numeric versionCode.
                boolean need = false;
                try {
                    String json = HttpUtils.GetJsonStrByURL(API.COMMON_URL + "Interface/VersionsAPI.ashx?action=GetVersion&StID=0");
                    // A response that starts with "[" is read as an array and its first element is
                    // used.
                    versionModel = json.trim().startsWith("[")
                            ? JsonUtils.toList(json, UpdateVersionModel.class).get(0)
                            : JsonUtils.toBean(json, UpdateVersionModel.class);
                    int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    need = Integer.parseInt(versionModel.getVersionCode().trim()) > current;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent on every path, including after an exception, so the handler always gets an
                // answer.
                Message msg = handler.obtainMessage(100, need);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
