/*
 * Books an appointment slot. initView copies the hospital, roster and shift ids from the launching
 * Intent into fields and shows the doctor and time text. onClick checks the name and phone, and
 * addOrder builds the AddOrder URL from those ids and the inputs. The reply comes back to mHandler
 * through a Messenger, and every reply opens RegisterResultAcitivity with a resultCode and closes
 * this screen.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.utils.DateTool;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.model.OrderIds;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.util.List;

/**
 * 预约挂号: 填写就诊人姓名和手机号, 提交所选时段的预约, 结果在 RegisterResultAcitivity 中显示.
 */
public class RegisterConfirmActivity extends BaseActivity {
	private EditText et_name;
	private EditText et_phone;
	/**
	 * Filled once in initView from Intent extras and read by addOrder; getStringExtra replaces
	 * these "" defaults, giving null for any extra the launcher left out.
	 */
	private String hospitalId = "", rosteredId = "", shiftId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("预约挂号");
		initView();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_register_confirm;
	}

	private void initView() {
		Intent in = getIntent();
		hospitalId = in.getStringExtra("hospitalId");
		rosteredId = in.getStringExtra("rosteredId");
		shiftId = in.getStringExtra("shiftId");
		((TextView) findViewById(R.id.tv_doctor)).setText(in.getStringExtra("doctorName") + "  "
				+ in.getStringExtra("doctorTitle"));
		((TextView) findViewById(R.id.tv_time)).setText(in.getStringExtra("regsterTime") + "("
				+ in.getStringExtra("regWeekDay") + ")  " + in.getStringExtra("startTime") + "~"
				+ in.getStringExtra("endTime"));
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		// The activity itself is the listener, so the submit tap reaches onClick below.
		findViewById(R.id.bt_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bt_submit) {
			String custName = et_name.getText().toString();
			String mobile = et_phone.getText().toString();
			// The checks run in order and stop at the first failure, so only one toast shows:
			// empty name, then empty phone, then a phone that DateTool.isPhone rejects.
			if (TextUtils.isEmpty(custName)) {
				showToast("请输入姓名");
			} else if (DateTool.isEmpty(mobile)) {
				showToast("请输入手机号");
			} else if (!DateTool.isPhone(mobile)) {
				showToast("手机号码格式不对");
			} else {
				addOrder(custName, mobile);
			}
		}
	}

	private void addOrder(String custName, String mobile) {
		// Only the name is URL-encoded, as it may hold Chinese characters; the ids and the checked
		// mobile go in as they are.
		String url = API.COMMON_URL + "YYGHInterface/YYGHAddOrder.ashx?action=AddOrder" + "&HospitalId="
				+ hospitalId + "&RosteredId=" + rosteredId + "&ShiftId=" + shiftId + "&CustName="
				+ Uri.encode(custName) + "&Mobile=" + mobile;
		// The reply is posted to mHandler through the Messenger; the two IndexAPI codes and
		// IndexHttpService are passed on to requestData.
		requestData(getApplicationContext(), url, new Messenger(mHandler), IndexAPI.ADD_ORDER,
				IndexAPI.ADD_ORDER_MESSENGER, IndexHttpService.class);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Stays "" unless a what-300 reply carries at least one order, so a failed or empty
			// reply still reaches the result page, with an empty code.
			String resultCode = "";
			if (msg.what == 300) {
				// Element 0 of the bundle's "list" is itself the list of orders; only the first
				// order's ResultCode is used.
				List<OrderIds> list = (List<OrderIds>) msg.getData().getParcelableArrayList("list").get(0);
				if (list.size() > 0) {
					resultCode = list.get(0).getResultCode();
				}
			}
			Intent intent = new Intent(getApplicationContext(), RegisterResultAcitivity.class);
			intent.putExtra("resultCode", resultCode);
			startActivity(intent);
			// finish takes this form off the back stack, so Back from the result page does not
			// return to it.
			finish();
		}
	};

	private void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
