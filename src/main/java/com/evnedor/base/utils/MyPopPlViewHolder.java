/*
 * Five public widget fields and no logic; the code that builds the popup has to fill them in
 * before they are used.
 */
package com.evnedor.base.utils;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

// 评论弹窗的控件
public class MyPopPlViewHolder {
    public LinearLayout huifu_ll;
    public Button plpop_btn_cancel;
    public Button plpop_btn_submit;
    public TextView ews_luntan_pinglun_shenfen;
    public EditText plpop_edit_content;
}
