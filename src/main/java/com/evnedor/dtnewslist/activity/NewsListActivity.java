/*
 * Hosts one NewsActivity fragment in common_activity. onCreate sets the layout and title bar, then
 * calls showNews(), which subclasses override to read other extras.
 */
package com.evnedor.dtnewslist.activity;

import android.os.Bundle;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.dtnewslist.R;

/**
 * 一个栏目的新闻列表，标题为栏目名。extras: "lanmuChID" 栏目ID, "ChannelName" 栏目名。
 */
public class NewsListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		initeTitle();
		showNews();
	}

	protected void showNews() {
		showNews(getIntent().getStringExtra("lanmuChID"), getIntent().getStringExtra("ChannelName"));
	}

	/**
	 * lanmuID is set before the commit because the fragment loads as soon as its view is built.
	 * replace swaps out any earlier list.
	 */
	protected void showNews(String lanmuID, String title) {
		setTitle(title);
		NewsActivity news = new NewsActivity();
		news.setLanmuID(lanmuID);
		getSupportFragmentManager().beginTransaction().replace(R.id.common_activity, news).commit();
	}
}
