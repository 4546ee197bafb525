/*
 * Runs the registration, login and user-info requests by api number. Each one appends its
 * URL-encoded parameters to the given URL, fetches it and parses the JSON reply. A reply counts as
 * a success only when it parsed, its Result is "Success" and Data is an array. On failure the
 * reply carries the server's Message, or a fallback text when none is given. Login also stores the
 * first returned user.
 */
package com.evnedor.dtusercenter.service;

import android.content.Intent;

import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.dtusercenter.model.UserCenterModel;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 用户中心的数据请求: 4 注册, 7 登录, 5 用户信息.
 * Replies of the server: {"Result":"Success","Message":..,"Data":[..]}, else a Message telling why.
 */
public class UserCenterService extends BaseHttpService {

	/**
	 * Registration copies each of these intent extras, in this order, into a query parameter of
	 * the same name. A missing extra is sent as an empty value.
	 */
	private static final String[] REGIST_KEYS = { "UserPassWord", "userZipPost", "userName", "userRealName",
			"userNickName", "stID", "userEmail", "userAddress", "userPhone", "UserSource", "UserSex" };

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		switch (api) {
			case 4:
				regist(intent, url);
				break;
			case 7:
				login(intent, url);
				break;
			case 5:
				userCenter(intent, url);
				break;
			default:
				break;
		}
	}

	private void regist(Intent intent, String url) {
		StringBuilder query = new StringBuilder(url);
		for (String key : REGIST_KEYS) {
			// Each value is encoded first, e.g. a userName of "a b" is appended as
			// "&userName=a+b".
			query.append('&').append(key).append('=').append(encode(intent.getStringExtra(key)));
		}
		JSONObject reply = get(query.toString());
		if (isSuccess(reply)) {
			reply(intent, 1, reply.optString("Message"), JsonUtils.toList(reply.optJSONArray("Data"), UserInfoModel.class));
		} else {
			reply(intent, 0, message(reply, "注册失败"), null);
		}
	}

	/**
	 * 登录成功后用户存入UserInfoModel表 (只留这一个用户).
	 */
	private void login(Intent intent, String url) {
		JSONObject reply = get(url + "&StID=" + encode(intent.getStringExtra("StID")) + "&UserName="
				+ encode(intent.getStringExtra("UserName")) + "&UserPassWord=" + encode(intent.getStringExtra("UserPassWord")));
		// A success whose Data array is empty is also treated as a failure. The reply then takes
		// the server's Message, or "登录失败" if it has none.
		ArrayList<UserInfoModel> users = isSuccess(reply) ? JsonUtils.toList(reply.optJSONArray("Data"), UserInfoModel.class)
				: new ArrayList<UserInfoModel>();
		if (users.isEmpty()) {
			reply(intent, 0, message(reply, "登录失败"), null);
			return;
		}
		// Only the first user goes to keep. The reply still carries the whole returned list.
		keep(UserInfoModel.class, users.subList(0, 1));
		reply(intent, 10000, reply.optString("Message"), users);
	}

	private void userCenter(Intent intent, String url) {
		JSONObject reply = get(url + "&UserGUID=" + encode(intent.getStringExtra("UserGUID")));
		if (isSuccess(reply)) {
			reply(intent, 10000, "", JsonUtils.toList(reply.optJSONArray("Data"), UserCenterModel.class));
		} else {
			reply(intent, 0, message(reply, "获取用户信息失败"), null);
		}
	}

	/**
	 * Returns null when the fetch or the JSON parsing throws. isSuccess treats that null as a
	 * failure, and message reports it as a connection failure.
	 */
	private static JSONObject get(String url) {
		try {
			return new JSONObject(HttpUtils.GetJsonStrByURL(url));
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean isSuccess(JSONObject reply) {
		return reply != null && "Success".equals(reply.optString("Result")) && reply.optJSONArray("Data") != null;
	}

	private static String message(JSONObject reply, String def) {
		return reply == null ? "网络连接失败" : reply.optString("Message", def);
	}

	/**
	 * A null value becomes an empty string. The fallback branch is not reached in practice, since
	 * every Java platform supports UTF-8.
	 */
	private static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
