/*
 * Shows the rules page named by the "url" extra in an X5WebView. The layout comes from
 * getContentViewLayoutId rather than from setContentView.
 */
package com.evnedor.dtshake.activity;

import android.os.Bundle;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.view.X5WebView;
import com.evnedor.dtshake.R;

/**
 * 摇摇乐规则：显示url指向的规则页面。
 */
public class RuleActivity extends BaseActivity {

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_rule;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("摇摇乐规则");
		((X5WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
	}
}
