package com.evnedor.base.api;

/**
 * The URLs take API.COMMON_URL when this class is first used, after MyApplication.onCreate has set it.
 */
public class NewsAPI {
	public static String LIVE_VIDEO_LIST_MESSAGE = "com.evnedor.news.LIVE_VIDEO_LIST.message";

	public static final int NEWS_LIST_API = 61;// 栏目新闻列表
	public static final int NEWS_DETAIL_API = 62;// 新闻详情
	public static String NEWS_LIST_MESSAGE = "com.evnedor.news.NEWS_LIST.message";
	public static String NEWS_DETAIL_MESSAGE = "com.evnedor.news.NEWS_DETAIL.message";
	public static String NEWS_LIST_URL = API.COMMON_URL + "interface/NewsAPI.ashx?action=GetNewsList";
	public static String NEWS_DETAIL_URL = API.COMMON_URL + "interface/NewsAPI.ashx?action=GetNewsDetail";
}
