/*
 * Runs a tabbed shake-game screen: onCreate binds the views and colors, wires the click listeners,
 * then builds the pages. It does it in that order because the page setup calls selectTab, which
 * needs the colors and drawable already set. Tab taps and page swipes both end in selectTab, which
 * restyles the tabs, and both start or stop the shake fragment. onResume and the back key repeat
 * that start/stop, so shaking runs only while page 0 is shown. The shake fragment calls onSuccess,
 * which makes the prize page reload. fragmentShake stays null when page 0 is a FragmentShakeList,
 * so each use of it is null-checked.
 */
package com.evnedor.dtshake.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.api.API;
import com.evnedor.dtshake.R;

import java.util.ArrayList;

/**
 * Hosts a ViewPager whose pages match the tabs tv_shake, tv_exchange and, when shown, tv_prize.
 * With basePackage "com.evnedor.huaihua." the first page is FragmentShakeList, and the selected
 * tab is marked with an underline drawable instead of a background color.
 */
public class ShakeActivity extends BaseFragmentActivity implements
		FragmentShake.ShakeFinish {
	/**
	 * Selected tabs get color1 text on backColor1 and unselected ones color2 on backColor2; in the
	 * underline variant backColor1 and color2 serve only as selected and unselected text colors.
	 */
	private int color1, backColor1, color2, backColor2;
	private TextView tv_shake, tv_exchange, pinglunshu, tv_prize;
	private FragmentShake fragmentShake;
	private ViewPager mViewPager;
	private FragmentPrize fragmentPrize;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Bounds are set once in inite because setCompoundDrawables draws nothing without them; the
	 * same instance is then moved from tab to tab by selectTab.
	 */
	private Drawable drawable_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inite();
		initListener();
		intieFragment();
	}

	@Override
	protected int getContentViewLayoutId() {

		return R.layout.activity_shake;
	}

	private void inite() {
		tv_shake = (TextView) findViewById(R.id.tv_shake);
		tv_exchange = (TextView) findViewById(R.id.tv_exchange);
		tv_prize=(TextView)findViewById(R.id.tv_prize);
		if (basePackage.equals("com.evnedor.huaihua.")) {
			drawable_2 = getResources().getDrawable(
					R.drawable.dt_standard_shouye_xiahuaxian);
			drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(),
					drawable_2.getMinimumHeight());
			// tv_prize holds the underline only briefly; selectTab(0) in intieFragment moves it to
			// tv_shake.
			tv_prize.setCompoundDrawables(null, null, null, drawable_2);
		}
		TextView tv_title = (TextView) findViewById(R.id.title_bar_center);
		// The same visibility test gates the third page in intieFragment and the tv_prize listener
		// in initListener, so tabs and pages stay in step.
		if (tv_prize!=null&&tv_prize.getVisibility()==View.VISIBLE) {
			Button  btn = (Button)  findViewById(R.id.title_bar_right_text);
			btn.setVisibility(View.VISIBLE);
			btn.setTextSize(14);
			btn.setText("摇摇乐规则");
			btn.setOnClickListener(this);
		}
		
		pinglunshu = (TextView) findViewById(R.id.pinglunshu);
		pinglunshu.setText("我的奖品");
		// Kept hidden; if shown, its tap jumps to page 2, which exists only when tv_prize is
		// visible.
		pinglunshu.setVisibility(View.GONE);
		pinglunshu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mViewPager.setCurrentItem(2);
			}
		});
		mViewPager=(ViewPager)findViewById(R.id.viewpager);
		tv_title.setText("TV摇摇乐");
		color1 = Color.parseColor("#FFFFFF");
		backColor1 = getResources().getColor(R.color.common_color);
		backColor2 = Color.parseColor("#FFFFFF");
		color2 = getResources().getColor(R.color.Text4CGreyColor);
	}

	private void intieFragment() {
		fragmentList=new ArrayList<Fragment>();
		if (basePackage.equals("com.evnedor.huaihua.")) {
			tv_shake.setText("摇奖品");
			// Only the FragmentShake branch stores the fragment in fragmentShake and registers
			// this activity for its onSuccess callback.
			fragmentList.add(new FragmentShakeList());
		} else {
			fragmentShake = new FragmentShake();
			fragmentShake.setListener(this);
			fragmentList.add(fragmentShake);
		}
		fragmentPrize = new FragmentPrize();
		fragmentList.add(fragmentPrize);
		if (tv_prize!=null&&tv_prize.getVisibility()==View.VISIBLE) {
			fragmentList.add(new MyPrizeActivity());	
		}
		// Tab 0 is styled here because the page listener is attached below and so never fires for
		// the initial page.
		selectTab(0);
		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		// A limit equal to the page count (2 or 3) keeps every page alive, so fragmentShake and
		// fragmentPrize are not destroyed by swiping.
		mViewPager.setOffscreenPageLimit(fragmentList.size());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				// Page 0 resumes shaking and page 1 reloads prizes and stops it; page 2 only
				// restyles the tabs.
				if (position == 0) {
					if (fragmentShake != null) {
						fragmentShake.start();
					}
					return;
				} else if (position == 1) {
					fragmentPrize.refresh();
					if (fragmentShake != null) {
						fragmentShake.stop();
					}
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

	private void initListener() {
		tv_shake.setOnClickListener(this);
		tv_exchange.setOnClickListener(this);
		if (tv_prize!=null&&tv_prize.getVisibility()==View.VISIBLE) {
			tv_prize.setOnClickListener(this);
		}
		findViewById(R.id.title_bar_back).setOnClickListener(this);
		findViewById(R.id.title_bar_right_img).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (fragmentShake != null) {
			// Returning to this screen on a page other than 0, for example from RuleActivity,
			// keeps shaking stopped.
			if (mViewPager.getCurrentItem() == 0) {
				fragmentShake.start();
			} else {
				fragmentShake.stop();
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		// selectTab is called directly because setCurrentItem to the page already shown fires no
		// onPageSelected.
		if (id == R.id.tv_exchange) {
			if (fragmentShake != null) {
				fragmentShake.stop();
			}
			selectTab(1);
			mViewPager.setCurrentItem(1);
		} else if (id == R.id.tv_shake) {

			if (fragmentShake != null) {
				fragmentShake.start();
			}
			mViewPager.setCurrentItem(0);
			selectTab(0);
		} else if (id == R.id.tv_prize) {
			mViewPager.setCurrentItem(2);
			selectTab(2);

		} else if (id == R.id.title_bar_right_text) {
			Intent intent = new Intent(getApplicationContext(),
					RuleActivity.class);
			intent.putExtra("url", API.COMMON_URL
					+ "TvRule.html");
			startActivity(intent);
		}
	}

	/**
	 * 选择标签
	 * 
	 * @param position
	 */
	private void selectTab(int position) {
		// Positions outside 0 to 2 change nothing. The underline variant recolors all three tabs
		// and moves drawable_2 to the chosen one. Otherwise only tv_shake and tv_exchange swap
		// text and background colors, and position 2 greys both. Position 1 there also calls
		// fragmentPrize.startRefresh, so it must not run before intieFragment creates
		// fragmentPrize.
		switch (position) {
		case 0:
			if (basePackage.equals("com.evnedor.huaihua.")) {
				tv_shake.setTextColor(this.backColor1);
				tv_exchange.setTextColor(this.color2);
				tv_prize.setTextColor(color2);
				tv_shake.setCompoundDrawables(null, null, null, drawable_2);
				tv_exchange.setCompoundDrawables(null, null, null, null);
				tv_prize.setCompoundDrawables(null, null, null, null);
			} else {
				tv_shake.setTextColor(this.color1);
				tv_shake.setBackgroundColor(this.backColor1);
				tv_exchange.setTextColor(this.color2);
				tv_exchange.setBackgroundColor(this.backColor2);
			}
			break;
		case 1:
			if (basePackage.equals("com.evnedor.huaihua.")) {
				tv_shake.setTextColor(color2);
				tv_exchange.setTextColor(backColor1);
				tv_prize.setTextColor(color2);
				tv_shake.setCompoundDrawables(null, null, null, null);
				tv_exchange.setCompoundDrawables(null, null, null, drawable_2);
				tv_prize.setCompoundDrawables(null, null, null, null);
			} else {
				fragmentPrize.startRefresh();
				tv_shake.setTextColor(this.color2);
				tv_shake.setBackgroundColor(this.backColor2);
				tv_exchange.setTextColor(this.color1);
				tv_exchange.setBackgroundColor(this.backColor1);
			}
			
			break;
		case 2:
			if (basePackage.equals("com.evnedor.huaihua.")) {
				tv_shake.setTextColor(color2);
				tv_exchange.setTextColor(color2);
				tv_prize.setTextColor(backColor1);
				tv_shake.setCompoundDrawables(null, null, null, null);
				tv_exchange.setCompoundDrawables(null, null, null, null);
				tv_prize.setCompoundDrawables(null, null, null, drawable_2);
			} else {
				tv_shake.setTextColor(this.color2);
				tv_shake.setBackgroundColor(this.backColor2);
				tv_exchange.setTextColor(this.color2);
				tv_exchange.setBackgroundColor(this.backColor2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back stops shaking only while the shake animation runs, then still goes to super for the
		// usual back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && fragmentShake != null
				&& fragmentShake.animationDrawable != null
				&& fragmentShake.animationDrawable.isRunning()) {
			fragmentShake.stop();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess() {
		
		// FragmentShake reports a finished shake here, and the prize page reloads its data through
		// getJifenData.
		fragmentPrize.getJifenData();
		
	}
	/**
	 * Pages come straight from fragmentList, which is filled before the adapter is set and not
	 * changed afterward in this class.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter{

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
