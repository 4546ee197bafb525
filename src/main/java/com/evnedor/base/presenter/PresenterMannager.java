/*
 * Lazily created singleton whose map getPresenter reads by key; getInstance is synchronized so
 * concurrent first calls share one instance, and an unknown name gives null.
 */
package com.evnedor.base.presenter;

import java.util.HashMap;

/**
 * Presenters by the simple class name of their screen.
 */
public class PresenterMannager {
    private static PresenterMannager instance;
    private final HashMap<String, Object> presenters = new HashMap<String, Object>();

    public static synchronized PresenterMannager getInstance() {
        if (instance == null) {
            instance = new PresenterMannager();
        }
        return instance;
    }

    public Object getPresenter(String simpleName) {
        return presenters.get(simpleName);
    }
}
