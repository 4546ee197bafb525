/*
 * onRequest picks a handler by api code. Each handler fetches the URL with HttpUtils, parses the
 * JSON with JsonUtils into a list of the model class and answers through reply, whose code the
 * caller's handler checks.
 */
package com.evnedor.base.livelib.service;

import android.content.Intent;

import com.evnedor.base.api.API;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.model.LivePicTextModel;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 直播模块的数据请求服务, by "api": 50 点击量 (no reply), 76 活动列表 and 75 图文直播 (200 list, 404 none),
 * 60 直播频道 (1000 list, kept in the LiveChannelModel table; 505 none, 404 no network, 0 bad data).
 */
public class LivesService extends BaseHttpService {

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		switch (api) {
			case API.GET_REDNUM:
				// Only hits the URL; the response is ignored and no reply is sent, so the caller
				// receives no message.
				HttpUtils.GetJsonStrByURL(url);
				break;
			case API.GET_ACTIVITY_LIST:
				getList(intent, url, LiveChannelModel.class);
				break;
			case API.GET_LIVE_PIC_TEXT:
				getList(intent, url, LivePicTextModel.class);
				break;
			case 60:
				// The "sign" extra of the request intent is appended to the URL before fetching.
				getLiveChannels(intent, url + "&sign=" + intent.getStringExtra("sign"));
				break;
			default:
				break;
		}
	}

	/**
	 * Shared by the event list and picture-and-text requests: an empty list, a parse error and a
	 * failed fetch all end in 404, so callers cannot tell them apart.
	 */
	private void getList(Intent intent, String url, Class<?> clazz) {
		try {
			ArrayList<?> list = JsonUtils.toList(HttpUtils.GetJsonStrByURL(url), clazz);
			if (!list.isEmpty()) {
				reply(intent, 200, null, list);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		reply(intent, 404, null, null);
	}

	private void getLiveChannels(Intent intent, String url) {
		String json = HttpUtils.GetJsonStrByURL(url);
		if (json == null) {
			reply(intent, 404, null, null);
			return;
		}
		try {
			ArrayList<LiveChannelModel> list = JsonUtils.toList(json, LiveChannelModel.class);
			// Nothing is kept on empty or unparseable data, so channels stored by an earlier good
			// fetch are left as they were.
			if (list.isEmpty()) {
				reply(intent, 505, null, null);
				return;
			}
			keep(LiveChannelModel.class, list);
			reply(intent, 1000, null, list);
		} catch (Exception e) {
			reply(intent, 0, null, null);
		}
	}
}
