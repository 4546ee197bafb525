/*
 * A bottom-tab home screen: a ViewPager with swiping turned off holds five fragments, and five
 * text tabs switch pages and recolour through setSelectColor, which remembers the highlighted tab
 * in tempSelect. onCreate builds the pager, reads share data from the launch intent or the
 * "UserInfo" preferences, registers a connectivity receiver that shares the activity's Handler,
 * and may start a version check whose answer reaches that Handler as message 100. On rotation, the
 * home page's video view moves into the full_screen frame in landscape and back in portrait, and
 * the window's fullscreen flags are toggled to match. Results from other screens set flags that
 * onResume consumes to refresh the home fragments.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.application.ExitApplication;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.model.UpdateVersionModel;
import com.evnedor.base.receiver.NetstateReceiver;
import com.evnedor.base.utils.AppUploadUtil;
import com.evnedor.base.utils.UpdateManager;
import com.evnedor.base.view.CustomViewPager;
import com.evnedor.base.view.VideoPlayView;
import com.evnedor.base.view.ZDYProgressDialog;
import com.evnedor.dtactivities.activity.ActivitiesActivity;
import com.evnedor.dtusercenter.activity.ActivityUserCenter;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.application.MyApplication;
import com.evnedor.guangdianchenzhou.fragment.BaoLiaoTabListFragment;
import com.evnedor.guangdianchenzhou.fragment.IndexActivityNews;
import com.evnedor.guangdianchenzhou.fragment.NewsWebFragment;
import com.evnedor.guangdianchenzhou.utils.EventAPI;
import com.evnedor.dtnewslist.model.ParentChannelModel;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseFragmentActivity {

	/**
	 * Page 0 of the pager; rotation handling, the tab clicks, onResume and the handler's message
	 * 6666 all call into it directly.
	 */
	public IndexActivityNews indexnews;
	private ActivitiesActivity activeActivity;
	private TextView tv_home, tv_read, tv_zhibo, tv_activity, tv_my,net_net;
	private ActivityUserCenter userFragment;

	private HomeModelFragment homeModelFragment;

	ListView lvParent;
	ListView lvSub;
	ExpandableListView mExpandableListView;
	FrameLayout my_content_view;

	// ++++++++++++++新闻+++++++++++++++++
	private String tag = "IndexNewsActivity";
	public static String lanmuID;
	public static int ChaItem = 0;
	public static UpdateVersionModel versionModel;
	public static String lanmuname = "新闻";
	private SharedPreferences sp;
	public List<ParentChannelModel> channelBeans;
	public CustomViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	/* 检测版本 */
	private AppUploadUtil app;
	/**
	 * Read only when the version check reports no update; when true, a "latest version" toast is
	 * shown.
	 */
	private boolean isUpload = false;
	/**
	 * Set by onActivityResult and consumed by onResume; see the comment in onActivityResult.
	 */
	private boolean isMoreChange = false;
	private boolean isAdd = false;
	/**
	 * Set to true in onCreate.
	 */
	public static boolean ISOPEN_CILIENT = false;

	public static String TypeGo = "";
	private NetstateReceiver netReceiver;

	private ZDYProgressDialog loading;
	private ZDYProgressDialog dialog;

	private FrameLayout full_screen;

	/**
	 * Filled by initeData, with the launch intent taking precedence over stored preferences.
	 */
	public String ShareUrl, Rural;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs before initeData, so the pager and its fragments exist before ShareUrl and
		// Rural are read.
		ISOPEN_CILIENT = true;
		Log.e(tag, "onCreate");
		sp = getSharedPreferences("XGFLAG", MODE_PRIVATE);
		ImmersionBar.with(this).statusBarDarkFont(true).init();
		setDarkStatusBar();

		initView();
		initeData();

		MyApplication myApp = (MyApplication) this.getApplication();
		net_net = (TextView) findViewById(R.id.net_net);
		// The receiver gets the same handler that serves the version check, and it is unregistered
		// in onDestroy.
		netReceiver = new NetstateReceiver(getApplicationContext(), net_net, handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, intentFilter);
		// Any exception from the click setup or the version check is swallowed, so onCreate still
		// completes.
		try {
			net_net.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HomeActivity.this.startActivity(new Intent(Settings.ACTION_SETTINGS));
				}
			});
			// The version check runs only while the application's upload flag is set, and it
			// clears that flag, so later onCreate calls skip the check until something sets it
			// again.
			if (myApp != null) {
				if (myApp.isUpload()) {
					app = new AppUploadUtil(this, handler);
					app.updateVersion();
					myApp.setUpload(false);
				}
			}
		}catch (Exception e){

		}
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_home;
	}

	private void setDarkStatusBar() {
	}

	/**
	 * A missing extra (null) falls back to the stored "UserInfo" value, and the fallback defaults
	 * to an empty string, so neither field stays null after this method.
	 */
	private void initeData() {
		Intent intent = getIntent();
		ShareUrl = intent.getStringExtra("ShareUrl");
		Rural = intent.getStringExtra("Rural");
		SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
		if (ShareUrl == null) {
			ShareUrl = sp.getString("ShareUrl", "");
		}
		if (Rural == null) {
			Rural = sp.getString("Rural", "");
		}
	}

	private void initView() {
		mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
		mViewPager.setNoScroll(true);

		tv_home = (TextView) findViewById(R.id.tv_home);
		tv_read = (TextView) findViewById(R.id.tv_read);
		tv_zhibo = (TextView) findViewById(R.id.tv_zhibo);
		tv_activity = (TextView) findViewById(R.id.tv_activity);
		tv_my = (TextView) findViewById(R.id.tv_my);
		full_screen = (FrameLayout) findViewById(R.id.full_screen);

		tv_home.setOnClickListener(this);
		tv_activity.setOnClickListener(this);

		tv_read.setOnClickListener(this);
		tv_zhibo.setOnClickListener(this);
		tv_my.setOnClickListener(this);

		// The home tab is highlighted by hand because tempSelect starts at 0 and setSelectColor(0)
		// would then do nothing.
		Drawable drawable = getResources().getDrawable(R.mipmap.dt_standard_index_shouye1);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_home.setCompoundDrawables(null, drawable, null, null);
		tv_home.setTextColor(getResources().getColor(R.color.common_color));
		initePager();
		Log.d("xf", "screenWidth:" + screenWidth + "===screenHeight" + screenHeight);
	}

	/**
	 * The order of fragmentList fixes the tab indices 0 to 4 that onClick and setSelectColor use:
	 * news, list, module, web and user center.
	 */
	private void initePager() {
		fragmentList = new ArrayList<Fragment>();
		indexnews = new IndexActivityNews();
		fragmentList.add(indexnews);

		fragmentList.add(new BaoLiaoTabListFragment());
		homeModelFragment = new HomeModelFragment();

		fragmentList.add(homeModelFragment);

		fragmentList.add(new NewsWebFragment());
		userFragment = new ActivityUserCenter();
		fragmentList.add(userFragment);
		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		// With five pages and a limit of 5, every fragment stays attached, so the direct calls on
		// indexnews and userFragment reach live fragments.
		mViewPager.setOffscreenPageLimit(5);
		// 监听页面切换，回到首页时发送事件
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each return to page 0 posts CHECK_USER on the EventBus.
				if (position == 0) {
					EventBus.getDefault().post(new MessageEvent(EventAPI.CHECK_USER));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// When the launch intent carries "CHI", the screen opens on page 1 behind a loading
		// dialog, and message 6666 one second later dismisses it and refreshes indexnews; the tab
		// is recoloured before the page changes so the bar matches.
		if ("CHI".equals(getIntent().getStringExtra("CHI"))) {
			loading = new ZDYProgressDialog(this);
			loading.createDialog("正在加载...");
			loading.showDialog();
			handler.sendEmptyMessageDelayed(6666, 1000);
			setSelectColor(1);

			mViewPager.setCurrentItem(1);
		} else {
			mViewPager.setCurrentItem(0);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait empties the full_screen frame, lets indexnews resume its player when page 0 is
		// showing, and restores the normal window flags.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏

			Log.e("ORIENTATION_PORTRAIT", " time -->" + System.currentTimeMillis());
			full_screen.setVisibility(View.GONE);
			full_screen.removeAllViews();

			Log.e("ORIENTATION_PORTRAIT", " removeAllViews -->" + System.currentTimeMillis());
			if (mViewPager.getCurrentItem() == 0) {
					indexnews.player();

					Log.e("ORIENTATION_PORTRAIT", " player -->" + System.currentTimeMillis());
			}
			fullScreenChange(true);
			Log.e("ORIENTATION_PORTRAIT", " fullScreenChange -->" + System.currentTimeMillis());
		}
		// Landscape borrows the video view from indexnews when page 0 is showing; on other pages
		// an empty new VideoPlayView fills the frame.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			full_screen.setVisibility(View.VISIBLE);
			full_screen.removeAllViews();

			VideoPlayView videoPlayView = null;
			if (mViewPager.getCurrentItem() == 0) {
				videoPlayView = indexnews.fullScreen();
			}
			videoPlayView = videoPlayView != null ? videoPlayView : new VideoPlayView(this);
			// A view can have only one parent, so it is detached from its current container first;
			// addView would throw IllegalStateException otherwise.
			ViewGroup viewGroup = (ViewGroup) videoPlayView.getParent();
			if (viewGroup != null) {
				viewGroup.removeAllViews();
			}
			full_screen.addView(videoPlayView);
			fullScreenChange(false);
		}

	}

	/**
	 * true clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS (the portrait path); false sets both
	 * (the landscape path).
	 */
	public void fullScreenChange(boolean isFull) {
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (isFull) {
			// The flag is cleared on a copy of the attributes, which must be written back with
			// setAttributes to take effect.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			Log.e("ORIENTATION_PORTRAIT", " handleStatueBar -->" + System.currentTimeMillis());
			handleStatueBar();
		} else {

			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	protected void handleStatueBar() {
	}

	/**
	 * Acts only above API 23, and each call replaces every system UI visibility flag with the
	 * single value passed.
	 */
	private void changeStatusBarTextColor(boolean blackUI) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			if (blackUI) {
				getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Nulling the field keeps a repeated onDestroy from unregistering twice, which would throw
		// IllegalArgumentException.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 requests indexnews.addSub() and code 1 requests
		// homeModelFragment.updateData() and the home page's resultFromMore(). Results are delivered before onResume, which consumes
		// these flags.
		if (20 == resultCode) {
			isAdd = true;
		}

		if (1 == resultCode) {
			isMoreChange = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();

		// homeModelFragment is refreshed before the home pager's resultFromMore.
		if (isMoreChange) {
			isMoreChange = false;
			homeModelFragment.updateData();
			indexnews.homePager.resultFromMore();
		}
		if (isAdd) {
			indexnews.addSub();
			isAdd = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears isAdd on every pause, so addSub runs only for a result delivered on this return
		// to the screen.
		isAdd = false;
	}

	/**
	 * Runs on the main thread; both the version check and the network receiver post to it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					if (dialog != null) {
						dialog.dismissDialog();
					}
					// msg.obj must be a Boolean, because the cast unboxes it; the result is saved
					// as "Upload" or "notUpload" under "isUpload" in the XGFLAG preferences.
					boolean IsNeed = (boolean) msg.obj;// 需要升级
					if (IsNeed) {
						UpdateManager update = new UpdateManager(HomeActivity.this, AppUploadUtil.getVersionModel());
						update.Update(getString(R.string.app_name) + ".apk", AppUploadUtil.getVersionModel().getDownLoadUrl());
						sp.edit().putString("isUpload", "Upload").commit();
					} else {
						sp.edit().putString("isUpload", "notUpload").commit();
						if (isUpload) {
							Toast.makeText(getApplication(), "已经是最新的版本", Toast.LENGTH_SHORT).show();
						}
					}
					break;

				case 6666:
					// Refreshes only if the loading dialog is still showing, so a dialog that is
					// already gone leaves indexnews alone.
					if (loading != null && loading.getDialog() != null && loading.getDialog().isShowing()) {
						loading.dismissDialog();
						indexnews.refresh();
					}

					break;

				default:
					break;
			}
		}
	};
	private long exitTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always shows the toast. Example: a press at
			// 10000 ms stores 10000; a press at 11500 ms (1500 ≤ 2000) exits; a press at 12500 ms
			// would show the toast again and reset the timer.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				ExitApplication.getInstance().exit();
			}
			// Back presses are always consumed here and never reach the superclass.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@SuppressLint("NewApi")
	public void setFitsSystemWindows(boolean value) {
		// Applies to the first child of the content frame only, and does nothing when that frame
		// has no child.
		ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
		View mChildView = mContentView.getChildAt(0);
		if (mChildView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mChildView.setFitsSystemWindows(value);
			}
		}
	}

	/**
	 * Returns the prebuilt instances from fragmentList rather than creating fragments per
	 * position, so the fields above refer to the same objects the pager shows.
	 */
	class MyFragmentAdapter extends FragmentStatePagerAdapter {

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
			case R.id.tv_home:

				mViewPager.setCurrentItem(0);
				// Tapping Home posts the back-to-top event even when page 0 is already showing.
				homePagerBackTop();
				setSelectColor(0);
				if (indexnews.homePager.share != null) {
					indexnews.homePager.share.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tv_read:

				// indexnews is refreshed before the pager moves to page 1.
				indexnews.refresh();

				mViewPager.setCurrentItem(1);
				setSelectColor(1);

				break;
			case R.id.tv_zhibo:
				mViewPager.setCurrentItem(2);
				setSelectColor(2);
				break;
			case R.id.tv_activity:
				mViewPager.setCurrentItem(3);
				setSelectColor(3);

				break;
			case R.id.tv_my:
				setSelectColor(4);
				mViewPager.setCurrentItem(4);

				// userFragment.onResume is called directly, so the user center reloads each time
				// its tab is tapped.
				userFragment.onResume();
				break;
			default:
				break;
		}
	}

	private int tempSelect = 0;

	/**
	 * The new tab gets its highlighted icon and colour first, then the old tab (tempSelect) is
	 * greyed. Example: from 0, select 3 highlights tv_activity, greys tv_home and stores 3.
	 * Selecting the current tab changes nothing; an index outside 0 to 4 only greys the old tab
	 * but is still stored.
	 */
	public void setSelectColor(int select) {
		if (tempSelect != select) {
			switch (select) {
				case 0:
					Drawable drawable = getResources().getDrawable(R.mipmap.dt_standard_index_shouye1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_home.setCompoundDrawables(null, drawable, null, null);
					tv_home.setTextColor(getResources().getColor(R.color.common_color));

					break;
				case 1:
					Drawable drawableRead = getResources().getDrawable(R.mipmap.dt_standard_index_read1);
					drawableRead.setBounds(0, 0, drawableRead.getMinimumWidth(), drawableRead.getMinimumHeight());
					tv_read.setCompoundDrawables(null, drawableRead, null, null);
					tv_read.setTextColor(getResources().getColor(R.color.common_color));

					break;
				case 2:
					Drawable drawableZhibo = getResources().getDrawable(R.mipmap.dt_standard_index_mokuai1);
					drawableZhibo.setBounds(0, 0, drawableZhibo.getMinimumWidth(), drawableZhibo.getMinimumHeight());
					tv_zhibo.setCompoundDrawables(null, drawableZhibo, null, null);
					tv_zhibo.setTextColor(getResources().getColor(R.color.common_color));

					break;
				case 3:

					Drawable drawableHuodong = getResources().getDrawable(R.mipmap.dt_standard_shouye_huodongdi1);
					drawableHuodong.setBounds(0, 0, drawableHuodong.getMinimumWidth(),
							drawableHuodong.getMinimumHeight());
					tv_activity.setCompoundDrawables(null, drawableHuodong, null, null);
					tv_activity.setTextColor(getResources().getColor(R.color.common_color));

					break;
				case 4:
					Drawable drawableUser = getResources().getDrawable(R.mipmap.dt_standard_index_user1);
					drawableUser.setBounds(0, 0, drawableUser.getMinimumWidth(), drawableUser.getMinimumHeight());
					tv_my.setCompoundDrawables(null, drawableUser, null, null);
					tv_my.setTextColor(getResources().getColor(R.color.common_color));

					break;

				default:
					break;
			}

			switch (tempSelect) {
				case 0:
					Drawable drawable = getResources().getDrawable(R.mipmap.dt_standard_index_shouye);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_home.setCompoundDrawables(null, drawable, null, null);
					tv_home.setTextColor(getResources().getColor(R.color.Text60GreyColor));

					break;
				case 1:
					Drawable drawableRead = getResources().getDrawable(R.mipmap.dt_standard_index_read);
					drawableRead.setBounds(0, 0, drawableRead.getMinimumWidth(), drawableRead.getMinimumHeight());
					tv_read.setCompoundDrawables(null, drawableRead, null, null);
					tv_read.setTextColor(getResources().getColor(R.color.Text60GreyColor));

					break;
				case 2:
					Drawable drawableZhibo = getResources().getDrawable(R.mipmap.dt_standard_index_mokuai);
					drawableZhibo.setBounds(0, 0, drawableZhibo.getMinimumWidth(), drawableZhibo.getMinimumHeight());
					tv_zhibo.setCompoundDrawables(null, drawableZhibo, null, null);
					tv_zhibo.setTextColor(getResources().getColor(R.color.Text60GreyColor));

					break;
				case 3:
					Drawable drawableHuodong = getResources().getDrawable(R.mipmap.dt_standard_shouye_huodongdi);
					drawableHuodong.setBounds(0, 0, drawableHuodong.getMinimumWidth(),
							drawableHuodong.getMinimumHeight());
					tv_activity.setCompoundDrawables(null, drawableHuodong, null, null);
					tv_activity.setTextColor(getResources().getColor(R.color.Text60GreyColor));

					break;
				case 4:
					Drawable drawableUser = getResources().getDrawable(R.mipmap.dt_standard_index_user);
					drawableUser.setBounds(0, 0, drawableUser.getMinimumWidth(), drawableUser.getMinimumHeight());
					tv_my.setCompoundDrawables(null, drawableUser, null, null);
					tv_my.setTextColor(getResources().getColor(R.color.Text60GreyColor));

					break;

				default:
					break;
			}
			tempSelect = select;

		}
	}

	private void homePagerBackTop() {
		// 10001 is the event flag the home pages listen for to scroll back to the top.
		EventBus.getDefault().post(new MessageEvent(10001));
	}

	/**
	 * 网络类型
	 */
	public String getNetType() {
		// Returns "1" for Wi-Fi and "2" for any other active network; if any step throws, for
		// example when there is no active network, the result stays "0".
		String netType = "0";
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "1";
			} else {
				netType = "2";
			}
		} catch (Exception e) {

		}
		return netType;

	}

	@Override
	protected void getObjFromMessageEventWithFlag(int flag, Object object) {

		// Payload 1 turns the home tab into a highlighted "back to top" button; payload 0 restores
		// the "首页" label, highlighted only if Home is the selected tab. Any other payload or type
		// is ignored.
		if (flag == EventAPI.HOME_ACTIVITY_BUTTON_TAP_SHOW_BACK_TO_TOP) {
			if (object instanceof Integer) {

				if (((int) object) == 1) {
					tv_home.setText("回到顶部");
					Drawable drawableHPhone = getResources().getDrawable(R.mipmap.dt_standard_index_huojian);
					drawableHPhone.setBounds(0, 0, drawableHPhone.getMinimumWidth(), drawableHPhone.getMinimumHeight());
					tv_home.setCompoundDrawables(null, drawableHPhone, null, null);
					tv_home.setTextColor(getResources().getColor(R.color.common_color));
				} else if (((int) object) == 0) {
					tv_home.setText("首页");
					if (tempSelect == 0) {
						Drawable drawable = getResources().getDrawable(R.mipmap.dt_standard_index_shouye1);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tv_home.setCompoundDrawables(null, drawable, null, null);
						tv_home.setTextColor(getResources().getColor(R.color.common_color));
					} else {
						Drawable drawable = getResources().getDrawable(R.mipmap.dt_standard_index_shouye);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tv_home.setCompoundDrawables(null, drawable, null, null);
						tv_home.setTextColor(getResources().getColor(R.color.Text60GreyColor));
					}
				}
			}
		}
	}
}
