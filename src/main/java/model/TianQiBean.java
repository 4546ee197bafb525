package model;

/**
 * 一天的天气: date, weather ("小雨转晴") and temperature range.
 */
public class TianQiBean {

	private String riqi;
	private String wenlaitianqi;
	private String qiwen;

	public String getRiqi() {
		return riqi;
	}

	public String getWenlaitianqi() {
		return wenlaitianqi;
	}

	public String getQiwen() {
		return qiwen;
	}
}
