package com.xg.hw;

/** Application resource ID constants. */
public final class R {
    public static final class string {
        public static final int app_name = 0x7f0f0038;
    }
}
