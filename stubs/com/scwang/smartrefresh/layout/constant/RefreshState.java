/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this app
 * from its callers: only the members the app uses.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Pulling, ReleaseToRefresh, Refreshing
}
