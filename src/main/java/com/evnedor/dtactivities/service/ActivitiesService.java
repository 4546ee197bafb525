/*
 * Fetches JSON from the given URL, turns it into a list of Actives and replies with the success
 * code. Any failure while fetching or parsing becomes a 404 reply with a message.
 */
package com.evnedor.dtactivities.service;

import android.content.Intent;

import com.evnedor.base.api.API;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.guangdianchenzhou.model.Actives;

/**
 * 活动列表 (api 39): replies 39 with list[0] = the activities, or 404 with the reason.
 */
public class ActivitiesService extends BaseHttpService {

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		try {
			// The reply code is always API.GET_ACTIVE_LIST, whatever api argument came in.
			reply(intent, API.GET_ACTIVE_LIST, null, JsonUtils.toList(HttpUtils.GetJsonStrByURL(url), Actives.class));
		} catch (Exception e) {
			// Network and parsing errors both give the same message.
			reply(intent, 404, "网络异常，请稍后重试", null);
		}
	}
}
