package com.evnedor.base.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * The container a video is played in; the home screen moves it into its full-screen frame in
 * landscape.
 */
public class VideoPlayView extends FrameLayout {

    public VideoPlayView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
