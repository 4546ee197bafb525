/*
 * Reuses the base list screen, then shows the channel logo in theme_logo when one is given.
 */
package com.evnedor.dtnewslist.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.dtnewslist.R;

/**
 * 专栏：栏目图片加该栏目的新闻列表。extras: "LanMuId", "TitleName", "ChannelLogo"。
 */
public class NewsTheme extends NewsListActivity {

	@Override
	protected void showNews() {
		// The base call comes first and sets the title and the list. The layout already exists
		// from onCreate, so findViewById works here.
		showNews(getIntent().getStringExtra("LanMuId"), getIntent().getStringExtra("TitleName"));
		String logo = getIntent().getStringExtra("ChannelLogo");
		if (!TextUtils.isEmpty(logo)) {
			ImageView theme_logo = (ImageView) findViewById(R.id.theme_logo);
			theme_logo.setVisibility(ImageView.VISIBLE);
			ImgTool.getInstance().loadImg(logo, theme_logo);
		}
	}
}
