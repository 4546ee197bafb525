package com.evnedor.guangdianchenzhou.service;

import android.content.Intent;

import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.guangdianchenzhou.model.CancelOrder;
import com.evnedor.guangdianchenzhou.model.DeptInfo;
import com.evnedor.guangdianchenzhou.model.HospitalInfo;
import com.evnedor.guangdianchenzhou.model.OpenPicModel;
import com.evnedor.guangdianchenzhou.model.OrderIds;
import com.evnedor.guangdianchenzhou.model.RegInfo;
import com.evnedor.guangdianchenzhou.model.TimeRegInfo;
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
			case 81:
				getRegisterList(intent, url, HospitalInfo.class);
				break;
			case 82:
				getRegisterList(intent, url, DeptInfo.class);
				break;
			case 83:
				getRegisterList(intent, url, RegInfo.class);
				break;
			case 84:
				getRegisterList(intent, url, TimeRegInfo.class);
				break;
			case 85:
			case 86:
				getRegisterList(intent, url, OrderIds.class);
				break;
			case 87:
				getRegisterList(intent, url, CancelOrder.class);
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
	 * 预约挂号 (81-87): 300 with the list read from the reply, 404 when the request fails.
	 */
	private void getRegisterList(Intent intent, String url, Class<?> clazz) {
		try {
			reply(intent, 300, null, JsonUtils.toList(HttpUtils.GetJsonStrByURL(url), clazz));
		} catch (Exception e) {
			reply(intent, 404, null, null);
		}
	}
}
