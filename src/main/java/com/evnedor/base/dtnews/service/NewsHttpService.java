/*
 * Handles one news request per intent. onRequest fetches the URL as a JSON string, parses it
 * according to the api number, and answers through reply with a code and an optional message or
 * data. Successes return early. A failed Result check or any exception falls through to the error
 * reply after the switch: 3002 with a message for comments, 222 for photos and 404 for the rest.
 * An unknown api gets no reply.
 */
package com.evnedor.base.dtnews.service;

import android.content.Intent;

import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.dtnews.model.NewsCommentModel;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.Photos;
import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 新闻的请求：图集(15)、发评论(104)、收藏(12)、取消收藏(13)、评论列表(71)、栏目新闻列表、新闻详情。
 */
public class NewsHttpService extends BaseHttpService {

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		try {
			String json = HttpUtils.GetJsonStrByURL(url);
			switch (api) {
			case 15:
				reply(intent, API.HANDLER_GETDATA_SUCCESS, null, JsonUtils.toList(json, Photos.class));
				return;
			case 104:
				// Result is read from the first element of the comments array; an empty array
				// throws and so counts as a failure.
				if ("Success".equals(new JSONObject(json).getJSONArray("comments").getJSONObject(0).optString("Result"))) {
					reply(intent, 3001, "评论成功，请稍后！", null);
					return;
				}
				break;
			case 12:
				JSONObject added = new JSONObject(json);
				if ("Success".equals(added.optString("Result"))) {
					ArrayList<String> ids = new ArrayList<String>();
					// The new collect's ID goes back as a one-element list; a missing ID throws
					// and leads to the 404 reply.
					ids.add(added.getString("ID"));
					reply(intent, API.HANDLER_GETDATA_SUCCESS, null, ids);
					return;
				}
				break;
			case 13:
				if ("Success".equals(new JSONObject(json).optString("Result"))) {
					reply(intent, 10007, null, null);
					return;
				}
				break;
			case API.GET_NEWS_COMMENT:
				reply(intent, 200, null, JsonUtils.toList(new JSONObject(json).getJSONArray("comments"), NewsCommentModel.class));
				return;
			case NewsAPI.NEWS_LIST_API:
				reply(intent, 200, null, JsonUtils.toList(json, NewsListModel.class));
				return;
			case NewsAPI.NEWS_DETAIL_API:
				reply(intent, 200, null, JsonUtils.toBean(json, NewsListModel.class));
				return;
			default:
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (api == 104) {
			reply(intent, 3002, "评论失败，请稍后重试！", null);
		} else {
			// Example: a collect (12) whose Result is not Success replies 404 with no data.
			reply(intent, api == 15 ? 222 : 404, null, null);
		}
	}
}
