package model;

import java.util.List;

/**
 * 城市天气: the temperature now and the coming days.
 */
public class WeatherBean {

	private String wendu;
	private List<TianQiBean> list;

	public String getWendu() {
		return wendu;
	}

	public List<TianQiBean> getList() {
		return list;
	}
}
