/*
 * Lets a user look up their appointment orders by name, phone and a date range. Both date buttons
 * start at today's date and open a date picker that writes the picked day back as their text. The
 * check button reads the inputs, validates them in order and passes them to checkInfo, which
 * builds the query and sends it. The reply reaches mHandler through a Messenger. When the first
 * returned order has the result code "预约", the whole list goes to MyRegiterDetailActivity;
 * otherwise that order's description is shown as a toast.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 预约挂号，查看挂号信息。
 */
public class MyRegiserActivity extends BaseActivity {
	private EditText et_name;
	private EditText et_phone;
	private Button et_start_date;
	private Button et_end_date;
	private Button bt_check;
	/**
	 * These four fields take a snapshot of the inputs, refilled on each press of the check button.
	 */
	private String CustName = "";
	private String Mobile = "";
	private String StartDate = "";
	private String EndDate = "";
	/**
	 * Overwritten by each 300 reply, and the whole list is passed on as the detail screen's extra.
	 */
	private List<OrderIds> listdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("预约挂号");
		initView();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_register_my;
	}

	private void initView() {
		
		listdata = new ArrayList<OrderIds>();
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_start_date = (Button) findViewById(R.id.et_start_date);
		et_end_date = (Button) findViewById(R.id.et_end_date);
		bt_check = (Button) findViewById(R.id.bt_check);
		getTextData();
	}

	private void getTextData() {
		// Both buttons begin with today's date, so the range covers a single day unless the user
		// changes it.
		et_start_date.setText(StartDate());
		et_end_date.setText(StartDate());
		et_start_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDatePickDlg(et_start_date);

			}

		});
		et_end_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickDlg(et_end_date);
			}
		});
		bt_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustName = et_name.getText().toString();
				Mobile = et_phone.getText().toString();
				et_start_date.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showDatePickDlg(et_start_date);

					}

				});
				et_end_date.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDatePickDlg(et_end_date);
					}
				});
				// The dates are read from the button text, in the year-month-day form that
				// StartDate and the picker both write.
				StartDate = et_start_date.getText().toString();
				EndDate = et_end_date.getText().toString();

				// The checks stop at the first failure, each with its own toast. Whether the phone
				// is empty, and its format, are both checked through DateTool.
				if (TextUtils.isEmpty(CustName)) {

					showToast("请输入姓名");

				} else if (DateTool.isEmpty(Mobile)) {

					showToast("请输入手机号");

				} else if (DateTool.isPhone(Mobile) == false) {

					showToast("手机号码格式不对");

				} else if (TextUtils.isEmpty(StartDate)) {
					showToast("请选择起始日期");

				} else if (TextUtils.isEmpty(EndDate)) {
					showToast("请选择结束日期");

				} else {
					checkInfo(CustName, Mobile, StartDate, EndDate);// 跳转请求数据

				}
			}

		});
	}

	/**
	 * Only the name is URL-encoded as UTF-8, and if encoding throws, the name goes out unchanged.
	 * The phone and dates go into the query as typed.
	 */
	private void checkInfo(String custName, String mobile, String startDate,
			String endDate) {
		try {
			custName = URLEncoder.encode(custName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = API.COMMON_URL + "YYGHInterface/YYGHGetOrderId.ashx?action=GetOrderId"
				+ "&CustName=" + custName + "&Mobile=" + mobile + "&StartDate="
				+ startDate + "&EndDate=" + endDate;
		requestData(getApplicationContext(), url, new Messenger(mHandler),
				IndexAPI.CHECK_INFO,
				IndexAPI.CHECK_INFO_MESSENGER, IndexHttpService.class);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 404:
				try {
					Toast.makeText(getApplicationContext(), "暂无多数据",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The result arrives as a one-element parcelable list whose first item is the order
			// list. An empty list does nothing, and any exception in this case is caught without a
			// message.
			case 300:
				try {
					listdata = (List<OrderIds>) msg.getData().getParcelableArrayList("list")
							.get(0);
				
					if (listdata.size()>0) {
						// Only the first order's result code decides the outcome. On "预约", the
						// whole list opens the detail screen as a Serializable extra.
						if("预约".equals(listdata.get(0).getResultCode())){
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								MyRegiterDetailActivity.class);
						intent.putExtra("OrderIds", (Serializable) listdata);
						startActivity(intent);
						}else {
							Toast.makeText(getApplicationContext(),
									listdata.get(0).getResultDesc(), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					
				}
				break;

			
			}

		};
	};

	/**
	 * Opens at today's date in the device time zone. The listener adds 1 to the zero-based month
	 * and pads nothing, so monthOfYear 2 with day 5 ends in "-3-5".
	 */
	protected void showDatePickDlg(final TextView date) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				MyRegiserActivity.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						date.setText(year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth);
					}
				// 如果不设于默认情况下，将默认设置为当前日期
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();

	}

	/**
	 * Reads today's date in GMT+8 rather than in the device zone. It formats the date like the
	 * picker does, with no zero padding, so month index 0 gives "1".
	 */
	private String StartDate() {
		Calendar c = null;
		c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mYear = String.valueOf(c.get(Calendar.YEAR));
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
		return mYear + "-" + mMonth + "-" + mDay;
	}

	/**
	 * Returns the text it showed, though the callers here ignore the return value. Every
	 * validation message goes through this method.
	 */
	private String showToast(String showToast) {

		Toast.makeText(getApplicationContext(), showToast, Toast.LENGTH_SHORT)
				.show();

		return showToast;

	}

}
