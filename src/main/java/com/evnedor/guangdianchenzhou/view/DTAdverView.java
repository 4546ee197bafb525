/*
 * Fills a flipper with one view per adapter line and cycles through them, each new line sliding in
 * from below while the old one slides out upward.
 */
package com.evnedor.guangdianchenzhou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/** The activity ticker: shows the adapter's lines one at a time, each scrolling up to the next every 3 s. */
public class DTAdverView extends ViewFlipper {

	public DTAdverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(3000);
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	public void setAdapter(JDViewAdapter adapter) {
		// Stopping and clearing first makes a second call replace the lines rather than add to
		// them.
		stopFlipping();
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, this));
		}
	}

	public void start() {
		// With zero or one line nothing flips.
		if (getChildCount() > 1) {
			startFlipping();
		}
	}

	private static Animation slide(float fromY, float toY) {
		// Y values are fractions of the view's own height: 1 starts one height below, and -1 ends
		// one height above, while X stays fixed.
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		// Each slide takes 500 ms of the 3000 ms interval.
		a.setDuration(500);
		return a;
	}
}
