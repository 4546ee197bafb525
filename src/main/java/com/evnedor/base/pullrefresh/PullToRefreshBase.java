/*
 * Stacks a header, the subclass-made content view and a footer, then hides header and footer with
 * negative padding, so a pull is shown by scrolling this layout itself. onInterceptTouchEvent
 * claims a gesture once a vertical move passes the touch slop while the content cannot scroll
 * further that way. onTouchEvent then scrolls by the finger travel divided by the friction, and
 * setState moves between PULL_TO_REFRESH and RELEASE_TO_REFRESH and drives the matching layout. A
 * release past one loading size keeps the header or footer in view and calls the listener; while
 * refreshing, every touch is left to the children.
 */
package com.evnedor.base.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evnedor.base.baselibrary.R;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;

/**
 * A layout around a scrolling view: pulling it down at its top (or up at its bottom, per the
 * ptrMode attribute) past the header's height starts a refresh, reported to the
 * OnRefreshListener2 and ended by onRefreshComplete. Children given in XML go into the scrolling
 * view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /**
     * Finger travel is divided by this, so a 240 px drag scrolls 120 px.
     */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    /**
     * Height of header and footer, 60 dp in pixels (180 at density 3); it is also the pull
     * distance at which a release starts a refresh.
     */
    private final int loadingSize;
    private final int touchSlop;
    private final Mode mode;
    /**
     * Side of the current or last pull, only PULL_FROM_START or PULL_FROM_END; setState uses it to
     * pick which layout to drive.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private LoadingLayout headerLayout, footerLayout;
    private boolean hasPullUpFriction = true;
    /**
     * True once this layout has claimed the gesture; reset on each ACTION_DOWN.
     */
    private boolean dragging;
    /**
     * Y of the ACTION_DOWN that every later move is measured from.
     */
    private float initialY;
    private OnRefreshListener2<T> onRefreshListener;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // 3 means both ends, 2 pull from the end, and 1 (the default) or any other value pull from
        // the start.
        int flags = a.getInt(R.styleable.PullToRefresh_ptrMode, 1);
        a.recycle();
        mode = flags == 3 ? Mode.BOTH : flags == 2 ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        loadingSize = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context);
        headerLayout = new PullHeaderLayout(context);
        footerLayout = new LoadingFooterLayout(context, Mode.PULL_FROM_END);
        // super.addView bypasses the override below, which sends other children into the content;
        // index -1 appends, giving header, content, footer from top to bottom.
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        // Height 0 with weight 1 makes the content fill all the room between header and footer.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        // Negative padding of one loading size at top and bottom pushes header and footer out of
        // sight; scrolling to -loadingSize brings the whole header back in.
        setPadding(0, -loadingSize, 0, -loadingSize);
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Any child added without super, XML children included, goes into the content view, which must
     * therefore be a ViewGroup or the cast fails.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void setHasPullUpFriction(boolean hasPullUpFriction) {
        this.hasPullUpFriction = hasPullUpFriction;
    }

    /**
     * The old header is removed and the new one is put at index 0, above the content.
     */
    public void setHeaderLayout(LoadingLayout layout) {
        removeView(headerLayout);
        headerLayout = layout;
        super.addView(layout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
    }

    /**
     * The new footer is appended after the content, at the bottom.
     */
    public void setFooterLayout(LoadingLayout layout) {
        removeView(footerLayout);
        footerLayout = layout;
        super.addView(layout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
    }

    /** The texts of both the header and the footer. */
    public ILoadingLayout getLoadingLayoutProxy() {
        // Each call returns a new proxy that reads the header and footer fields when used, so it
        // follows later setHeaderLayout or setFooterLayout calls.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                headerLayout.setPullLabel(pullLabel);
                footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                headerLayout.setRefreshingLabel(refreshingLabel);
                footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                headerLayout.setReleaseLabel(releaseLabel);
                footerLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                headerLayout.setTextTypeface(tf);
                footerLayout.setTextTypeface(tf);
            }
        };
    }

    /** Shows the refreshing header and calls the listener, as a pull down would. */
    public void setRefreshing() {
        // Ignored while already refreshing; a BOTH-mode layout refreshes from the start side.
        if (state != State.REFRESHING) {
            currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    public void onRefreshComplete() {
        // No effect at RESET; otherwise it scrolls back to hide header and footer, then resets
        // both layouts.
        if (state != State.RESET) {
            scrollTo(0, 0);
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, nothing is intercepted, so the content scrolls normally and no new
        // pull starts until onRefreshComplete.
        if (state == State.REFRESHING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            checkDrag(ev.getY() - initialY);
        }
        // Once checkDrag sets dragging, returning true takes the rest of the gesture from the
        // child, and later moves go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == State.REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDrag(ev.getY() - initialY);
                } else {
                    // dy is measured from the ACTION_DOWN point, not the last move, so the pull
                    // distance includes the slop already crossed.
                    pullBy(ev.getY() - initialY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Released past the threshold: stay open and refresh; otherwise scroll back
                    // and reset.
                    if (state == State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the gesture coming here when no child
        // took it.
        return true;
    }

    private void checkDrag(float dy) {
        // A downward move beyond the slop counts only if the mode allows the start side and the
        // content is at its top; the upward case mirrors this at the bottom. With a slop of 24 px,
        // a 30 px downward move at the list's top starts a pull-down.
        if (dy > touchSlop && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
            currentMode = Mode.PULL_FROM_START;
            dragging = true;
        } else if (dy < -touchSlop && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
            currentMode = Mode.PULL_FROM_END;
            dragging = true;
        }
    }

    private void pullBy(float dy) {
        boolean start = currentMode == Mode.PULL_FROM_START;
        float friction = !start && !hasPullUpFriction ? 1f : FRICTION;
        // Math.max clamps a pull reversed past its start to 0, so the view never scrolls the wrong
        // way; pulling down 200 px with friction 2 gives 100.
        int distance = Math.round(Math.max(0, start ? dy : -dy) / friction);
        // A negative scroll shows the header at the top, and a positive one shows the footer at
        // the bottom.
        scrollTo(0, start ? -distance : distance);
        // With loadingSize 180, a 400 px drag (200 after friction) reaches RELEASE_TO_REFRESH, and
        // backing off to 300 px (150) returns to PULL_TO_REFRESH.
        setState(distance >= loadingSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
    }

    private void startRefreshing() {
        boolean start = currentMode == Mode.PULL_FROM_START;
        // Keeps exactly one loading size of header or footer in view while refreshing.
        scrollTo(0, start ? -loadingSize : loadingSize);
        setState(State.REFRESHING);
        // The listener runs after the state is REFRESHING, so an onRefreshComplete called inside
        // it resets at once.
        if (onRefreshListener != null) {
            if (start) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void setState(State newState) {
        // Repeated states are dropped, so pullBy, which runs on every move, fires the layouts and
        // listener only on a change.
        if (state == newState) {
            return;
        }
        state = newState;
        // Chosen by currentMode, so it must be set before the state changes, as checkDrag and
        // setRefreshing do.
        LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        switch (newState) {
            case RESET:
                // RESET resets both layouts, whichever side the pull was on.
                headerLayout.reset();
                footerLayout.reset();
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, currentMode);
        }
    }
}
