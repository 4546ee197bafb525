/*
 * Looks up one customer's products by either smart card code or user code, both taken from the
 * launching intent, and shows the first matching customer with an expandable product list.
 * onCreate calls inite, which binds the views, installs the group click handler, stores searchType
 * and then calls getData. getData builds the query URL from searchType and passes it to
 * requestData along with a Messenger that wraps mHandler. mHandler then fills the text views and
 * the adapter when a 200 reply arrives, or shows a toast on 404.
 */
package com.evnedor.guangdianchenzhou.activity.jiaofei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.view.NestedExpandaleListView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.jiaofei.ProductInfoAdapter;
import com.evnedor.guangdianchenzhou.model.CustomerProductInfo;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ActivityProductInfoSearchResult extends BaseActivity {
	private TextView tv_userName, tv_idcard, tv_phoneNum, tv_address, tv_balance,
	tv_name, tv_area, tv_biaoshi, tv_coding, tv_card_coding,tv_telephone;
	private NestedExpandaleListView expandaleListView;
	/**
	 * 1 (also the default when the extra is absent) sends the value as smartCardCode; any other
	 * number sends it as userCode.
	 */
	private int searchType;//查询方式
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("查询结果");
		inite();
	}
	
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_search_result;
	}
	
	private void inite() {
		Intent intent=getIntent();
		searchType=intent.getIntExtra("searchType", 1);
		String name=intent.getStringExtra("name");
		String sartCard=intent.getStringExtra("sartCard");
		
		tv_name=(TextView)findViewById(R.id.tv_name);
		// The string concatenation turns a missing "name" extra into the visible text "null".
		tv_name.setText(""+name);
		
		tv_area=(TextView)findViewById(R.id.tv_area);
		tv_biaoshi=(TextView)findViewById(R.id.tv_biaoshi);
		
		tv_coding=(TextView)findViewById(R.id.tv_coding);
		
		tv_userName=(TextView)findViewById(R.id.tv_userName);
		tv_card_coding=(TextView)findViewById(R.id.tv_card_coding);
		tv_idcard = (TextView) findViewById(R.id.tv_idcard);
		tv_phoneNum = (TextView) findViewById(R.id.tv_phoneNum);
		tv_telephone=(TextView)findViewById(R.id.tv_telephone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_balance=(TextView)findViewById(R.id.tv_balance);

		expandaleListView=(NestedExpandaleListView)findViewById(R.id.lv_productInfo);
		// The listener expands and collapses groups itself and returns true, which consumes the
		// click so the list's default toggle does not also run.
		expandaleListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				ImageView iv_arr=(ImageView)v.findViewById(R.id.iv_arrow);
				// The arrow icon is swapped before the animation starts, so it reflects the state
				// the group is moving to.
				if (expandaleListView.isGroupExpanded(groupPosition)) {
					iv_arr.setImageDrawable(getResources().getDrawable(R.drawable.zhankai));
					expandaleListView.collapseGroupWithAnimation(groupPosition);
				}else {
					iv_arr.setImageDrawable(getResources().getDrawable(R.drawable.shouqi));
					expandaleListView.expandGroupWithAnimation(groupPosition);
				}
				return true;
			}
		});
		
		getData(sartCard);
	}
	
	private void getData(String sartCard) {
		String url;
		// For example, with searchType 1 and value "123" the query ends
		// "smartCardCode=123&userCode="; otherwise the smart card code is left empty and
		// userCode=123.
		if (searchType==1) {
			url = "http://203.0.113.1:8101/Interface/QueryCustomerProductInfo.ashx?action=GetCustomerProductInfo&smartCardCode=" + encodeParam(sartCard)+"&userCode=";
		}else {
			url = "http://203.0.113.1:8101/Interface/QueryCustomerProductInfo.ashx?action=GetCustomerProductInfo&smartCardCode=&userCode=" + encodeParam(sartCard);
		}
		// The Messenger routes the service's replies back to mHandler on the thread that owns that
		// handler.
		requestData(getApplicationContext(), url, new Messenger(mHandler), 52,API.SEAR_USER_MESSENGER, IndexHttpService.class);
	}
	
	/**
	 * String.valueOf turns null into the text "null" before encoding, so a missing extra is sent
	 * as that word and does not throw. UTF-8 is a charset every Java platform must support, so the
	 * catch is not expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Bundle bundle=msg.getData();
				// The bundle's "list" holds a wrapper list whose first element is the actual
				// result list, so get(0) unwraps it through a raw cast.
				List<CustomerProductInfo> infos=(List) bundle.getParcelableArrayList("list").get(0);
				// Only the first customer is shown; a null or empty result leaves every view as it
				// was.
				if (infos!=null&&infos.size()>0) {
					CustomerProductInfo customerProductInfo=infos.get(0);
					tv_userName.setText(customerProductInfo.getCustomerName());
					tv_idcard.setText(customerProductInfo.getIdNO());
					tv_phoneNum.setText(CommentUtils.getUserName(null, customerProductInfo.getMobile()));
					tv_address.setText(customerProductInfo.getAddress());
					tv_balance.setText(customerProductInfo.getBalance());
					
					ProductInfoAdapter adapter=new ProductInfoAdapter(customerProductInfo.getProductInfos(),getLayoutInflater());
					expandaleListView.setAdapter(adapter);
				}
				break;
			case 404:
				// On 404, msg.obj carries the message text that is shown to the user.
				Toast.makeText(getApplicationContext(),msg.obj.toString(),Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
