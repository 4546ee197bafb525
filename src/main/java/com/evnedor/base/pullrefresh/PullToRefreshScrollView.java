package com.evnedor.base.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView; a ScrollYListener hears whether the content is scrolled
 * away from its top and whether it moves down (hide) or up (show).
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface ScrollYListener {
        void scrolling(boolean isScroll);

        void hide(boolean isHide);
    }

    private ScrollYListener listener;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollYListener listener) {
        this.listener = listener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (listener != null) {
                    listener.scrolling(t > 0);
                    listener.hide(t > oldt);
                }
            }
        };
    }
}
