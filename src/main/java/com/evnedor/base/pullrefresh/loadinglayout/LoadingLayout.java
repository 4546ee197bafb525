/*
 * The header or footer shown by a pull-to-refresh view: it inflates one layout and picks pull,
 * release and refreshing labels by pull direction. The state methods only swap the main label,
 * except that refreshing also shows the spinner and reset hides it again. The label setters only
 * store text, so a new label appears at the next state call that shows it.
 */
package com.evnedor.base.pullrefresh.loadinglayout;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnedor.base.baselibrary.R;
import com.evnedor.base.pullrefresh.ILoadingLayout;
import com.evnedor.base.pullrefresh.PullToRefreshBase;

/**
 * The header or footer of a PullToRefreshBase: a label that follows the pull, a spinner while
 * refreshing and the time of the last update.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private final TextView text, subText;
    private final ProgressBar progress;
    private CharSequence pullLabel, releaseLabel, refreshingLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        text = (TextView) findViewById(R.id.pull_to_refresh_text);
        subText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
        progress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        // Any mode other than PULL_FROM_END, including PULL_FROM_START, gets the pull-down refresh
        // labels.
        boolean end = mode == PullToRefreshBase.Mode.PULL_FROM_END;
        pullLabel = end ? "上拉加载更多" : "下拉刷新";
        releaseLabel = end ? "释放开始加载" : "释放开始刷新";
        refreshingLabel = end ? "正在加载" : "正在刷新";
        // Starts the view in its idle state, with the pull label and no spinner.
        reset();
    }

    public void reset() {
        text.setText(pullLabel);
        progress.setVisibility(GONE);
    }

    public void pullToRefresh() {
        text.setText(pullLabel);
    }

    public void releaseToRefresh() {
        text.setText(releaseLabel);
    }

    public void refreshing() {
        text.setText(refreshingLabel);
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        subText.setText(label);
        // A null or empty label removes the sub text from the layout, so it takes no space.
        subText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // Only stored; the text on screen changes at the next reset or pullToRefresh, not here.
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        text.setTypeface(tf);
    }
}
