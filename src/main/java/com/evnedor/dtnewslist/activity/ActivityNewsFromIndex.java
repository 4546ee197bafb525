/*
 * Uses id and name when they are non-empty, otherwise LanMuId and TitleName. For example, an empty
 * id with LanMuId "12" shows channel "12".
 */
package com.evnedor.dtnewslist.activity;

import android.text.TextUtils;

/**
 * 首页模块打开的栏目新闻列表。extras: "id", "name"；模块通用的 "LanMuId", "TitleName" 也可以。
 */
public class ActivityNewsFromIndex extends NewsListActivity {

	@Override
	protected void showNews() {
		String id = getIntent().getStringExtra("id");
		String name = getIntent().getStringExtra("name");
		showNews(TextUtils.isEmpty(id) ? getIntent().getStringExtra("LanMuId") : id,
				TextUtils.isEmpty(name) ? getIntent().getStringExtra("TitleName") : name);
	}
}
