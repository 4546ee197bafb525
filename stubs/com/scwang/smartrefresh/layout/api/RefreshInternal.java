/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this app
 * from its callers: only the members the app uses.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * What a header or footer shows: its view, told each state of the pull.
 */
public interface RefreshInternal {

    View getView();

    void onStateChanged(RefreshState state);
}
