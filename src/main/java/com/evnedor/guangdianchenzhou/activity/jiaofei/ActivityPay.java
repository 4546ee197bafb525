/*
 * Stand-in for the payment page (billing): it shows the order that the payment address names (the card number and
 * the amount, totalFee in fen) and answers unpaid. It calls no payment provider and nothing here marks an order paid.
 */
package com.evnedor.guangdianchenzhou.activity.jiaofei;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.guangdianchenzhou.R;

import java.math.BigDecimal;

/**
 * 支付
 */
public class ActivityPay extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("支付");
		String totalFee = Uri.parse(getIntent().getStringExtra("url")).getQueryParameter("totalFee");
		((TextView) findViewById(R.id.tv_idcard)).setText(getIntent().getStringExtra("smartCode"));
		if (totalFee != null) {
			((TextView) findViewById(R.id.tv_count)).setText(new BigDecimal(totalFee).movePointLeft(2).stripTrailingZeros().toPlainString() + "元");
		}
		((TextView) findViewById(R.id.tv_state)).setText("未支付");
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_pay;
	}
}
