package com.evnedor.dtlogin.activity;

import android.app.Activity;

public class ActivityMsgYanzheng extends Activity {
    public static boolean isJmYZM;
}
