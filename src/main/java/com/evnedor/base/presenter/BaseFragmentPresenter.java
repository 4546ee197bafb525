/*
 * Base presenter for a fragment: inite stores the host FragmentActivity, which is null until then,
 * and onCreateView, onResume, onPause and onDestroy are empty hooks for subclasses.
 */
package com.evnedor.base.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseFragmentPresenter {
    protected FragmentActivity activity;

    public void inite(FragmentActivity activity) {
        this.activity = activity;
    }

    public void onCreateView(ViewGroup container, LayoutInflater inflater) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
