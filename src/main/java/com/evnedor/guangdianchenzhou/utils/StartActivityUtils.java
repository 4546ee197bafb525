/*
 * Starts the app's screens from one place: login by an implicit action, search and web pages on an
 * intent the caller has already filled, and a home news item by its resource type.
 */
package com.evnedor.guangdianchenzhou.utils;

import android.app.Activity;
import android.content.Intent;

import com.evnedor.base.dtnews.activity.ImageDetailActivity;
import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.dtnewslist.activity.NewsTheme;
import com.evnedor.dtsearch.activity.ActivitySearch;
import com.evnedor.guangdianchenzhou.model.CJIndexNewsListModel;
import com.evnedor.test.TestNewsDetailActivity;

import java.util.HashMap;

/**
 * 统一的页面跳转
 */
public class StartActivityUtils {

	// 登录页: action <包名>.login
	public static void startLogin(Activity activity) {
		// The action is the package name plus ".login", so the login screen is found by its
		// declared action rather than by class.
		activity.startActivity(new Intent(activity.getPackageName() + ".login"));
	}

	public static void startSearch(Intent intent, Activity activity) {
		// Only the target class is set; the caller's extras pass through as given.
		intent.setClass(activity, ActivitySearch.class);
		activity.startActivity(intent);
	}

	// intent 已带 PageUrl, Title, Type, sharesUrl(, LogoUrl)
	public static void startNewWeb(Intent intent, Activity activity) {
		intent.setClass(activity, NewsWebView.class);
		activity.startActivity(intent);
	}

	// 首页新闻按ResourceType打开：2网页、3图集、4专栏、5不跳转，其他为新闻详情
	public static void homeToLanmu(Activity activity, CJIndexNewsListModel news) {
		// Each branch compares with the literal first, so a null type falls through to the news
		// detail branch.
		String type = news.getResourceType();
		Intent intent = new Intent();
		if ("2".equals(type)) {
			intent.setClass(activity, NewsWebView.class);
			intent.putExtra("Title", news.getTitle());
			intent.putExtra("PageUrl", news.getResourceUrl());
			intent.putExtra("LogoUrl", news.getSmallPicUrl());
			intent.putExtra("summary", news.getSummary());
			intent.putExtra("Type", "网页新闻");
		} else if ("3".equals(type)) {
			// A gallery gets the GUID both as "ID" and inside this detail map; CONTENT is sent
			// empty.
			HashMap<String, String> detail = new HashMap<String, String>();
			detail.put("ID", news.getID());
			detail.put("GUID", news.getResourceGUID());
			detail.put("Summary", news.getSummary());
			detail.put("Title", news.getTitle());
			detail.put("updatetime", news.getUpdateTime());
			detail.put("SourceForm", news.getSourceForm());
			detail.put("SmallPicUrl", news.getSmallPicUrl());
			detail.put("CONTENT", "");
			detail.put("CREATEDATE", news.getCreateTime());
			detail.put("CommentNum", news.getCommentNum());
			detail.put("RPID", news.getRPID());
			detail.put("ResourceType", type);
			detail.put("isComment", news.getIsComment());
			intent.setClass(activity, ImageDetailActivity.class);
			intent.putExtra("ID", news.getResourceGUID());
			intent.putExtra("newdetail", detail);
		} else if ("4".equals(type)) {
			intent.setClass(activity, NewsTheme.class);
			intent.putExtra("LanMuId", news.getChID());
			intent.putExtra("ChannelLogo", news.getChannelLogo());
			intent.putExtra("TitleName", news.getChannelName());
		} else if ("5".equals(type)) {
			// Returning here skips startActivity, so a type "5" item does nothing when tapped.
			return;
		} else {
			// For example, type "1" opens the detail screen with ID set to the resource GUID and
			// ResourceType "1".
			intent.setClass(activity, TestNewsDetailActivity.class);
			intent.putExtra("ID", news.getResourceGUID());
			intent.putExtra("ResourceType", type);
		}
		activity.startActivity(intent);
	}
}
