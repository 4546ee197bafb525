/*
 * Contract for asking an activity for several permissions under one request code.
 */
package com.evnedor.guangdianchenzhou.permission.request;

import android.app.Activity;

public interface IRequestPermissions {

    boolean requestPermissions(Activity activity, String permissions[], int requestCode);
}
