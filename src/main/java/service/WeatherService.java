package service;

import android.content.Intent;

import com.evnedor.base.service.BaseHttpService;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.JsonUtils;

import java.util.ArrayList;

import model.WeatherBean;

/**
 * 天气 (api 505): replies 500 with list[0] = the city's weather (empty when none could be had).
 */
public class WeatherService extends BaseHttpService {

	@Override
	protected void onRequest(Intent intent, int api, String url) {
		ArrayList<WeatherBean> list;
		try {
			list = JsonUtils.toList(HttpUtils.GetJsonStrByURL(url), WeatherBean.class);
		} catch (Exception e) {
			list = new ArrayList<WeatherBean>();
		}
		reply(intent, 500, null, list);
	}
}
