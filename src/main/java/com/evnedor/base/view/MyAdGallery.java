/*
 * A Gallery that cycles its items on a timer. start sets an adapter over either the URL list or
 * the resource list, builds one dot per item and keeps the dots and the title in step with the
 * selection. It also posts the repeating runnable next, which re-posts itself every switchTime ms
 * while there are at least two items. next is removed on detach and re-posted on attach, so the
 * timer runs only while the view is in a window.
 */
package com.evnedor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * An ad banner: shows the ad images one at a time and moves on by itself every few seconds; a dot
 * row and a title line follow the shown ad, and a tap reports its index.
 */
public class MyAdGallery extends Gallery {

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    private MyOnItemClickListener myOnItemClickListener;
    private int switchTime;
    /**
     * Set by start; it is 0 before that, so attaching posts nothing.
     */
    private int count;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                // Wraps to the first item after the last: with 3 items, position 2 goes to (2+1)%3
                // = 0. Passing true animates the move.
                setSelection((getSelectedItemPosition() + 1) % count, true);
                // Re-posts itself; the chain ends when count is 1 or less or when the callbacks
                // are removed.
                postDelayed(this, switchTime);
            }
        }
    };

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        myOnItemClickListener = listener;
    }

    /**
     * Shows the images of urls (or, when urls is empty, the drawables of res) and starts switching
     * every switchTime ms.
     */
    public void start(final Context context, final String[] urls, final int[] res, int switchTime,
                      final LinearLayout ovalLayout, final int focusedId, final int normalId,
                      final TextView adTitle, final String[] titles) {
        this.switchTime = switchTime;
        // URLs win when they are non-empty; otherwise res must be non-null, or this throws.
        count = urls != null && urls.length > 0 ? urls.length : res.length;
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view only when it is an ImageView.
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (urls != null && urls.length > 0) {
                    // Loads with the context given to start; Glide ties the request to that
                    // context's lifecycle when it is an activity.
                    Glide.with(context).load(urls[position]).into(iv);
                } else {
                    iv.setImageResource(res[position]);
                }
                return iv;
            }
        });
        if (ovalLayout != null) {
            ovalLayout.removeAllViews();
            // The first dot starts focused, matching the initial selection at position 0.
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(context);
                dot.setPadding(4, 0, 4, 0);
                dot.setImageResource(i == 0 ? focusedId : normalId);
                ovalLayout.addView(dot);
            }
        }
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (ovalLayout != null) {
                    // Every child of ovalLayout is cast to ImageView, and the dot whose index
                    // matches the new position is focused.
                    for (int i = 0; i < ovalLayout.getChildCount(); i++) {
                        ((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? focusedId : normalId);
                    }
                }
                if (adTitle != null && titles != null) {
                    // titles needs an entry for every position, or this throws.
                    adTitle.setText(titles[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myOnItemClickListener != null) {
                    myOnItemClickListener.onItemClick(position);
                }
            }
        });
        // Removes any pending run first, so calling start again does not leave two timers running.
        removeCallbacks(next);
        // Posted even for a single item; the runnable then does nothing and the chain ends.
        postDelayed(next, switchTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting leaves exactly one pending runnable after repeated attach
        // events.
        removeCallbacks(next);
        if (count > 1) {
            postDelayed(next, switchTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it neither runs on nor holds the view after detach.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
