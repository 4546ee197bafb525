package com.evnedor.guangdianchenzhou.service;

import android.content.Intent;

import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.guangdianchenzhou.model.IndexModel;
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
			case 35:
				getIndexModules(intent, url);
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
	 * 首页模块: the reply replaces the rows of IndexModel; 101010 "true" once written, else 404 with the reason.
	 */
	private void getIndexModules(Intent intent, String url) {
		try {
			ArrayList<IndexModel> list = JsonUtils.toList(HttpUtils.GetJsonStrByURL(url), IndexModel.class);
			if (list.isEmpty()) {
				reply(intent, 404, NO_MORE, null);
				return;
			}
			RuntimeExceptionDao<IndexModel, String> dao = getHelper().getMode(IndexModel.class);
			dao.delete(dao.queryForAll());
			for (IndexModel model : list) {
				dao.create(model);
			}
			reply(intent, 101010, "true", null);
		} catch (Exception e) {
			reply(intent, 404, "网络异常，请稍后重试", null);
		}
	}
}
