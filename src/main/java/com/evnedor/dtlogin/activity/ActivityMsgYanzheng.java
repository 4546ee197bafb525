/*
 * Registration in two steps. Both buttons first check the phone number. msg_getcode asks the
 * server to send a code (what 1), and msg_next checks the typed code (what 2). Requests run on a
 * plain thread and post the parsed JSON to a handler on the main thread. Only a successful code
 * check moves on: it passes the entered details to UploadHeadImgActivity as extras and closes this
 * screen.
 */
package com.evnedor.dtlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.activity.UploadHeadImgActivity;

import org.json.JSONObject;

/**
 * 注册: 手机短信验证码和注册资料, 验证通过后到上传头像界面完成注册.
 */
public class ActivityMsgYanzheng extends BaseActivity {
    public static boolean isJmYZM;

    /**
     * Path prefix under API.COMMON_URL. The action name and its parameters are appended to it.
     */
    private static final String REGISTER_API = "Interface/RegisterAPI.ashx?action=";

    private EditText msg_phone, msg_code, msg_password, msg_nickname, msg_realname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        setTitle("注册");
        msg_phone = (EditText) findViewById(R.id.msg_phone);
        msg_code = (EditText) findViewById(R.id.msg_code);
        msg_password = (EditText) findViewById(R.id.msg_password);
        msg_nickname = (EditText) findViewById(R.id.msg_nickname);
        msg_realname = (EditText) findViewById(R.id.msg_realname);
        findViewById(R.id.msg_getcode).setOnClickListener(this);
        findViewById(R.id.msg_next).setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_msg_yanzheng;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons go through the same checks, and the id tells check which request to send.
        if (v.getId() == R.id.msg_getcode || v.getId() == R.id.msg_next) {
            check(v.getId(), msg_phone.getText().toString().trim());
        }
    }

    /**
     * The phone number is checked first for both buttons. Only the code check also needs a
     * non-empty code and password. The nickname and real name are never checked. For example,
     * phone 13800000000 and code 1234 request API.COMMON_URL plus
     * Interface/RegisterAPI.ashx?action=CheckCode&UserPhone=13800000000&Code=1234.
     */
    private void check(int id, String phone) {
        if (!DateTool.isPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.msg_getcode) {
            request(REGISTER_API + "SendCheckCode&UserPhone=" + phone, 1);
        } else if (msg_code.getText().length() == 0) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (msg_password.getText().length() == 0) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            request(REGISTER_API + "CheckCode&UserPhone=" + phone + "&Code="
                    + msg_code.getText().toString().trim(), 2);
        }
    }

    /**
     * Fetches on a new thread and always posts a message, so the screen always hears back. Any
     * exception, whether a network failure or text that is not JSON, leaves reply null.
     */
    private void request(final String path, final int what) {
        new Thread(new Runnable() {
            public void run() {
                JSONObject reply = null;
                try {
                    reply = new JSONObject(HttpUtils.GetJsonStrByURL(API.COMMON_URL + path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(handler.obtainMessage(what, reply));
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject reply = (JSONObject) msg.obj;
            // A null reply shows 网络连接失败 for either request.
            if (reply == null) {
                Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2 && "Success".equals(reply.optString("Result"))) {
                regist();
            } else {
                Toast.makeText(getApplicationContext(), reply.optString("Message"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The phone number is used as both UserName and UserPhone, and the password is passed
     * untrimmed. The zip code, email and address go as empty strings. finish keeps this screen out
     * of the back stack.
     */
    private void regist() {
        String phone = msg_phone.getText().toString().trim();
        Intent intent = new Intent(this, UploadHeadImgActivity.class);
        intent.putExtra("url", API.COMMON_URL + REGISTER_API + "UserRegister");
        intent.putExtra("UserPassWord", msg_password.getText().toString());
        intent.putExtra("UserZipPost", "");
        intent.putExtra("UserName", phone);
        intent.putExtra("UserNickName", msg_nickname.getText().toString().trim());
        intent.putExtra("UserRealName", msg_realname.getText().toString().trim());
        intent.putExtra("StID", "0");
        intent.putExtra("UserEmail", "");
        intent.putExtra("UserAddress", "");
        intent.putExtra("UserPhone", phone);
        intent.putExtra("UserSource", "Android");
        startActivity(intent);
        finish();
    }
}
