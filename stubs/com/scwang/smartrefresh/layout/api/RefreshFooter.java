/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this app
 * from its callers: only the members the app uses.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown below the content while pulling up to load more.
 */
public interface RefreshFooter extends RefreshInternal {
}
