/*
 * Lets a user pick a TV product and look up a customer by number, then hands off to the confirm or
 * payment screens. onCreate builds the views and at once requests the product list; replies to
 * every request come back as messages to mHandler, which branches on msg.what. The product list
 * fills the shared strings list that the dropdown adapter shows, while products keeps the same
 * order, so a tapped row index maps straight to its Product. A search first sends the number as a
 * smart card code and, on a 404 reply, retries once as a user code, with searchType recording
 * which attempt is active.
 */
package com.evnedor.guangdianchenzhou.activity.jiaofei;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.ZDYProgressDialog;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.jiaofei.ProductNameAdapter;
import com.evnedor.guangdianchenzhou.model.CustomerProductInfo;
import com.evnedor.guangdianchenzhou.model.Product;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.util.ArrayList;
import java.util.List;

public class PayFormActivity extends BaseActivity {

	private TextView tv_select, tv_name, tv_date, tv_price;

	private EditText et_account, et_name;

	private View ll_des;

	// 商品
	private PopupWindow popupWindow;

	private View popView;

	private ProductNameAdapter mArrayAdapter;

	/**
	 * Names shown by the dropdown; mHandler refills this same list in place, so the adapter built
	 * in initePop always sees the current names.
	 */
	private List<String> strings = new ArrayList<String>();

	/**
	 * Parallel to strings: the product at index i here is the one whose name is at index i there.
	 */
	private List<Product> products;

	private Product product;
	/**
	 * 1 means the customer query sends the number as smartCardCode, 2 means it sends it as
	 * userCode; the value is also forwarded to ActivityPay.
	 */
	private int searchType = 1;

	/**
	 * Captured from the inputs when search is pressed and reused by the retry, the confirm intent
	 * and the order URL.
	 */
	private String smartCode, name;

	private CustomerProductInfo customerProductInfo;

	private ZDYProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("缴费");
		inite();
		// The product list is fetched up front so the dropdown has names before the user first
		// opens it.
		getData();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_pay_form;
	}

	private void inite() {
		progressDialog = new ZDYProgressDialog(this);
		progressDialog.createDialog("正在查询信息...");
		tv_select = (TextView) findViewById(R.id.tv_select);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_price = (TextView) findViewById(R.id.tv_price);

		et_account = (EditText) findViewById(R.id.et_account);
		et_name = (EditText) findViewById(R.id.et_name);

		ll_des = findViewById(R.id.ll_des);

		findViewById(R.id.btn_search).setOnClickListener(this);
		tv_select.setOnClickListener(this);

	}

	// 获取商品列表
	private void getData() {
		String url = API.COMMON_URL
				+ "Interface/TvOrder.ashx?action=GetTvProduct";
		requestData(getApplicationContext(), url, new Messenger(mHandler), 59,
				API.GET_PRODUCT_INFO_MESSENGER, IndexHttpService.class);
	}

	// 商品列表
	private void initePop() {

		// The popup and its list are built only on the first call; later calls just reshow the
		// same popup.
		if (popView == null) {
			popView = View.inflate(getApplicationContext(),
					R.layout.product_pop, null);

			ListView mListView = (ListView) popView.findViewById(R.id.lv_product);

			// The adapter holds the strings list itself, so names that arrived before the popup
			// existed are already there when it is built.
			mArrayAdapter = new ProductNameAdapter(strings,
					getLayoutInflater());

			mListView.setAdapter(mArrayAdapter);

			popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is set so that touches outside the PopupWindow dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setTouchable(true);

			popupWindow.setFocusable(true);

			mListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 选择商品
					popupWindow.dismiss();
					product = products.get(position);
					// The fee string is divided by 100 before display, e.g. "2500" becomes 25.0
					// and shows as ¥25.0.
					double fee = Double.parseDouble(product.getProductFee()) / 100;
					tv_price.setText("¥" + fee);
					tv_name.setText(product.getProductName());

					// 选择的商品
					tv_select.setText(product.getProductName());
					tv_date.setText(product.getProductNo());
					ll_des.setVisibility(View.VISIBLE);
				}
			});

		}

		// Keeps a second tap on the select field from showing the popup again while it is open.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(tv_select, 0, 1);
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// Needs a customer from a successful search; product must also be set, since the URL
		// fields below read it.
		if (customerProductInfo == null) {
			return;
		}
		UserInfoModel user = Assistant.getUserInfoByOrm(getApplicationContext());

		String url = "";
		// The two URLs differ only in uid, which is left empty when no logged-in user is stored.
		if (user == null) {
			url = API.COMMON_URL
					+ "Interface/TvOrder.ashx?action=SubmitOrder&productId="
					+ encode(product.getID()) + "&productName="
					+ encode(product.getProductName()) + "&productCount="
					+ encode(product.getProductNo()) + "&productFee="
					+ encode(product.getProductFee()) + "&custName=" + encode(name)
					+ "&custId=" + encode(customerProductInfo.getCustomerCode())
					+ "&servId=&area=&city=" + encode(customerProductInfo.getCity())
					+ "&totalFee=" + encode(product.getProductFee())
					+ "&feeCodestr=&isOrder=Y&typeNo=" + encode(smartCode) + "&proNo="
					+ encode(product.getSKU()) + "&ota=&uid=";
		} else {

			url = API.COMMON_URL
					+ "Interface/TvOrder.ashx?action=SubmitOrder&productId="
					+ encode(product.getID()) + "&productName="
					+ encode(product.getProductName()) + "&productCount="
					+ encode(product.getProductNo()) + "&productFee="
					+ encode(product.getProductFee()) + "&custName=" + encode(name)
					+ "&custId=" + encode(customerProductInfo.getCustomerCode())
					+ "&servId=&area=&city=" + encode(customerProductInfo.getCity())
					+ "&totalFee=" + encode(product.getProductFee())
					+ "&feeCodestr=&isOrder=Y&typeNo=" + encode(smartCode) + "&proNo="
					+ encode(product.getSKU()) + "&ota=&uid=" + encode(user.getUserGUID());
		}

		requestData(getApplicationContext(), url, new Messenger(mHandler), 60,
				API.SUBMIT_ORDER_MESSENGER, IndexHttpService.class);
	}

	// 请求
	private void getData(String sartCard) {
		String url;
		// Same endpoint either way: type 1 puts the number in smartCardCode, type 2 in userCode,
		// leaving the other parameter empty.
		if (searchType == 1) {
			url = "http://203.0.113.10:8101/Interface/QueryCustomerProductInfo.ashx?action=GetCustomerProductInfo&smartCardCode="
					+ encode(sartCard) + "&userCode=";
		} else {
			url = "http://203.0.113.10:8101/Interface/QueryCustomerProductInfo.ashx?action=GetCustomerProductInfo&smartCardCode=&userCode="
					+ encode(sartCard);
		}

		requestData(getApplicationContext(), url, new Messenger(mHandler), 52,
				API.SEAR_USER_MESSENGER, IndexHttpService.class);
	}

	/**
	 * String.valueOf turns null into the text "null" before percent-encoding, so every value is
	 * encoded before it goes into a URL.
	 */
	private static String encode(Object value) {
		return Uri.encode(String.valueOf(value));
	}

	/**
	 * Receives replies from IndexHttpService through the Messenger passed to each requestData
	 * call.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 300:
				// 获取商品信息成功
				products = (List<Product>) msg.getData().getParcelableArrayList("list")
						.get(0);
				// Cleared before refilling so a repeated reply does not add duplicates and the
				// order stays aligned with products.
				strings.clear();
				if (products != null && products.size() > 0) {
					for (int i = 0; i < products.size(); i++) {
						strings.add(products.get(i).getProductName());
					}
				}
				// The adapter exists only after the popup was first opened; until then the names
				// just wait in strings.
				if (mArrayAdapter != null) {
					mArrayAdapter.notifyDataSetChanged();
				}

				break;
			case 200:
				List<CustomerProductInfo> infos = (List<CustomerProductInfo>) msg.getData()
						.getParcelableArrayList("list").get(0);

				if (progressDialog != null) {
					progressDialog.dismissDialog();
				}

				// Only the first match is used; it is kept for submitOrder and passed to
				// PayConfirmActivity along with the card number.
				if (infos != null && infos.size() > 0) {
					customerProductInfo = infos.get(0);
					Intent intent = new Intent(getApplicationContext(),
							PayConfirmActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", customerProductInfo);
					intent.putExtras(bundle);
					intent.putExtra("smartCode", smartCode);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "查无此卡号，请从新确认卡号是否正确!",
							Toast.LENGTH_SHORT).show();
				}
				
				break;
			case 404:

				// A 404 on the smart-card attempt triggers one retry with the same number sent as
				// a user code; a 404 on that retry ends the search with a message.
				if (searchType == 2) {

					if (progressDialog != null) {
						progressDialog.dismissDialog();
						Toast.makeText(getApplicationContext(),
								"查无此卡号，请从新确认卡号是否正确!", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// 请求第二把
					searchType = 2;
					getData(smartCode);
				}
				break;
			case 500:
				if (progressDialog != null) {
					progressDialog.dismissDialog();
				}
				// 获取支付 url
				String url = msg.obj.toString();
				Intent intent = new Intent(getApplicationContext(),
						ActivityPay.class);
				intent.putExtra("url", url);
				intent.putExtra("type", searchType);
				intent.putExtra("smartCode", smartCode);
				startActivity(intent);
				
				// Reset after searchType was sent along, so the next lookup starts with the
				// smart-card attempt again.
				searchType = 1;

				break;

			}
		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_search:
			// 执行查询
			
			smartCode = et_account.getText().toString().trim();
			
			// An empty or whitespace-only entry is rejected before the dialog shows or any request
			// is sent.
			if (TextUtils.isEmpty(smartCode)) {
				Toast.makeText(getApplicationContext(), "请输入卡号!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if(progressDialog!=null){
				progressDialog.showDialog();
			}
			
			// The name is read untrimmed, unlike the card number.
			name = et_name.getText().toString();
			
			// 每次查询先按智能卡号查
			searchType = 1;
			getData(smartCode);

			break;

		case R.id.tv_select:
			// 选择商品

			initePop();

			break;

		}
	}

}
