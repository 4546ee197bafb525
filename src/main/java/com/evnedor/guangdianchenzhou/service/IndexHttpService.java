package com.evnedor.guangdianchenzhou.service;

import android.content.Intent;

import com.evnedor.base.api.API;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.dtnewslist.model.ParentChannelModel;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.model.BillInfo;
import com.evnedor.guangdianchenzhou.model.CJIndexNewsListModel;
import com.evnedor.guangdianchenzhou.model.CancelOrder;
import com.evnedor.guangdianchenzhou.model.CustomerProductInfo;
import com.evnedor.guangdianchenzhou.model.DeptInfo;
import com.evnedor.guangdianchenzhou.model.HomeListModel;
import com.evnedor.guangdianchenzhou.model.HospitalInfo;
import com.evnedor.guangdianchenzhou.model.IndexModel;
import com.evnedor.guangdianchenzhou.model.OpenPicModel;
import com.evnedor.guangdianchenzhou.model.OrderIds;
import com.evnedor.guangdianchenzhou.model.PaymentInfo;
import com.evnedor.guangdianchenzhou.model.Product;
import com.evnedor.guangdianchenzhou.model.RegInfo;
import com.evnedor.guangdianchenzhou.model.TimeRegInfo;
import com.evnedor.guangdianchenzhou.model.bean.BlockLiveChannalBean;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块的数据请求服务, by "api".
 */
public class IndexHttpService extends BaseHttpService {

	private static final String NO_MORE = "暂无更多数据";
	private static final String QUERY_FAILED = "查询失败，请稍后再试";

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		switch (api) {
			case IndexAPI.OPENPIC_LIST_API:
				getOpenPicList(intent, url);
				break;
			case 52:
				query(intent, url, CustomerProductInfo.class);
				break;
			case 53:
				query(intent, url, PaymentInfo.class);
				break;
			case 54:
				query(intent, url, BillInfo.class);
				break;
			case 59:
				getTvProduct(intent, url);
				break;
			case 60:
				submitOrder(intent, url);
				break;
			case IndexAPI.NEW_ZHENGWU:
			case IndexAPI.NEW_ZHENGWU_SEARCH:
				getZhengwuChannels(intent, url);
				break;
			case IndexAPI.REGISTER_ORDER:
				getRegisterList(intent, url, HospitalInfo.class);
				break;
			case IndexAPI.REGISTER_ORDER_LIST:
				getRegisterList(intent, url, DeptInfo.class);
				break;
			case IndexAPI.DOCTOR_LIST:
				getRegisterList(intent, url, RegInfo.class);
				break;
			case IndexAPI.DOCTOR_TIME_LIST:
				getRegisterList(intent, url, TimeRegInfo.class);
				break;
			case IndexAPI.ADD_ORDER:
			case IndexAPI.CHECK_INFO:
				getRegisterList(intent, url, OrderIds.class);
				break;
			case IndexAPI.CANCEL_ORDER:
				getRegisterList(intent, url, CancelOrder.class);
				break;
			case API.GET_INDEX_NEWS:
				getIndexNews(intent, url);
				break;
			case API.GET_INDEX:
				getIndexModules(intent, url);
				break;
			case IndexAPI.BLOCK_CHANAL_LIST_API:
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
				reply(intent, IndexAPI.OPENPIC_LIST_API, NO_MORE, null);
				return;
			}
			keep(OpenPicModel.class, list);
			reply(intent, IndexAPI.OPENPIC_LIST_API, "", list);
		} catch (Exception e) {
			reply(intent, IndexAPI.OPENPIC_LIST_API, NO_MORE, null);
		}
	}

	/**
	 * 缴费查询 (52 用户及产品, 53 缴费记录, 54 账单): a list answers 200; otherwise 404 with the server's "msg".
	 */
	private <T> void query(Intent intent, String url, Class<T> cls) {
		String json = HttpUtils.GetJsonStrByURL(url);
		try {
			reply(intent, 200, "", JsonUtils.toList(json, cls));
		} catch (Exception e) {
			String msg = QUERY_FAILED;
			try {
				msg = new JSONObject(json).optString("msg", msg);
			} catch (Exception notJson) {
				// no answer from the server
			}
			reply(intent, 404, msg, null);
		}
	}

	/**
	 * 电视产品: always 300 (an empty list when none came), never 404: the pay form reads 404 as an unknown card.
	 */
	private void getTvProduct(Intent intent, String url) {
		ArrayList<Product> list = new ArrayList<Product>();
		try {
			list = JsonUtils.toList(HttpUtils.GetJsonStrByURL(url), Product.class);
		} catch (Exception e) {
			// no products
		}
		reply(intent, 300, "", list);
	}

	/**
	 * 提交订单: 500 with the payment address ("PayUrl"); no answer when the order was not placed.
	 */
	private void submitOrder(Intent intent, String url) {
		try {
			reply(intent, 500, new JSONObject(HttpUtils.GetJsonStrByURL(url)).getString("PayUrl"), null);
		} catch (Exception e) {
			// not placed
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

	/**
	 * 首页数据: 100 with an ArrayList holding the one HomeListModel; its news lists replace the cached
	 * CJIndexNewsListModel rows (newsType "1" ResList, "2" ResHotList, "3" ResImagesList, "4" ActiveList,
	 * "5" ResTouTiao). 404 with a message when nothing came.
	 */
	private void getIndexNews(Intent intent, String url) {
		HomeListModel home;
		try {
			home = JsonUtils.toBean(HttpUtils.GetJsonStrByURL(url), HomeListModel.class);
		} catch (Exception e) {
			reply(intent, 404, "首页数据加载失败，请稍后再试", null);
			return;
		}
		RuntimeExceptionDao<CJIndexNewsListModel, String> dao = getHelper().getMode(CJIndexNewsListModel.class);
		dao.delete(dao.queryForAll());
		cacheNews(dao, "1", home.getResList());
		cacheNews(dao, "2", home.getResHotList());
		cacheNews(dao, "3", home.getResImagesList());
		cacheNews(dao, "4", home.getActiveList());
		cacheNews(dao, "5", home.getResTouTiao());
		ArrayList<HomeListModel> list = new ArrayList<HomeListModel>();
		list.add(home);
		reply(intent, 100, "", list);
	}

	private static void cacheNews(RuntimeExceptionDao<CJIndexNewsListModel, String> dao, String newsType,
			List<CJIndexNewsListModel> news) {
		for (CJIndexNewsListModel model : news) {
			model.setNewsType(newsType);
			dao.createOrUpdate(model);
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
			keep(IndexModel.class, list);
			reply(intent, 101010, "true", null);
		} catch (Exception e) {
			reply(intent, 404, "网络异常，请稍后重试", null);
		}
	}

	/**
	 * 首页视频栏目: the blocks of channels; obj "" with the list, or the text to show.
	 */
	private void getBlockChannels(Intent intent, String url) {
		String json = HttpUtils.GetJsonStrByURL(url);
		if (json == null) {
			reply(intent, IndexAPI.BLOCK_CHANAL_LIST_API, "网络连接失败", null);
			return;
		}
		try {
			List<BlockLiveChannalBean.BlockChannelBean> list = JsonUtils.toBean(json, BlockLiveChannalBean.class).getLiveChannel();
			if (list == null || list.isEmpty()) {
				reply(intent, IndexAPI.BLOCK_CHANAL_LIST_API, NO_MORE, null);
				return;
			}
			reply(intent, IndexAPI.BLOCK_CHANAL_LIST_API, "", list);
		} catch (Exception e) {
			reply(intent, IndexAPI.BLOCK_CHANAL_LIST_API, "数据异常", null);
		}
	}
}
