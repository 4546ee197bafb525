package com.evnedor.guangdianchenzhou.service;

import android.content.Intent;

import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.guangdianchenzhou.model.OpenPicModel;
import com.evnedor.guangdianchenzhou.model.bean.BlockLiveChannalBean;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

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
			case 131:
				getBlockChannels(intent, url);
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
	 * 首页视频栏目: the blocks of channels; obj "" with the list, or the text to show.
	 */
	private void getBlockChannels(Intent intent, String url) {
		String json = HttpUtils.GetJsonStrByURL(url);
		if (json == null) {
			reply(intent, 131, "网络连接失败", null);
			return;
		}
		try {
			List<BlockLiveChannalBean.BlockChannelBean> list = JsonUtils.toBean(json, BlockLiveChannalBean.class).getLiveChannel();
			if (list == null || list.isEmpty()) {
				reply(intent, 131, NO_MORE, null);
				return;
			}
			reply(intent, 131, "", list);
		} catch (Exception e) {
			reply(intent, 131, "数据异常", null);
		}
	}
}
