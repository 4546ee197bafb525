package com.evnedor.guangdianchenzhou.utils;

import android.app.Activity;
import android.content.Intent;

import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.dtsearch.activity.ActivitySearch;

/**
 * 统一的页面跳转
 */
public class StartActivityUtils {

	// 登录页: action <包名>.login
	public static void startLogin(Activity activity) {
		activity.startActivity(new Intent(activity.getPackageName() + ".login"));
	}

	public static void startSearch(Intent intent, Activity activity) {
		intent.setClass(activity, ActivitySearch.class);
		activity.startActivity(intent);
	}

	// intent 已带 PageUrl, Title, Type, sharesUrl(, LogoUrl)
	public static void startNewWeb(Intent intent, Activity activity) {
		intent.setClass(activity, NewsWebView.class);
		activity.startActivity(intent);
	}
}
