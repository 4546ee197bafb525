/*
 * Menu screen that maps each tapped row to a destination screen. The billing, payment-record and
 * product rows all open SearchActivity and differ only in the type extra (1, 2, 3) that decides
 * where it goes next; the pay row opens PayFormActivity and the report link opens BaoLiaoMain with
 * a select extra.
 */
package com.evnedor.guangdianchenzhou.activity.jiaofei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.dtbaoliao.activity.BaoLiaoMain;
import com.evnedor.guangdianchenzhou.R;

/**
 * 用户信息查询
 */
public class UserInfoSearchActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("功能选择");
		inite();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_search;
	}

	private void inite() {
		// 初始化
		findViewById(R.id.rl_jiaofei).setOnClickListener(this);
		findViewById(R.id.rl_zhangdan).setOnClickListener(this);
		findViewById(R.id.rl_jiaofei_info).setOnClickListener(this);
		findViewById(R.id.rl_chanpin).setOnClickListener(this);

		findViewById(R.id.tv_click).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Stays null for any other clicked view, which the check below turns into a no-op.
		Intent intent = null;

		switch (v.getId()) {
		case R.id.rl_jiaofei:
			// 缴费
			intent = new Intent(getApplicationContext(), PayFormActivity.class);
			break;
		case R.id.rl_zhangdan:
			// 账单
			intent = new Intent(getApplicationContext(), SearchActivity.class);
			intent.putExtra("type", 1);
			break;

		case R.id.rl_jiaofei_info:
			// 缴费记录
			intent = new Intent(getApplicationContext(), SearchActivity.class);
			intent.putExtra("type", 2);

			break;

		case R.id.rl_chanpin:
			// 产品
			intent = new Intent(getApplicationContext(), SearchActivity.class);
			intent.putExtra("type", 3);
			break;
		case R.id.tv_click:
			// 报障
			intent = new Intent(getApplicationContext(), BaoLiaoMain.class);
			intent.putExtra("select", "报障处理");
			break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

}
