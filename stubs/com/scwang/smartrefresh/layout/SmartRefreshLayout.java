/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this app
 * from its callers: only the members the app uses.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * A layout around one content view (given in XML). Pulling the content down at its top past the
 * header's height refreshes, pulling it up at its bottom past the footer's height loads more; the
 * header or footer stays shown until finishRefresh / finishLoadmore. With auto load-more, the
 * content reaching its bottom by scrolling loads more as well. Load-more is off until enabled or
 * until a load-more listener is set without setEnableLoadmore having been called.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float FRICTION = 2.0f;
    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop;
    private View content;
    private View scrollTarget;
    private RefreshHeader header;
    private RefreshFooter footer;
    private boolean enableRefresh = true;
    private boolean enableLoadmore;
    private boolean manualLoadmore;
    private boolean enableAutoLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private int state = NONE;
    private boolean dragging, pullingDown, wasAtBottom;
    private float initialY;
    private int offset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public void setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        manualLoadmore = true;
        enableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        enableLoadmore = enableLoadmore || (!manualLoadmore && listener != null);
    }

    /** Shows the refreshing header and calls the refresh listener (on the next loop turn). */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == NONE && enableRefresh) {
                    startRefresh();
                }
            }
        });
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
    }

    public void finishLoadmore() {
        if (state == LOADING) {
            reset();
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        moveTo(header.getView().getMeasuredHeight());
        // The library calls onStateChanged with the layout and both the old and the new state;
        // this stub passes only the new one.
        header.onStateChanged(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = LOADING;
        moveTo(-footer.getView().getMeasuredHeight());
        // The footer is told Refreshing here, and Pulling or ReleaseToRefresh while pulled up,
        // where the library has load states of its own, such as Loading.
        footer.onStateChanged(RefreshState.Refreshing);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void reset() {
        state = NONE;
        moveTo(0);
        header.onStateChanged(RefreshState.None);
        footer.onStateChanged(RefreshState.None);
    }

    /**
     * Jumps straight to the offset with scrollTo, while the library animates the header or footer
     * in and back out, so autoRefresh, a release, finishRefresh and finishLoadmore all take effect
     * at once here.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        scrollTo(0, -newOffset);
    }

    /** The first scrolling view in the content, else the content itself. */
    private View findScrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof AbsListView || v instanceof ScrollView || v instanceof NestedScrollView
                    || v instanceof RecyclerView || v instanceof WebView) {
                return v;
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return content;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first child that is not the current header or footer view becomes the
            // content, so a header or footer given as an XML child is taken as the content here,
            // while the library makes such a child its header or footer.
            if (child != header.getView() && child != footer.getView()) {
                content = child;
                break;
            }
        }
        if (content == null) {
            return;
        }
        scrollTarget = findScrollTarget();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollTarget.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    boolean atBottom = v.canScrollVertically(-1) && !v.canScrollVertically(1);
                    if (atBottom && !wasAtBottom && state == NONE && enableLoadmore && enableAutoLoadmore) {
                        startLoadmore();
                    }
                    wasAtBottom = atBottom;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
            height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        header.getView().measure(exactWidth, unspecified);
        footer.getView().measure(exactWidth, unspecified);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View headerView = header.getView(), footerView = footer.getView();
        headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        if (state != NONE) {
            moveTo(state == REFRESHING ? headerView.getMeasuredHeight() : -footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            checkDrag(ev.getY() - initialY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDrag(ev.getY() - initialY);
                } else {
                    pullBy(ev.getY() - initialY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void checkDrag(float dy) {
        if (state != NONE) {
            return;
        }
        if (dy > touchSlop && enableRefresh && (scrollTarget == null || !scrollTarget.canScrollVertically(-1))) {
            dragging = true;
            pullingDown = true;
        } else if (dy < -touchSlop && enableLoadmore && (scrollTarget == null || !scrollTarget.canScrollVertically(1))) {
            dragging = true;
            pullingDown = false;
        }
    }

    private void pullBy(float dy) {
        // The pull is linear (half the finger's travel) with no upper bound, where the library
        // damps the pull beyond the header's height and caps it.
        int distance = Math.round(Math.max(0, pullingDown ? dy : -dy) / FRICTION);
        moveTo(pullingDown ? distance : -distance);
        View view = pullingDown ? header.getView() : footer.getView();
        RefreshState shown = distance >= view.getMeasuredHeight() ? RefreshState.ReleaseToRefresh : RefreshState.Pulling;
        if (pullingDown) {
            header.onStateChanged(shown);
        } else {
            footer.onStateChanged(shown);
        }
    }

    private void release() {
        if (pullingDown && offset >= header.getView().getMeasuredHeight()) {
            startRefresh();
        } else if (!pullingDown && -offset >= footer.getView().getMeasuredHeight()) {
            startLoadmore();
        } else {
            reset();
        }
    }
}
