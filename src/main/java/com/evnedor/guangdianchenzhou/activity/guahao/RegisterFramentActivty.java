/*
 * Hosts three hospital tabs over a ViewPager, each page a RegisterFragment for one hospital id
 * from the launching intent's "hospitalId" list, with tab labels taken from "hospitalName".
 * onCreate runs initView, initListener and initPager in that order. The views and lists must exist
 * before the listener and pager use them, and the page listener must be set before setCurrentItem
 * so that a nonzero start position recolors the tabs. Tab taps and swipes both end in the same
 * coloring: white text on green for the selected tab, dark text on white for the others.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.guangdianchenzhou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegisterFramentActivty extends BaseFragmentActivity {

	private List<String> mList,nList;
	private int position;// 传过来的页数
	private ImageView title_bar_back;
	private ArrayList<Fragment> fragmentList;// 放入viewpage的数据
	public ViewPager viewpager;// 滑动
	private RegisterFragment mFragment;
	private List<Map<String, String>> fragmentnames;
	private TextView tv_zhongxin,tv_nanyuan,tv_beiyuan;
	private int color1,color2,backColor1,backColor2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		initPager();
	}
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_register_fragment;
	}
	private void initView() {
		mList = new ArrayList<String>();
		nList = new ArrayList<String>();
		// position picks the starting page. It defaults to 0, which matches the tab coloring set
		// further down.
		position = getIntent().getIntExtra("position", 0);
		mList = (List<String>) getIntent().getSerializableExtra("hospitalId");
		nList = (List<String>)getIntent().getSerializableExtra("hospitalName");
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		initeTitle();
		setTitle("预约挂号");
		Button my_order = (Button)findViewById(R.id.title_bar_right_text);
		my_order.setText("我的预约");
		my_order.setOnClickListener(this);
		title_bar_back = (ImageView) findViewById(R.id.title_bar_back);
		//初始化控件
		tv_zhongxin = (TextView)findViewById(R.id.tv_zhongxin);
		tv_nanyuan = (TextView)findViewById(R.id.tv_nanyuan);
		tv_beiyuan = (TextView)findViewById(R.id.tv_beiyuan);
		if (!"".equals(nList) && nList!=null) {
			if (nList != null) {
				// Labels are replaced only when at least three names arrive; otherwise the
				// layout's own texts stay.
				if (nList.size() > 2) {
					tv_zhongxin.setText(nList.get(0));
					tv_nanyuan.setText(nList.get(1));
					tv_beiyuan.setText(nList.get(2));
				}
			}
		}
		//初始化颜色
		color1 = Color.parseColor("#FFFFFF");
		color2 = Color.parseColor("#333333");
		backColor1 = Color.parseColor("#3ba36e");
		backColor2 = Color.parseColor("#FFFFFF");
		//设置首页颜色
		tv_zhongxin.setTextColor(color1);
		tv_zhongxin.setBackgroundColor(backColor1);
		tv_nanyuan.setTextColor(color2);
		tv_nanyuan.setBackgroundColor(backColor2);
		tv_beiyuan.setTextColor(color2);
		tv_beiyuan.setBackgroundColor(backColor2);

		tv_zhongxin.setOnClickListener(this);
		tv_nanyuan.setOnClickListener(this);
		tv_beiyuan.setOnClickListener(this);
		title_bar_back.setOnClickListener(this);
	}

	private void initListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				// Only pages 0 to 2 exist, matching the three fragments built in initPager.
				switch (page) {
					case 0:
						tv_zhongxin.setTextColor(color1);
						tv_zhongxin.setBackgroundColor(backColor1);
						tv_nanyuan.setTextColor(color2);
						tv_nanyuan.setBackgroundColor(backColor2);
						tv_beiyuan.setTextColor(color2);
						tv_beiyuan.setBackgroundColor(backColor2);
						break;
					case 1:
						tv_zhongxin.setTextColor(color2);
						tv_zhongxin.setBackgroundColor(backColor2);
						tv_nanyuan.setTextColor(color1);
						tv_nanyuan.setBackgroundColor(backColor1);
						tv_beiyuan.setTextColor(color2);
						tv_beiyuan.setBackgroundColor(backColor2);
						break;
					case 2:
						tv_zhongxin.setTextColor(color2);
						tv_zhongxin.setBackgroundColor(backColor2);
						tv_nanyuan.setTextColor(color2);
						tv_nanyuan.setBackgroundColor(backColor2);
						tv_beiyuan.setTextColor(color1);
						tv_beiyuan.setBackgroundColor(backColor1);
						break;
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}


	/**
	 * Create view for fragments
	 */
	private void initPager() {
		fragmentList = new ArrayList<Fragment>();
		fragmentnames = new ArrayList<Map<String, String>>();
		mFragment = new RegisterFragment();
		// A missing or short mList gives ""; for example, a two-id list leaves the third page with
		// an empty hospital id.
		mFragment.setID(mList != null ? (mList.size() >= 1 ? mList.get(0) : "") : "");
		fragmentList.add(mFragment);
		mFragment = new RegisterFragment();
		mFragment.setID(mList != null ? (mList.size() >= 2 ? mList.get(1) : "") : "");
		fragmentList.add(mFragment);
		mFragment = new RegisterFragment();
		mFragment.setID(mList != null ? (mList.size() >= 3 ? mList.get(2) : "") : "");
		fragmentList.add(mFragment);

		// FragmentPagerAdapter calls getItem only for pages it has not created yet, so each
		// prebuilt fragment serves its own position.
		viewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));

		// fragmentnames stays empty, so this passes 0, which ViewPager raises to its default of
		// one page on each side. Moving two pages away from a page destroys its view, and coming
		// back reruns onCreateView and its request.
		viewpager.setOffscreenPageLimit(fragmentnames.size());
		// Runs after the adapter is set. For a nonzero position the page listener fires and
		// recolors the tabs.
		viewpager.setCurrentItem(position);// 设置第一个显示的视图

	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first. The title back button, the right button and the three tabs are
		// then handled here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_bar_back:
				finish();
				break;
			case R.id.title_bar_right_text:
				startActivity(new Intent(this, MyRegiserActivity.class));
				break;
			case R.id.tv_zhongxin:
				tv_zhongxin.setTextColor(color1);
				tv_zhongxin.setBackgroundColor(backColor1);
				tv_nanyuan.setTextColor(color2);
				tv_nanyuan.setBackgroundColor(backColor2);
				tv_beiyuan.setTextColor(color2);
				tv_beiyuan.setBackgroundColor(backColor2);
				// When the page actually changes, onPageSelected repeats this same coloring.
				viewpager.setCurrentItem(0);
				break;
			case R.id.tv_nanyuan:
				tv_zhongxin.setTextColor(color2);
				tv_zhongxin.setBackgroundColor(backColor2);
				tv_nanyuan.setTextColor(color1);
				tv_nanyuan.setBackgroundColor(backColor1);
				tv_beiyuan.setTextColor(color2);
				tv_beiyuan.setBackgroundColor(backColor2);
				viewpager.setCurrentItem(1);
				break;
			case R.id.tv_beiyuan:
				tv_zhongxin.setTextColor(color2);
				tv_zhongxin.setBackgroundColor(backColor2);
				tv_nanyuan.setTextColor(color2);
				tv_nanyuan.setBackgroundColor(backColor2);
				tv_beiyuan.setTextColor(color1);
				tv_beiyuan.setBackgroundColor(backColor1);
				viewpager.setCurrentItem(2);
				break;
		}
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
}
