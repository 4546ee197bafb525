package com.evnedor.guangdianchenzhou.service;

import android.content.Intent;

import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.dtnewslist.model.ParentChannelModel;
import com.evnedor.guangdianchenzhou.model.OpenPicModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

/**
 * 首页模块的数据请求服务, by "api".
 */
public class IndexHttpService extends BaseHttpService {

	private static final String NO_MORE = "暂无更多数据";

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		switch (api) {
			case 130:
				getOpenPicList(intent, url);
				break;
			case 88:
			case 89:
				getZhengwuChannels(intent, url);
				break;
			default:
				break;
		}
	}

	/**
	 * 开机广告: the reply replaces the cached rows of OpenPicModel.
	 */
	private void getOpenPicList(Intent intent, String url) {
		String json = HttpUtils.GetJsonStrByURL(url + "&StID=" + intent.getStringExtra("StID") + "&sign="
				+ intent.getStringExtra("sign") + "&ForApp=" + intent.getStringExtra("ForApp"));
		try {
			ArrayList<OpenPicModel> list = JsonUtils.toList(json, OpenPicModel.class);
			if (list.isEmpty()) {
				reply(intent, 130, NO_MORE, null);
				return;
			}
			RuntimeExceptionDao<OpenPicModel, String> dao = getHelper().getMode(OpenPicModel.class);
			dao.delete(dao.queryForAll());
			for (OpenPicModel model : list) {
				dao.create(model);
			}
			reply(intent, 130, "", list);
		} catch (Exception e) {
			reply(intent, 130, NO_MORE, null);
		}
	}

	/**
	 * 掌上政务 channels (88: the children, 89: the search): 1 with the list, 300 when there is none, 404 on failure.
	 */
	private void getZhengwuChannels(Intent intent, String url) {
		try {
			ArrayList<ParentChannelModel> list = JsonUtils.toList(HttpUtils.GetJsonStrByURL(url), ParentChannelModel.class);
			if (list.isEmpty()) {
				reply(intent, 300, null, null);
			} else {
				reply(intent, 1, null, list);
			}
		} catch (Exception e) {
			reply(intent, 404, null, null);
		}
	}
}
