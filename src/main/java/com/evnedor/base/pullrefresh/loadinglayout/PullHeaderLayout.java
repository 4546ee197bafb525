/*
 * A LoadingLayout fixed to PULL_FROM_START, so it always shows the pull-down refresh labels.
 */
package com.evnedor.base.pullrefresh.loadinglayout;

import android.content.Context;

import com.evnedor.base.pullrefresh.PullToRefreshBase;

/**
 * The pull-down header (refresh).
 */
public class PullHeaderLayout extends LoadingLayout {

    public PullHeaderLayout(Context context) {
        super(context, PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
