package com.evnedor.dtsearch.service;

import android.content.Intent;

import com.evnedor.base.api.API;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;

/**
 * 新闻搜索 (api 70): replies 70 with list[0] = the matching news (maybe none), or 404 with the reason.
 */
public class SearchService extends BaseHttpService {

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		try {
			reply(intent, API.GET_NEWS_KEYWORD, null, JsonUtils.toList(HttpUtils.GetJsonStrByURL(url), NewsListModel.class));
		} catch (Exception e) {
			reply(intent, 404, "网络异常，请稍后重试", null);
		}
	}
}
