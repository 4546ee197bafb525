/*
 * Base presenter that keeps its Activity once inite is called; every lifecycle hook is empty, for
 * subclasses to override.
 */
package com.evnedor.base.presenter;

import android.app.Activity;

public class BaseActivityPresenter {
    protected Activity activity;

    public void inite(Activity activity) {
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
