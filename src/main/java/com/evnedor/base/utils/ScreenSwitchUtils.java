/*
 * Follows the device sensor and sets the requested orientation of one activity, but only while the
 * static isPlaying flag is true. init builds one shared instance on the application context. start
 * attaches an activity and enables the listener, and stop disables it and drops the activity.
 * Sensor events between start and stop are ignored whenever isPlaying is false.
 */
package com.evnedor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the screen with the device while a video plays.
 */
public class ScreenSwitchUtils {
    /**
     * Read on every sensor event; while it is false, rotation events change nothing.
     */
    public static boolean isPlaying;
    private static ScreenSwitchUtils instance;
    private final OrientationEventListener listener;
    private Activity activity;

    private ScreenSwitchUtils(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (!isPlaying || activity == null || orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int requested;
                // The angle bands have dead zones between them: 61–119 gives reverse landscape,
                // 241–299 gives landscape, and below 30 or above 330 gives portrait. An angle of
                // 45 falls in no band and returns early, so the screen does not flip back and
                // forth near the band edges.
                if (orientation > 60 && orientation < 120) {
                    requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (orientation > 240 && orientation < 300) {
                    requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation < 30 || orientation > 330) {
                    requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    return;
                }
                // Requests the orientation only when it differs, so each sensor tick does not
                // repeat the same request.
                if (activity.getRequestedOrientation() != requested) {
                    activity.setRequestedOrientation(requested);
                }
            }
        };
    }

    public static synchronized ScreenSwitchUtils init(Context context) {
        if (instance == null) {
            // Uses the application context so the singleton does not hold on to an activity's
            // context.
            instance = new ScreenSwitchUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void start(Activity activity) {
        this.activity = activity;
        listener.enable();
    }

    public void stop() {
        listener.disable();
        // Clearing the reference lets the activity be collected, and any late sensor event then
        // returns early.
        activity = null;
    }
}
