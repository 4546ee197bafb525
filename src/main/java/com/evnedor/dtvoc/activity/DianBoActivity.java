package com.evnedor.dtvoc.activity;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.livelib.activtity.TVShowActivity;

/**
 * 视频点播: the on-demand channels with their programmes, on the screen that 电视直播 uses, titled by the module
 * that opens it ("Title").
 */
public class DianBoActivity extends TVShowActivity {

    @Override
    protected BaseFragment content() {
        return AllChannelActivity.getInstance("-1");
    }
}
