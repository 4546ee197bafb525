/*
 * Hands out a Glide request manager bound to the application context, not to any activity or
 * fragment.
 */
package com.evnedor.base.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evnedor.base.application.MyApplication;

public class MyImageLoader {

    public static RequestManager getGlide() {
        return Glide.with(MyApplication.context);
    }
}
