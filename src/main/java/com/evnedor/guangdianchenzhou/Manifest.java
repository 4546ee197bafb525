/*
 * Holds the flashlight permission name as a string constant.
 */
package com.evnedor.guangdianchenzhou;

public final class Manifest {

    public static final class permission {
        /**
         * flashlight
         */
        public static final java.lang.String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
