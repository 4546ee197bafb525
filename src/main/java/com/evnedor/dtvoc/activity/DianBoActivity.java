package com.evnedor.dtvoc.activity;

import android.os.Bundle;
import android.view.View;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.dtvoc.R;

/**
 * 视频点播: the on-demand channels with their programmes, titled by the module that opens it ("Title").
 */
public class DianBoActivity extends BaseFragmentActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        initeTitle();
        setTitle(getIntent().getStringExtra("Title"));
        getSupportFragmentManager().beginTransaction().replace(R.id.common_activity, AllChannelActivity.getInstance("-1")).commit();
    }
}
