/*
 * Checks each permission and asks the system only for those not yet granted, telling the caller
 * whether it may go ahead now.
 */
package com.evnedor.guangdianchenzhou.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求还没有授予的权限: 都已授予时返回true, 否则发起请求并返回false.
 */
public class RequestPermissions implements IRequestPermissions {

    private static RequestPermissions requestPermissions;

    /**
     * Created on first call and shared after that.
     */
    public static RequestPermissions getInstance() {
        if (requestPermissions == null) {
            requestPermissions = new RequestPermissions();
        }
        return requestPermissions;
    }

    @Override
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also ends here, returning true without any request.
        if (missing.isEmpty()) {
            return true;
        }
        // False means the answer will come later through the activity's permission callback with
        // this requestCode, not that the request was refused.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }
}
