package com.evnedor.base.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The horizontal scroller of a tab strip; the optional left and right arrows show while there is
 * more of the strip on their side.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View content;
    private ImageView leftImage, rightImage;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSomeParam(View content, ImageView leftImage, ImageView rightImage, Activity activity) {
        this.content = content;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (content == null) {
            return;
        }
        if (leftImage != null) {
            leftImage.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
        }
        if (rightImage != null) {
            rightImage.setVisibility(l + getWidth() < content.getWidth() ? View.VISIBLE : View.GONE);
        }
    }
}
