package com.evnedor.base.userscore;

import android.app.Activity;
import android.widget.Toast;

import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.HttpUtils;

/**
 * Reports a finished score task for the user to the server and, when the server grants it, shows the
 * points won. May be constructed on any thread.
 */
public class ShowJiFen {

    public ShowJiFen(final Activity activity, final String taskCode, final String id, final String count,
                     final UserInfoModel user) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.GetJsonStrByURL(UsercenterAPI.USER_SCORE_ADD_URL + "&TaskCode=" + taskCode
                        + "&ID=" + id + "&Count=" + count + "&UserGUID=" + user.getUserGUID() + "&StID=0");
                final UserScoreMode mode = UserScoreConstant.ScoreMap.get(taskCode);
                if (result == null || !result.contains("Success") || mode == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), mode.getName() + " +" + mode.getScore() + "积分",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
