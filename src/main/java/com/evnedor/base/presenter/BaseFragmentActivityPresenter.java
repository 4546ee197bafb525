/*
 * Base presenter for a FragmentActivity screen: inite stores the activity, and every lifecycle
 * hook is empty, for subclasses to override.
 */
package com.evnedor.base.presenter;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivityPresenter {
    protected FragmentActivity activity;

    public void inite(FragmentActivity activity) {
        this.activity = activity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
