/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this app
 * from its callers: only the members the app uses.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The classic header and footer: a spinner while working and a text for each state.
 */
public abstract class InternalClassics extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;
    private final String[] texts;

    /** texts: one for each RefreshState, in its order. */
    protected InternalClassics(Context context, String... texts) {
        super(context);
        this.texts = texts;
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * density));
        progress = new ProgressBar(context);
        int size = (int) (20 * density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = (int) (10 * density);
        addView(progress, lp);
        text = new TextView(context);
        text.setTextColor(0xFF666666);
        text.setTextSize(14);
        addView(text);
        onStateChanged(RefreshState.None);
    }

    public View getView() {
        return this;
    }

    public void onStateChanged(RefreshState state) {
        text.setText(texts[state.ordinal()]);
        progress.setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
    }
}
