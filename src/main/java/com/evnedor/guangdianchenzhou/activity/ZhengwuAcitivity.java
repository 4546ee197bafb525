/*
 * Hosts two swipeable pages under a pair of tab labels. Page 0 is a ZhengwuFragment12 given the
 * intent's "reMark", and page 1 is a news-list fragment given the column id. onCreate must run
 * initView first, because initListener and initPager use the fragments and views it creates.
 * Tapping a label recolours both labels and moves the pager. Swiping fires onPageSelected, which
 * applies the same colours, so labels and page stay in step either way.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.guangdianchenzhou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZhengwuAcitivity extends BaseFragmentActivity {
	public ViewPager viewpager;
	private ArrayList<Fragment> fragmentList;
	private List<Map<String, String>> fragmentnames;
	private ZhengwuFragment12 zhengwuFragment12;
	private com.evnedor.dtnewslist.activity.NewsActivity activity;
	/**
	 * These stay empty when the matching intent extra is absent, since initView only overwrites
	 * them when hasExtra is true.
	 */
	private String lanmuID = "";
	private String lanmuName = "";
	private String reMark = "";
	private TextView tv_nanyuan;
	private TextView tv_beiyuan;
	/**
	 * color1/backColor1 (white on green) mark the selected label, and color2/backColor2 (dark grey
	 * on white) mark the other one.
	 */
	private int color1;
	private int color2;
	private int backColor1;
	private int backColor2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		initListener();
		initPager();
		
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.zhengwu_activity;
	}
	
	private void initView(){
		Intent intent = getIntent();
		if (intent.hasExtra("id")) {
			lanmuID = intent.getStringExtra("id");
		}
		if (intent.hasExtra("name")) {
			lanmuName = intent.getStringExtra("name");
		}
		if (intent.hasExtra("reMark")) {
			reMark = intent.getStringExtra("reMark");
		}
		// Both fragments receive their settings here, before the pager attaches them.
		activity = new com.evnedor.dtnewslist.activity.NewsActivity();
		activity.setLanmuID(lanmuID);
		zhengwuFragment12 = new ZhengwuFragment12();
		zhengwuFragment12.setReMark(reMark);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		findViewById(R.id.title_bar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_bar_center)).setText(lanmuName);
		tv_nanyuan = (TextView) findViewById(R.id.tv_nanyuan);
		tv_beiyuan = (TextView) findViewById(R.id.tv_beiyuan);
		
		
		color1 = Color.parseColor("#FFFFFF");
		color2 = Color.parseColor("#333333");
		backColor1 = Color.parseColor("#3ba36e");
		backColor2 = Color.parseColor("#FFFFFF");
		
		// Page 0 starts selected, so the first label starts highlighted.
		tv_nanyuan.setTextColor(color1);
		tv_nanyuan.setBackgroundColor(backColor1);
		tv_beiyuan.setTextColor(color2);
		tv_beiyuan.setBackgroundColor(backColor2);
		
		tv_nanyuan.setOnClickListener(this);
		tv_beiyuan.setOnClickListener(this);
		
	}
	
	private void initListener() {

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					tv_nanyuan.setTextColor(color1);
					tv_nanyuan.setBackgroundColor(backColor1);
					tv_beiyuan.setTextColor(color2);
					tv_beiyuan.setBackgroundColor(backColor2);
					break;
				case 1:
					tv_nanyuan.setTextColor(color2);
					tv_nanyuan.setBackgroundColor(backColor2);
					tv_beiyuan.setTextColor(color1);
					tv_beiyuan.setBackgroundColor(backColor1);
					// Each arrival on page 1, by swipe or by tapping the second label, asks the
					// news fragment to refresh with argument 0.
					activity.refresh(0);
					break;

				default:
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}
	
	private void initPager() {
		fragmentList = new ArrayList<Fragment>();
		fragmentnames = new ArrayList<Map<String, String>>();
		// List order is page order: index 0 belongs to the first label and 1 to the second,
		// matching the switch cases.
		fragmentList.add(zhengwuFragment12);
		fragmentList.add(activity);
		viewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		// fragmentnames stays empty, so this passes 0. ViewPager raises any limit below 1 to 1,
		// and with only two pages that keeps both alive.
		viewpager.setOffscreenPageLimit(fragmentnames.size());
	}
	
	class MyFragmentAdapter extends FragmentPagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_bar_back:
			this.finish();
			break;
		case R.id.tv_nanyuan:
			tv_nanyuan.setTextColor(color1);
			tv_nanyuan.setBackgroundColor(backColor1);
			tv_beiyuan.setTextColor(color2);
			tv_beiyuan.setBackgroundColor(backColor2);
			// setCurrentItem on the page already shown fires no onPageSelected, which is why the
			// colours are also set here directly.
			viewpager.setCurrentItem(0);
			break;
		case R.id.tv_beiyuan:
			tv_nanyuan.setTextColor(color2);
			tv_nanyuan.setBackgroundColor(backColor2);
			tv_beiyuan.setTextColor(color1);
			tv_beiyuan.setBackgroundColor(backColor1);
			viewpager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}
