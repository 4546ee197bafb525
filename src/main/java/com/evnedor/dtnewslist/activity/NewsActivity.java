package com.evnedor.dtnewslist.activity;

import com.evnedor.base.activity.BaseFragment;

/**
 * 栏目新闻列表 (skeleton: members its callers use; the news issue fills it)
 */
public class NewsActivity extends BaseFragment {

	public interface ChangeCityListener {
		void onChangeCity(String city);
	}

	public void setLanmuID(String lanmuID) {
	}

	public void setListener(ChangeCityListener listener) {
	}

	public void setCityName(String cityName) {
	}

	public void initData() {
	}

	public void refresh(int type) {
	}
}
