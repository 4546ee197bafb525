/*
 * Fetches the URL and replies with a code chosen by the api number. Api 109 replies 109 with the
 * traffic groups, and the camera list replies 200. The comment list replies with its own api
 * number. Like and comment posts reply with their api number plus the server's "Result" string.
 * Any exception while parsing replies 404 with a fixed message, except for api 109, which keeps
 * its own code.
 */
package com.evnedor.dttraffic.service;

import android.content.Intent;

import com.evnedor.base.api.API;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.dttraffic.model.TrafficBlockBean;
import com.evnedor.dttraffic.model.TrafficComent;
import com.evnedor.dttraffic.model.TrafficModel;

import org.json.JSONObject;

/**
 * 路况请求：109 分组列表，50 浏览数，55 列表，56 评论，57 点赞，58 评论/回复。
 */
public class TrafficService extends BaseHttpService {

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		String json = HttpUtils.GetJsonStrByURL(url);
		try {
			switch (api) {
			case 109:
				reply(intent, 109, null, JsonUtils.toList(json, TrafficBlockBean.TrafficBean.class));
				break;
			case API.GET_TRAFFIC_LIST:
				reply(intent, 200, null, JsonUtils.toList(json, TrafficModel.class));
				break;
			case API.GET_TRAFFIC_COMMENT:
				reply(intent, API.GET_TRAFFIC_COMMENT, null, JsonUtils.toList(json, TrafficComent.class));
				break;
			case API.ADD_TRAFFIC_COMMENT_ZAN:
			case API.TRAFFIC_COMMENT_REPLAY:
				reply(intent, api, new JSONObject(json).getString("Result"), null);
				break;
			// Unknown api numbers get no reply at all.
			default:
				break;
			}
		} catch (Exception e) {
			reply(intent, api == 109 ? 109 : 404, "网络异常，请稍后重试", null);
		}
	}
}
