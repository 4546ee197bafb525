/*
 * Shows the payment records for a number passed in by the caller. inite reads the number and the
 * search type from the intent and requests the records at once; the reply reaches mHandler, which
 * either fills the list or shows the reply's text as a toast.
 */
package com.evnedor.guangdianchenzhou.activity.jiaofei;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.jiaofei.PayInfoAdapter;
import com.evnedor.guangdianchenzhou.model.PaymentInfo;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.util.List;

/**
 * 缴费记录
 */
public class PaymentInfoActivity extends BaseActivity {
	private ListView lv_payinfo;
	/**
	 * Defaults to 1 when the caller sends none; 1 sends the number as smartCardCode, 2 sends it as
	 * userCode.
	 */
	private int searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("查询结果");
		inite();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.paymentinfo_activity;
	}

	private void inite() {
		Intent intent = getIntent();
		searchType = intent.getIntExtra("searchType", 1);
		String sartCard = intent.getStringExtra("sartCard");
		lv_payinfo = (ListView) findViewById(R.id.lv_payinfo);
		getData(sartCard);
	}

	// 地址
	private void getData(String sartCard) {
		String url;
		if (searchType == 1) {
			url = "http://203.0.113.10:8101/Interface/QueryPaymentInfo.ashx?action=GetPaymentInfo&smartCardCode="
					+ encode(sartCard) + "&userCode=";
		} else {
			url = "http://203.0.113.10:8101/Interface/QueryPaymentInfo.ashx?action=GetPaymentInfo&smartCardCode=&userCode="
					+ encode(sartCard);
		}
		requestData(getApplicationContext(), url, new Messenger(mHandler), 53,
				API.SEAR_PAYINFO_MESSENGER, IndexHttpService.class);
	}

	/**
	 * String.valueOf makes a null card number into the text "null" before it is encoded.
	 */
	private static String encode(Object value) {
		return Uri.encode(String.valueOf(value));
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 200:
				List<PaymentInfo> infos = (List<PaymentInfo>) msg.getData()
						.getParcelableArrayList("list").get(0);
				// A new adapter is set for each reply rather than updating an existing one, so the
				// list always shows the latest result.
				lv_payinfo.setAdapter(new PayInfoAdapter(getLayoutInflater(),
						infos));
				break;
			case 404:
				Toast.makeText(getApplicationContext(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
}
