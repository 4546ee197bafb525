package com.evnedor.base.api;

public class NewsAPI {
	public static String LIVE_VIDEO_LIST_MESSAGE = "com.evnedor.news.LIVE_VIDEO_LIST.message";
}
