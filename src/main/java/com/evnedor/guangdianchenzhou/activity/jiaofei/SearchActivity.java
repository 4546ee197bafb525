/*
 * Collects a number and whether it is a smart card code or a user code, then opens the result
 * screen chosen by the caller's type extra. The two image toggles switch searchType and swap their
 * icons; the search button forwards the typed text and searchType to the chosen screen, which does
 * the lookup itself.
 */
package com.evnedor.guangdianchenzhou.activity.jiaofei;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.guangdianchenzhou.R;

/**
 * 按号码查询
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_select1, iv_select2;
	private EditText et_count;
	/**
	 * Set from the caller: 1 opens BillingInfoActivity, 2 PaymentInfoActivity, 3
	 * ActivityProductInfoSearchResult; defaults to 1.
	 */
	private int type;
	/**
	 * Starts as 1, the smart-card search; only the toggle taps change it.
	 */
	private int searchType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("请输入号码");
		inite();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_search_shuidianqi;
	}

	private void inite() {
		iv_select1 = (ImageView) findViewById(R.id.iv_select1);
		iv_select2 = (ImageView) findViewById(R.id.iv_select2);
		TextView tv_des = (TextView) findViewById(R.id.tv_des);
		tv_des.setText(Html.fromHtml("<font color=\"#000000\">智能卡号：</font><font color=\"#666666\">有线电视智能卡号一般在智能卡上，机顶盒正前方没有按键的地方一般会印有广电网络的字样，在金属壳的侧棱，或者上棱上有个扣手，一扣就开了，卡在里面，拔下来。卡的背面挨着防伪码的地方有一串数字，就是智能卡卡号。</font><br/><br/>"
				+ "<font color=\"#000000\">上网账号：</font><font color=\"#666666\">有线电视上网账号一般是您的宽带上网帐号。</font>"));
		type = getIntent().getIntExtra("type", 1);
		et_count = (EditText) findViewById(R.id.et_count);
		iv_select2.setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		iv_select1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_search:
			// 进入下一页
			String searchText = et_count.getText().toString();
			Intent intent = null;
			if (type == 1) {

				intent = new Intent(SearchActivity.this,
						BillingInfoActivity.class);
			} else if (type == 2) {
				intent = new Intent(SearchActivity.this,
						PaymentInfoActivity.class);
			} else if (type == 3) {
				intent = new Intent(SearchActivity.this,
						ActivityProductInfoSearchResult.class);
			}

			intent.putExtra("sartCard", searchText);

			intent.putExtra("name", "用户及其产品信息查询");

			intent.putExtra("searchType", searchType);

			startActivity(intent);
			break;
		case R.id.iv_select1:
			// The tapped toggle gets the selected icon and the other the unselected one, so the
			// pair shows which search type is set.
			iv_select1.setImageDrawable(getResources().getDrawable(
					R.drawable.search_select));
			iv_select2.setImageDrawable(getResources().getDrawable(
					R.drawable.unselect));
			searchType = 1;
			break;
		case R.id.iv_select2:
			iv_select2.setImageDrawable(getResources().getDrawable(
					R.drawable.search_select));
			iv_select1.setImageDrawable(getResources().getDrawable(
					R.drawable.unselect));
			searchType = 2;
			break;
		}

	}
}
