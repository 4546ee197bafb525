/*
 * Recharge confirmation screen. It shows the account passed in the intent, lets the user pick a
 * preset amount, checks and converts that amount, then submits an order and opens ActivityPay with
 * the URL the server returns. onCreate runs initeLayout before initeData, because initeData writes
 * into the views that initeLayout binds. getData then requests the product list, and the handler
 * stores it in products when the 300 reply arrives. submitOrder uses the first product, so it
 * sends nothing if that list has not yet arrived or is empty.
 */
package com.evnedor.guangdianchenzhou.activity.jiaofei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.CustomerProductInfo;
import com.evnedor.guangdianchenzhou.model.Product;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

/**
 * 支付确认页面
 */

public class PayConfirmActivity extends BaseActivity {
	/**
	 * Read from the "data" extra in initeData; submitOrder returns early while it is null.
	 */
	private CustomerProductInfo customerProductInfo;// 账户信息
	/**
	 * Filled asynchronously by the handler's 300 branch; null until that reply arrives.
	 */
	private List<Product> products;// 产品信息
	private String smartCode;// 智能卡号
	
	/**
	 * Preset amount buttons. onClick keeps exactly one of them selected, and rb_50 starts out
	 * selected.
	 */
	private Button rb_50, rb_100, rb_300, rb_500, rb_1000, rb_288;
	private Button rb;
	private TextView tv_count;//金额
	private TextView tv_biaoshi,tv_userName,tv_phoneNum,tv_address,tv_balance,tv_idcard;
	
	/**
	 * Code 300 stores the product list. Code 500 treats msg.obj as the payment URL and forwards
	 * it, together with smartCode, to ActivityPay. All other codes are ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				Bundle bundle=msg.getData();
				products=(List) bundle.getParcelableArrayList("list").get(0);
				break;
			case 500:
				String url=msg.obj.toString();
				

				Intent intent=new Intent(getApplicationContext(), ActivityPay.class);
				intent.putExtra("url", url);
				intent.putExtra("smartCode", smartCode);
				startActivity(intent);
				
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("账户充值");
		initeLayout();
		initeData();
		getData();
	}
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_pay_confirm;
	}
	
	/**
	 * 初始化控件
	 */
	private void initeLayout() {
		tv_biaoshi=(TextView)findViewById(R.id.tv_biaoshi);
		tv_userName=(TextView)findViewById(R.id.tv_userName);
		tv_phoneNum=(TextView)findViewById(R.id.tv_phoneNum);
		tv_address=(TextView)findViewById(R.id.tv_address);
		tv_balance=(TextView)findViewById(R.id.tv_balance);
		tv_count=(TextView)findViewById(R.id.tv_count);
		tv_idcard=(TextView)findViewById(R.id.tv_idcard);
		// The activity itself is the click listener, so the search button and the preset buttons
		// all go through onClick.
		findViewById(R.id.btn_search).setOnClickListener(this);
		
		rb_50 = (Button) findViewById(R.id.rb_50);
		rb_100 = (Button) findViewById(R.id.rb_100);
		rb_300 = (Button) findViewById(R.id.rb_300);
		rb_500 = (Button) findViewById(R.id.rb_500);
		rb_1000 = (Button) findViewById(R.id.rb_1000);
		rb_288 = (Button) findViewById(R.id.rb_288);
		
		rb_50.setSelected(true);

		rb_50.setOnClickListener(this);
		rb_100.setOnClickListener(this);
		rb_300.setOnClickListener(this);
		rb_500.setOnClickListener(this);
		rb_1000.setOnClickListener(this);
		rb_288.setOnClickListener(this);
	}
	
	/**
	 * 获取传过来的数据
	 */
	private void initeData() {
		// The "data" extra must be present, because its getters are called straight away.
		customerProductInfo=(CustomerProductInfo) getIntent().getSerializableExtra("data");
		smartCode=getIntent().getStringExtra("smartCode");
		
		tv_biaoshi.setText(customerProductInfo.getCity());
		tv_userName.setText(customerProductInfo.getCustomerName());
		tv_address.setText(customerProductInfo.getAddress());
		tv_balance.setText(customerProductInfo.getBalance());
		tv_phoneNum.setText(CommentUtils.getUserName(null, customerProductInfo.getMobile()));
		tv_idcard.setText(smartCode);
	}
	
	/**
	 * 校验输入的金额格式
	 * @param totalFree
	 * @return
	 */
	private boolean judgment(String totalFree) {
		// Accepts a single digit from 1 to 9 ("0" fails). Two characters starting with '0', or
		// with a dot after the first character, fail ("05", "5."). Three or more characters fail
		// on a leading dot, a dot at index 2 or later, or a leading 0 not followed by a dot ("288"
		// and "0.5" pass; "12.5" fails). An empty string keeps the value true, but onClick rejects
		// empty input before calling this.
		boolean flag=true;
		
		if(totalFree.length()==1){
			char charat0=totalFree.charAt(0);
			if (charat0>'0'&&charat0<='9') {
				flag=true;
			}else {
				flag=false;
			}
		}else if (totalFree.length()==2) {
			char charat0=totalFree.charAt(0);
			int spotIndex=totalFree.indexOf(".");
			if (spotIndex<=0&&charat0!='0') {
				flag=true;
			}else {
				flag=false;
			}
		}else if (totalFree.length()>=3) {
			char charat0=totalFree.charAt(0);
			int spotIndex=totalFree.indexOf(".");
			if (charat0=='.'||spotIndex>=2||(charat0=='0'&&totalFree.charAt(1)!='.')) {
				flag=false;
			}else {
				flag=true;
			}
		}
		
		return flag;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId()==R.id.btn_search) {
			// Strips the label prefix that the preset buttons write, so "充值金额:300" becomes "300".
			String totalFree=tv_count.getText().toString().replace("充值金额:", "").trim();
			
			if (TextUtils.isEmpty(totalFree)) {
				Toast.makeText(getApplicationContext(), "请输入充值金额", Toast.LENGTH_SHORT).show();
			}else {
				//校验金额格式
				boolean flag=judgment(totalFree);
				if (flag) {
					submitOrder(totalFree);//提交订单
				}else {
					Toast.makeText(getApplicationContext(), "请输入正确的金额数字", Toast.LENGTH_SHORT).show();
				}
			}
		}else {
			// Every preset is cleared first so that only the clicked one ends up selected.
			rb_50.setSelected(false);
			rb_100.setSelected(false);
			rb_300.setSelected(false);
			rb_500.setSelected(false);
			rb_1000.setSelected(false);
			rb_288.setSelected(false);
			
			switch (v.getId()) {
			case R.id.rb_50:
				tv_count.setText("充值金额:" + 50);
				rb_50.setSelected(true);
				break;
			case R.id.rb_100:
				rb_100.setSelected(true);
				tv_count.setText("充值金额:" + 100);
				break;
			case R.id.rb_300:
				rb_300.setSelected(true);
				tv_count.setText("充值金额:" + 300);
				break;
			case R.id.rb_500:
				rb_500.setSelected(true);
				tv_count.setText("充值金额:" + 500);
				break;
			case R.id.rb_1000:
				rb_1000.setSelected(true);
				tv_count.setText("充值金额:" + 1000);
				break;
			case R.id.rb_288:
				rb_288.setSelected(true);
				tv_count.setText("充值金额:" + 288);
				break;
			}
		}
	}
	
	/**
	 * 提交订单
	 * @param totalFree
	 */
	private void submitOrder(String totalFree) {
		if (customerProductInfo==null) {
			return;
		}
		Product product = null;
		if(products != null && products.size() > 0)
			product = products.get(0);

		//分
		BigDecimal money_yuan = new BigDecimal(totalFree);
		// Converts yuan to fen: "288" becomes 28800. intValue then drops any fraction of a fen.
		BigDecimal money_fen = money_yuan.multiply(new BigDecimal(100));
		int money = money_fen.intValue();
		
		//不足50元不能充值
		if(money < 5000) {
			Toast.makeText(getApplicationContext(), "请输入大于或等于50金额", Toast.LENGTH_LONG).show();
		} else {
			// When no user is stored, the order is sent with an empty uid; otherwise the user's
			// GUID is sent.
			UserInfoModel user = Assistant.getUserInfoByOrm(getApplicationContext());
			String url;
			
			// Without a product no request is made and the user gets no message.
			if(product != null) {
				if(user == null) { // 用户未登陆
					url = API.COMMON_URL + "Interface/TvOrder.ashx?action=SubmitOrder&"
							+ "productId=" + encodeParam(product.getID())
							+ "&productName=" + encodeParam(product.getProductName())
							+ "&productCount=" + product.getProductCount()
							+ "&productFee=" + money // 充值金额(分)
							+ "&custName=" + encodeParam(customerProductInfo.getCustomerName()) // 客户姓名
							+ "&custId=" + customerProductInfo.getCustomerCode() // 客户编码
							+ "&servId=" // 空
							+ "&area=" // 空
							+ "&city=" + encodeParam(customerProductInfo.getCity()) // 城市
							+ "&totalFee=" + money // 总费用
							+ "&feeCodestr=" // 空
							+ "&isOrder=" + "Y"
							+ "&typeNo=" + encodeParam(smartCode) // 智能卡号
							+ "&proNo=" + encodeParam(product.getSKU()) // SKU
							+ "&ota=" // 空
							+ "&uid="; // 用户未登陆
				} else { // 用户登陆
					url = API.COMMON_URL + "Interface/TvOrder.ashx?action=SubmitOrder&"
							+ "productId=" + encodeParam(product.getID())
							+ "&productName=" + encodeParam(product.getProductName())
							+ "&productCount=" + product.getProductCount()
							+ "&productFee=" + money // 充值金额(分)
							+ "&custName=" + encodeParam(customerProductInfo.getCustomerName()) // 客户姓名
							+ "&custId=" + customerProductInfo.getCustomerCode() // 客户编码
							+ "&servId=" // 空
							+ "&area=" // 空
							+ "&city=" + encodeParam(customerProductInfo.getCity()) // 城市
							+ "&totalFee=" + money // 总费用
							+ "&feeCodestr=" // 空
							+ "&isOrder=" + "Y"
							+ "&typeNo=" + encodeParam(smartCode) // 智能卡号
							+ "&proNo=" + encodeParam(product.getSKU()) // SKU
							+ "&ota=" // 空
							+ "&uid="+user.getUserGUID();// 用户登陆取uid
				}
				// The reply is handled by the handler's 500 branch, which opens the payment page.
				requestData(getApplicationContext(), url, new Messenger(mHandler), 60,API.SUBMIT_ORDER_MESSENGER, IndexHttpService.class);
			}
		}
		
	}
	
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * 获取产品列表
	 */
	private void getData() {
		// The product list reply arrives at the handler as code 300.
		String url = API.COMMON_URL + "Interface/TvOrder.ashx?action=GetTvProduct";
		
		requestData(getApplicationContext(), url, new Messenger(mHandler), 59,API.GET_PRODUCT_INFO_MESSENGER, IndexHttpService.class);
	}
}
