/*
 * Process-wide registry of open activities: screens add and remove themselves, and exit finishes
 * each registered one. getInstance creates the single instance lazily under the class lock.
 */
package com.evnedor.base.application;

import android.app.Activity;

import java.util.LinkedList;

public class ExitApplication {
    private static ExitApplication instance;
    private final LinkedList<Activity> activities = new LinkedList<Activity>();

    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public int size() {
        return activities.size();
    }

    public void exit() {
        // The loop runs over a copy, so a remove made while an activity finishes cannot disturb
        // it; clear then empties the list.
        for (Activity activity : new LinkedList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
