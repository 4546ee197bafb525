/*
 * Application subclass that keeps process-wide state. onCreate stores the application context and
 * creates the empty like map, so both static fields are null until it runs.
 */
package com.evnedor.base.application;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
    public static Context context;
    public static int RefreshVersion = 1;
    // 新闻ID -> 已点赞的评论ID
    public static Map<String, List<String>> dinglist;
    public static double latitude, lontitude;
    /**
     * Read by the weather screen, where null means the city is not known.
     */
    public String city;
    private boolean upload = true;
    private String packageName;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        dinglist = new HashMap<String, List<String>>();
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
