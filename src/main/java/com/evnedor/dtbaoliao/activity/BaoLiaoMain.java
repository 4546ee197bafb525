/*
 * A form screen that sends a tip or a fault report. onCreate preselects the radio button whose
 * label equals the "select" extra. submit checks that content and phone are filled in, then builds
 * the request URL from the chosen type, the text, the phone and the stored user, and hands it to
 * BaoLiaoService. The reply reaches handler: code 92 shows a thank-you, sets RESULT_OK and closes
 * the screen, and any other code shows msg.obj.
 */
package com.evnedor.dtbaoliao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtbaoliao.service.BaoLiaoService;
import com.evnedor.guangdianchenzhou.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 爆料/报障: sends a news tip or a fault report; extra "select" picks the kind ("报障处理").
 */
public class BaoLiaoMain extends BaseActivity {

	private RadioGroup rg_type;
	private EditText et_content, et_phone;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 92 is the same code submit passes with the request, so it marks success.
			if (msg.what == 92) {
				Toast.makeText(BaoLiaoMain.this, "提交成功，感谢您的爆料", Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(BaoLiaoMain.this, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoliao);
		initeTitle();
		setTitle("我要爆料");
		rg_type = (RadioGroup) findViewById(R.id.rg_type);
		et_content = (EditText) findViewById(R.id.et_content);
		et_phone = (EditText) findViewById(R.id.et_phone);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		String select = getIntent().getStringExtra("select");
		for (int i = 0; i < rg_type.getChildCount(); i++) {
			RadioButton type = (RadioButton) rg_type.getChildAt(i);
			// A null or unmatched extra checks nothing and leaves the layout's default selection.
			if (type.getText().toString().equals(select)) {
				type.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			submit();
		} else {
			// Other views go to BaseActivity's click handling.
			super.onClick(v);
		}
	}

	private void submit() {
		String content = et_content.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		// Both checks use the trimmed text, so input that is only whitespace counts as empty.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入爆料内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
			return;
		}
		UserInfoModel user = Assistant.getUserInfoByOrm(this);
		String type = ((RadioButton) findViewById(rg_type.getCheckedRadioButtonId())).getText().toString();
		// Free text is URL-encoded so spaces, '&' and Chinese characters survive the query string;
		// the user GUID is appended as it is.
		String url = API.COMMON_URL + "Interface/RevelationAPI.ashx?action=InsertRevelation&StID=0&Type=" + encode(type)
				+ "&Content=" + encode(content) + "&Phone=" + encode(phone)
				+ "&UserGUID=" + (user == null ? "" : user.getUserGUID())
				+ "&UserName=" + encode(user == null ? "网友" : user.getUserName());
		requestData(getApplicationContext(), url, new Messenger(handler), 92, BaoLiaoService.BAOLIAO_MESSAGE,
				BaoLiaoService.class);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on Java, so this fallback to the raw value is not expected
			// to run.
			return value;
		}
	}
}
