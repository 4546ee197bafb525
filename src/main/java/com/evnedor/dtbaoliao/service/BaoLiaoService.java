/*
 * Handles reader report (爆料) requests by api code. 91 fetches the URL and replies with the parsed
 * report list. Every other code posts to the URL and reads the JSON Result. Any exception, from
 * the network or from parsing, answers 404 with a fixed retry message.
 */
package com.evnedor.dtbaoliao.service;

import android.content.Intent;

import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.dtbaoliao.model.BaoliaoModel;

import org.json.JSONObject;

/**
 * 爆料: api 91 lists the reports (91, list[0] = the reports); api 92 sends one (92 once kept). Failures answer 404
 * with the reason.
 */
public class BaoLiaoService extends BaseHttpService {

	public static final String BAOLIAO_MESSAGE = "com.evnedor.chenzhou.BAOLIAO.message";

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		try {
			if (api == 91) {
				reply(intent, 91, null, JsonUtils.toList(HttpUtils.GetJsonStrByURL(url), BaoliaoModel.class));
				return;
			}
			// This runs for every api other than 91, not only 92. A Result other than "Success"
			// answers 404 with the server's Message, or 提交失败 when it has none.
			JSONObject result = new JSONObject(HttpUtils.executeHttpPost(url));
			if ("Success".equals(result.optString("Result"))) {
				reply(intent, 92, null, null);
			} else {
				reply(intent, 404, result.optString("Message", "提交失败"), null);
			}
		} catch (Exception e) {
			reply(intent, 404, "网络异常，请稍后重试", null);
		}
	}
}
