/*
 * A TextView that, while isHorizontaline is set, draws a 4-pixel bar under its text in the current
 * text color, centered and as wide as the text.
 */
package com.evnedor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A channel title in the news tab strip; it can draw a line under its text.
 */
public class NewsTitleTextView extends TextView {
    private final Paint linePaint = new Paint();
    private boolean isHorizontaline;

    public NewsTitleTextView(Context context) {
        super(context);
    }

    public void setIsHorizontaline(boolean isHorizontaline) {
        this.isHorizontaline = isHorizontaline;
        // invalidate triggers onDraw, so the line appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isHorizontaline) {
            linePaint.setColor(getCurrentTextColor());
            float w = getPaint().measureText(getText().toString());
            // Centers the bar on the view: a view 100 wide with text 60 wide gives left = 20, so
            // the bar runs from 20 to 80.
            float left = (getWidth() - w) / 2;
            // Fills the bottom 4 pixels of the view.
            canvas.drawRect(left, getHeight() - 4, left + w, getHeight(), linePaint);
        }
    }
}
