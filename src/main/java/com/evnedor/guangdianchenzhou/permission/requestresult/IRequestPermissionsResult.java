/*
 * Contract for handling permission results, where grantResults[i] is the outcome for
 * permissions[i].
 */
package com.evnedor.guangdianchenzhou.permission.requestresult;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface IRequestPermissionsResult {

    boolean doRequestPermissionsResult(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults);
}
