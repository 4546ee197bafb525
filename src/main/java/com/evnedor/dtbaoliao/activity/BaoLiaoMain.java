package com.evnedor.dtbaoliao.activity;

import android.app.Activity;

/**
 * 爆料/报障 (skeleton: the module issue fills it)
 */
public class BaoLiaoMain extends Activity {
}
