/*
 * Reports the device model and the Android release string from Build.
 */
package com.evnedor.base.utils;

import android.os.Build;

public class DeviceCommonInfoByActivity {

    public String getDevice() {
        return Build.MODEL;
    }

    public String getDeviceVERSION() {
        return Build.VERSION.RELEASE;
    }
}
