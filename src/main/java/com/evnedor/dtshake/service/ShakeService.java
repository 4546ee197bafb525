/*
 * Fetches the url's JSON and replies according to the api code. SHAKE_PRIZE parses a JSON array of
 * YYle. GET_JIFEN parses an object and replies with both that object and its "Prizes" array as
 * YYle items. Every other code replies with the parsed object. A parsing failure replies 404 with
 * a message.
 */
package com.evnedor.dtshake.service;

import android.content.Intent;

import com.evnedor.base.api.API;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.dtshake.model.YYle;

import org.json.JSONObject;

/**
 * 摇摇乐请求：29 摇一摇，30 奖品列表，31 兑换，34 我的积分和奖品。失败回复404。
 */
public class ShakeService extends BaseHttpService {
	public static final int GET_JIFEN = 34;
	public static final String GET_JIFEN_MESSAGE = "com.evnedor.chenzhou.yaoyaole.GETJIFEN.message";

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		String json = HttpUtils.GetJsonStrByURL(url);
		try {
			if (api == API.SHAKE_PRIZE) {
				reply(intent, api, null, JsonUtils.toList(json, YYle.class));
			} else if (api == GET_JIFEN) {
				JSONObject jifen = new JSONObject(json);
				// Both parts are used: FragmentPrize reads Score from the object, and
				// MyPrizeActivity reads the list.
				reply(intent, api, jifen, JsonUtils.toList(jifen.getJSONArray("Prizes"), YYle.class));
			} else {
				reply(intent, api, new JSONObject(json), null);
			}
		} catch (Exception e) {
			reply(intent, 404, "网络异常，请稍后重试", null);
		}
	}
}
