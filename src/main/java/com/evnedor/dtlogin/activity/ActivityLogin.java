/*
 * Login screen. It checks the two fields, shows a progress dialog and hands the request to
 * UploadHeadImgActivity.user_login along with a Messenger that wraps the handler. The handler
 * closes the dialog and either finishes the screen or shows the reason for the failure. The
 * register link swaps this screen for the registration screen.
 */
package com.evnedor.dtlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.view.ZDYProgressDialog;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.activity.UploadHeadImgActivity;

/**
 * 登录: 成功后用户存入UserInfoModel表, 关闭本页回到要求登录的页面.
 */
public class ActivityLogin extends BaseActivity {

	private EditText login_username, login_password;

	private ZDYProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("登录");
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_regist).setOnClickListener(this);
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.login_btn) {
			// The name is trimmed, but the password is sent as typed, so leading or trailing
			// spaces count.
			String UserName = login_username.getText().toString().trim();
			String UserPassWord = login_password.getText().toString();
			if (UserName.length() == 0) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (UserPassWord.length() == 0) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				// A new dialog is made on each tap before the request. The handler dismisses it
				// without a null check, which holds because replies only come after this point.
				dialog = new ZDYProgressDialog(this);
				dialog.createDialog("正在登录...");
				dialog.showDialog();
				UploadHeadImgActivity.user_login(this, UsercenterAPI.USER_LOGIN_URL, "0", UserName, UserPassWord,
						new Messenger(handler));
			}
		} else if (v.getId() == R.id.login_regist) {
			startActivity(new Intent(this, ActivityMsgYanzheng.class));
			// Closing login here means that leaving registration does not come back to this
			// screen.
			finish();
		}
	}

	/**
	 * The handler is created during field setup on the main thread, so replies run on the UI
	 * thread. 10000 means success. Any other what shows msg.obj as text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismissDialog();
			if (msg.what == 10000) {
				Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(getApplicationContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			}
		}
	};
}
