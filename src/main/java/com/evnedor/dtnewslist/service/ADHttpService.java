package com.evnedor.dtnewslist.service;

import android.content.Intent;
import android.net.Uri;

import com.evnedor.base.model.ADModel;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.dtnewslist.model.ParentChannelModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 广告的数据请求, by "api": 1001 比对 (has the channel's ads changed), 1000 广告列表 (kept in the ADModel table),
 * 1002 点击统计, 栏目列表 (0 from HttpRequest.get_channel_list, 64 the background update). The request's extras go
 * to the server as parameters.
 */
public class ADHttpService extends BaseHttpService {

	private static final String NO_MORE = "暂无更多数据";

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		switch (api) {
			case 1001:
				compare(intent, url);
				break;
			case 1000:
				getAdList(intent, url);
				break;
			case 1002:
				reply(intent, 1002, HttpUtils.GetJsonStrByURL(url + params(intent, "OPType", "OPID", "OPName", "UserGUID",
						"Device", "System", "Resolution", "Network", "CarrierOperator", "StID", "sign")), null);
				break;
			case 0:
			case 64:
				getChannels(intent, url, api == 0 ? 0 : 1);
				break;
			default:
				break;
		}
	}

	/**
	 * 栏目列表 (element 0: ArrayList of ParentChannelModel, which replace the cached ones) answered as what; for what 0
	 * a failed request answers 996633 (retry), an answer that is no list 2222 (the update keeps the cached tabs).
	 */
	private void getChannels(Intent intent, String url, int what) {
		String json = HttpUtils.GetJsonStrByURL(url + params(intent, "parentID", "StID"));
		ArrayList<ParentChannelModel> list;
		try {
			list = JsonUtils.toList(json, ParentChannelModel.class);
		} catch (Exception e) {
			if (what == 0) {
				reply(intent, json == null ? 996633 : 2222, "", null);
			}
			return;
		}
		keep(ParentChannelModel.class, list);
		reply(intent, what, "栏目已更新", list);
	}

	/**
	 * 1001 with the server's RandomNum as element 0 of an ArrayList (it changes when the ads change), or "暂无更多数据"
	 * when the channel has no ads; 1003 (show the cached ads) when the server can't be reached.
	 */
	private void compare(Intent intent, String url) {
		String json = HttpUtils.GetJsonStrByURL(url + params(intent, "StID", "ChID", "ADType", "sign"));
		try {
			String randomNum = new JSONObject(json).optString("RandomNum");
			if (randomNum.isEmpty()) {
				reply(intent, 1001, NO_MORE, null);
				return;
			}
			ArrayList<String> list = new ArrayList<String>();
			list.add(randomNum);
			reply(intent, 1001, "", list);
		} catch (Exception e) {
			reply(intent, 1003, "", null);
		}
	}

	/**
	 * 1000 with the ads (element 0: ArrayList of ADModel), which replace the cached ones of the channel; "清空" with an
	 * empty list when the channel has none (the screen drops its cache); "暂无更多数据" when the server can't be reached.
	 */
	private void getAdList(Intent intent, String url) {
		String json = HttpUtils.GetJsonStrByURL(url + params(intent, "StID", "ChID", "ADType", "ADFor", "IsIndexAD", "sign"));
		ArrayList<ADModel> list;
		try {
			list = JsonUtils.toList(json, ADModel.class);
		} catch (Exception e) {
			reply(intent, 1000, NO_MORE, null);
			return;
		}
		if (list.isEmpty()) {
			reply(intent, 1000, "清空", list);
			return;
		}
		RuntimeExceptionDao<ADModel, String> dao = getHelper().getMode(ADModel.class);
		dao.delete(dao.queryForEq("ChID", intent.getStringExtra("ChID")));
		for (ADModel ad : list) {
			dao.createOrUpdate(ad);
		}
		reply(intent, 1000, "", list);
	}

	private static String params(Intent intent, String... names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			String value = intent.getStringExtra(name);
			sb.append('&').append(name).append('=').append(value == null ? "" : Uri.encode(value));
		}
		return sb.toString();
	}
}
