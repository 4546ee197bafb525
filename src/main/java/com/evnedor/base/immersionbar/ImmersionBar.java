/*
 * The overrides only narrow the return type, so a chain started with with keeps this type through
 * each of them. Because the constructor is private, with is the only way to get one.
 */
package com.evnedor.base.immersionbar;

import android.app.Activity;

/**
 * The base screens' status-bar styler: the same chain as com.gyf.barlibrary.ImmersionBar, whose
 * work it reuses.
 */
public class ImmersionBar extends com.gyf.barlibrary.ImmersionBar {

    private ImmersionBar(Activity activity) {
        super(activity);
    }

    /**
     * Each call makes a new bar for the activity; nothing is cached.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    @Override
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        super.statusBarDarkFont(isDarkFont);
        return this;
    }

    @Override
    public ImmersionBar fitsSystemWindows(boolean fits) {
        super.fitsSystemWindows(fits);
        return this;
    }

    @Override
    public ImmersionBar statusBarColor(int statusBarColorRes) {
        super.statusBarColor(statusBarColorRes);
        return this;
    }
}
