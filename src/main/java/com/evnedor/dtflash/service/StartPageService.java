/*
 * Runs start-page requests by api code. 200 fetches the read mode from a fixed URL, ignores the
 * given url and intent, and only stores the value, sending no reply. 22 fetches the score rules
 * for the StID and UserGUID extras and replies with them. Any other code does nothing.
 */
package com.evnedor.dtflash.service;

import android.content.Intent;

import com.evnedor.base.api.API;
import com.evnedor.base.model.UserScoreList;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 开机页的数据请求: 200 阅读模式, 22 积分规则.
 */
public class StartPageService extends BaseHttpService {

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		switch (api) {
			case 200:
				getReadType();
				break;
			case 22:
				getUserScoreList(intent, url);
				break;
			default:
				break;
		}
	}

	/**
	 * 阅读模式 (0 有图, 1 无图), kept in the "SETTING" preferences as READTYPE.
	 */
	private void getReadType() {
		String json = HttpUtils.GetJsonStrByURL(API.COMMON_URL + "Interface/SettingAPI.ashx?action=GetReadType&StID=0");
		// If the fetch fails or ReadType is missing, the stack trace is printed and the stored
		// READTYPE keeps its earlier value.
		try {
			int readType = new JSONObject(json).getInt("ReadType");
			getSharedPreferences("SETTING", MODE_PRIVATE).edit().putInt("READTYPE", readType).apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分规则: the reply replaces the rows of UserScoreList.
	 */
	private void getUserScoreList(Intent intent, String url) {
		String json = HttpUtils.GetJsonStrByURL(url + "&StID=" + intent.getStringExtra("StID") + "&UserGUID="
				+ intent.getStringExtra("UserGUID"));
		try {
			// keep runs before reply, so if parsing or storing throws, the answer is 0 with the
			// failure text instead of 22.
			ArrayList<UserScoreList> list = JsonUtils.toList(json, UserScoreList.class);
			keep(UserScoreList.class, list);
			reply(intent, 22, "", list);
		} catch (Exception e) {
			reply(intent, 0, "获取积分规则失败", null);
		}
	}
}
