package com.evnedor.base.pullrefresh.loadinglayout;

import android.content.Context;

import com.evnedor.base.pullrefresh.PullToRefreshBase;

/**
 * The pull-up footer (load more) for the given pull direction.
 */
public class LoadingFooterLayout extends LoadingLayout {

    public LoadingFooterLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }
}
