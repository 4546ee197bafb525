/*
 * Loads one page into the X5WebView and lets the centerimg view share it through BaseShare.
 */
package com.evnedor.base.dtnews.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.dtnews.R;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.view.X5WebView;

/**
 * 网页新闻：打开"PageUrl"，标题为"Title"；分享"sharesUrl"(没有时分享"PageUrl")，内容为"summary"，图标"LogoUrl"。
 */
public class NewsWebView extends BaseActivity {

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_web;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		final String title = getIntent().getStringExtra("Title");
		final String pageUrl = getIntent().getStringExtra("PageUrl");
		final String sharesUrl = getIntent().getStringExtra("sharesUrl");
		setTitle(title);
		findViewById(R.id.centerimg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// summary and LogoUrl are read from the intent at tap time; the link falls back to
				// PageUrl when sharesUrl is null or empty.
				new BaseShare(NewsWebView.this, title, getIntent().getStringExtra("summary"),
						TextUtils.isEmpty(sharesUrl) ? pageUrl : sharesUrl, getIntent().getStringExtra("LogoUrl"), "99", "")
						.oneShare();
			}
		});
		((X5WebView) findViewById(R.id.webview)).loadUrl(pageUrl);
	}
}
