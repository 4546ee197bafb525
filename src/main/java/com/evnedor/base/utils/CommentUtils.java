/*
 * Picks the name to show for a commenter and masks the middle of a phone number.
 */
package com.evnedor.base.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class CommentUtils {

    public static void setCommentUserName(TextView textView, String nickName, String userName) {
        textView.setText(getUserName(nickName, userName));
    }

    // 有昵称显示昵称，否则显示用户名，手机号隐藏中间四位
    public static String getUserName(String nickName, String userName) {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (DateTool.isPhone(userName)) {
            // For example, "13812345678" becomes "138" + "****" + "5678". isPhone ensures there
            // are 11 characters.
            return userName.substring(0, 3) + "****" + userName.substring(7);
        }
        return userName;
    }
}
