package com.evnedor.base.livelib.activtity;

import android.os.Bundle;
import android.view.View;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.livelib.R;
import com.evnedor.guangdianchenzhou.fragment.BlockVideoListActivity;

/**
 * 电视直播: the TV channels in their blocks, titled by the module that opens it ("Title").
 */
public class TVShowActivity extends BaseFragmentActivity {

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
        getSupportFragmentManager().beginTransaction().replace(R.id.common_activity, content()).commit();
    }

    /** The list the screen holds. */
    protected BaseFragment content() {
        return new BlockVideoListActivity();
    }
}
