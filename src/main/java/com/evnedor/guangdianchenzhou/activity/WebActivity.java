/*
 * Shows a web page in an X5WebView with a share button. The intent's "title" extra labels the
 * title bar and the share, and its "url" extra is both loaded and shared. All setup happens in
 * handleStatueBar, after initeTitle has prepared the title bar.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.view.X5WebView;
import com.evnedor.guangdianchenzhou.R;

public class WebActivity extends BaseActivity {

	private ImageView mShare;
	private X5WebView webview;
	private TextView title_tv;
	
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_web;
	}
	
	@Override
	protected void handleStatueBar() {
		initeTitle();
		title_tv = (TextView) findViewById(R.id.title_bar_center);
		mShare = (ImageView) findViewById(R.id.centerimg);
		final String title = getIntent().getStringExtra("title");
		final String url = getIntent().getStringExtra("url");
		mShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseShare bs = new BaseShare(WebActivity.this,title, title, url, "", "99", "");
					bs.oneShare();
				}
			});
		// An absent or empty title leaves the layout's own title text in place.
		if (!TextUtils.isEmpty(title)) {
			title_tv.setText(title);
		}
		webview = (X5WebView) findViewById(R.id.webview);
		webview.loadUrl(url);
	}

	
}
