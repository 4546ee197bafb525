/*
 * Drives the app's home screen fragment: a paged grid of home modules, an ad carousel, live and
 * resource tiles, a rolling activity banner, several news lists and a weather widget. Requests are
 * started as services that get a Messenger wrapping the single handler, and each reply, cache
 * signal and timer tick comes back as a message code whose switch case updates the views. ORM
 * tables hold cached modules, news and ads, while SharedPreferences keep read items and the ad
 * change number. onCreateView must run inite before initeModeul, setTopView must be called before
 * the first scroll, and onClick needs the host activity to be HomeActivity.
 */
package com.evnedor.guangdianchenzhou.activity;

import activity.ActivityWeather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import api.WeatherAPI;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.ADAPI;
import com.evnedor.base.api.API;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.dtnews.activity.ImageDetailActivity;
import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.activtity.LiveAudioActivity;
import com.evnedor.base.livelib.activtity.LiveMainActivity;
import com.evnedor.base.livelib.activtity.PictureAndTextLive;
import com.evnedor.base.model.ADModel;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.other.ShareConfig2;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.utils.DensityUtil;
import com.evnedor.base.utils.DeviceCommonInfoByActivity;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.WindowsUtils;
import com.evnedor.base.utils.WutuSetting;
import com.evnedor.base.view.MyAdGallery;
import com.evnedor.base.view.MyGridView;
import com.evnedor.base.view.MyListView;
import com.evnedor.dtnewslist.activity.ActivityNewsFromIndex;
import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.dtnewslist.activity.NewsListActivity;
import com.evnedor.dtnewslist.activity.NewsTheme;
import com.evnedor.dtnewslist.service.ADHttpService;
import com.evnedor.dtnewslist.utils.HttpRequest;
import com.evnedor.dtscan.activity.GoodsCaptureActivity;
import com.evnedor.dtsearch.activity.ActivitySearch;
import com.evnedor.dtsetting.activity.AboutUsActivity;
import com.evnedor.dtshake.activity.ShakeActivity;
import com.evnedor.dttraffic.activity.TrafficNewActivity;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.ActivityNormalAdapter;
import com.evnedor.guangdianchenzhou.adapter.CJIndexNewsAdapter;
import com.evnedor.guangdianchenzhou.adapter.MyGridVewAdapter;
import com.evnedor.guangdianchenzhou.application.MyApplication;
import com.evnedor.guangdianchenzhou.config.IndexSujbectConfig;
import com.evnedor.guangdianchenzhou.model.Actives;
import com.evnedor.guangdianchenzhou.model.CJIndexNewsListModel;
import com.evnedor.guangdianchenzhou.model.HomeListModel;
import com.evnedor.guangdianchenzhou.model.IndexModel;
import com.evnedor.guangdianchenzhou.model.IndexRes;
import com.evnedor.guangdianchenzhou.model.Live;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;
import com.evnedor.guangdianchenzhou.utils.EventAPI;
import com.evnedor.guangdianchenzhou.utils.StartActivityUtils;
import com.evnedor.guangdianchenzhou.view.DTAdverView;
import com.evnedor.guangdianchenzhou.view.JDViewAdapter;
import com.evnedor.test.TestNewsDetailActivity;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.CityBean;
import org.greenrobot.eventbus.EventBus;
import model.TianQiBean;
import model.WeatherBean;

import service.WeatherService;

/**
 * The lint warning is suppressed for the anonymous Handler below, an inner instance that holds
 * this fragment; server replies, cached-data signals and the refresh timer all pass through its
 * switch on msg.what.
 */
@SuppressLint("HandlerLeak")
public class HomePager extends BaseFragment implements View.OnClickListener {
	
	
	// 天气界面数据
	public static ArrayList<CityBean> cityBeans=new ArrayList<CityBean>();
		/**
		 * These three static lists and cityBeans above are shared by every instance in the
		 * process. readFile fills them from the city.txt, shenghui.txt and anhui.txt assets only
		 * while all three are empty, and case 996633 searches cityBeans to turn the located city
		 * name into city_code.
		 */
		public static List<CityBean> shengFenBeans=new ArrayList<CityBean>();
		public static List<CityBean> anhuiBeans=new ArrayList<CityBean>();
	/**
	 * Root view inflated in onCreateView; every findViewById in this class goes through it, so no
	 * view lookup may run before onCreateView has assigned it.
	 */
	private View mMainView; 

	/**
	 * ORM table of home modules; only rows whose IsDel column is "True" are loaded, both from the
	 * cache at start and in resultFromMore.
	 */
	private RuntimeExceptionDao<IndexModel, String> dao;
	/**
	 * Modules backing the module pager. initPager appends the 更多 entry to it and cuts it into
	 * pages of ten with subList, so each page fragment holds a view onto the list this field
	 * referenced at that moment.
	 */
	private List<IndexModel> indexModels=new ArrayList<IndexModel>();
	
	private MyApplication myApplication;
	
    /**
     * SPNews preferences holding RANDOMNUM and CHID; case 1001 compares the server's number with
     * RANDOMNUM to choose between downloading ads and showing the cached ones.
     */
    SharedPreferences sp;
    private LinearLayout ovalLayout;
    /**
     * Ads read from the local table by bindADCacheData; case 666666 builds the carousel from it
     * and its click listener indexes into it by carousel position.
     */
    private ArrayList<ADModel> adCacheData;
    /**
     * ChID, LinkUrl, LinkTo, ADFor, adName and imgLogo keep the tapped ad's target between the
     * carousel click and case 1002, which reads them to choose where to navigate.
     */
    private String ChID;
    private String LinkUrl;
    private String adName = "";

    private ArrayList<String> adData;
    
    
	private MyGridView grid_jingpin;
	private PullToRefreshScrollView mPullRefreshScrollView;//刷新
	
    private MyAdGallery adgallery;
    private String[] adImageURL;
    private String[] adTitle;
    private LinearLayout ad_text;
    private LinearLayout ad_title_linear;
    private TextView txtADTitle;
   


    /**
     * News cache table, created on first use in getCache; its newsType column separates the five
     * home lists.
     */
    private RuntimeExceptionDao<CJIndexNewsListModel, String> new_index_news_list;

	/**
	 * Channel id sent with the ad comparison and ad list requests, stored as CHID when ads change,
	 * and used to delete this channel's cached ads when the server answers 清空.
	 */
	private String lanmuID = "0";
	private PopupWindow pop;
	
	

	/**
	 * Popup height in pixels, computed in initPop from the screen height.
	 */
	private int height;
	/**
	 * Spinner shown on the reload button by startLoading; case 404 stops it when a retry fails
	 * again.
	 */
	private AnimationDrawable animationDrawable;
	private ImageView reloadImageView;


	/**
	 * Views with no suffix belong to the three-tile ll_lives row, those ending in _01 to the
	 * single-tile ll_lives_01 row and those ending in _02 to the two-tile ll_lives_02 row; case
	 * 100 shows one row, picked from the number of lives and resources.
	 */
	private ImageView iv_img1_status;
	private TextView tv_img1_text;
	private TextView tv_img2_text;
	private TextView tv_img3_text;
	
	private ImageView iv_img1;
	private ImageView iv_img2;
	private ImageView iv_img3;
	
	
	private ImageView iv_img1_01;
	private ImageView iv_img1_status_01;
	
	
	private ImageView iv_img2_02;
	private ImageView iv_img3_02;
	private TextView tv_img3_text_02;
	private TextView tv_img2_text_02;
	private TextView tv_img1_text_01;
	
	
	/**
	 * 分享的list
	 */
	private MyListView lvShare;
	/**
	 * Content view of the share popup, rebuilt on each initPop call.
	 */
	private View view;
	private View reload;
	private LinearLayout ll_gywm;
	private View view_active;
	/**
	 * Entries of the rolling banner taken from the last home reply.
	 */
	private List<Actives> homeActiveModel;	
	/**
	 * These list fields are handed to their adapters through setData and read by the item-click
	 * listeners by position, so a field and its adapter must keep pointing at the same list.
	 */
	private List<CJIndexNewsListModel> news;
	private List<CJIndexNewsListModel> focusNews;
	private List<CJIndexNewsListModel> pictureNews;
	private List<CJIndexNewsListModel> activitys;
	private JDViewAdapter jd_adapter;
	/**
	 * Rolling banner that case 100 fills with a JDViewAdapter and starts.
	 */
	private DTAdverView tbView;
	public View share;
	private ImageView iv_search;
	private ImageView iv_scan;
	private ImageView iv_weather;
	private TextView tv_weather;
	
	//天气
	private List<WeatherBean> weatherList; 
	private List<TianQiBean> tianQiBeans; 


	private LinearLayout ll_lives_02;

	private TextView tv_num;

	/**
	 * Area showing the total read count; case 100 hides it when the count is empty.
	 */
	private RelativeLayout ad_fangwen;


	MyGridVewAdapter pictureNewsAdapter;

	private CJIndexNewsAdapter mToutiaoAdapter;

	private MyListView newsListView;
	private MyListView focusListView;
	private MyListView activityListview;
	private MyGridView pictureListView;

	private MyGridView activityGridView;
	private LinearLayout ll_jingpin;
	private CJIndexNewsAdapter mNewsAdapter;
	private ActivityNormalAdapter activityNormalAdapter;
	MyGridVewAdapter activityAdapter;
	private RelativeLayout ll_lives_01;
	private LinearLayout ll_item;
	/**
	 * IsReadHome preferences: each read item's ResourceGUID is stored as both key and value, and
	 * saveReadState compares the stored value with the GUID to tell whether it was already
	 * recorded.
	 */
	SharedPreferences mReadPreferences;
	private CJIndexNewsAdapter focusNewsAdapter;
	
	private int width;
	/**
	 * Lives from the last home reply; only the first entry is shown on a tile and opened by
	 * onClick.
	 */
	private List<Live> homeLiveModel;
	/**
	 * Last home reply; it starts empty, and case 404 shows the reload tips only while it is still
	 * empty.
	 */
	private List<HomeListModel> homeListModels;
	//表示有直播
	private LinearLayout ll_lives;
	
	/**
	 * Resources from the last home reply; the second and third tiles show entries 0 and 1, and
	 * onClick reads those indexes.
	 */
	private List<IndexRes> indexRes;
	/**
	 * Last value seen from WutuSetting.getIsImg; ads are made visible only while it is true, and
	 * onResume compares against it to notice a change of the setting.
	 */
	private boolean isToNoimg;
	/**
	 * Set back to true in onPause so that, after the screen returns, the first failed request with
	 * no data shows the reload tips again.
	 */
	private boolean isFirst = true;
	/**
	 * Logo of the tapped ad, passed to the web page in case 1002 and cleared after that page is
	 * opened.
	 */
	private String imgLogo="";
	/**
	 * Copied from the first live in case 100; LiveBeginStatus picks the status icon and LiveType
	 * picks the player in onClick.
	 */
	private String LiveBeginStatus="";
	private String LiveType="";

	/**
	 * Cleared in cases 100 and 400 and not filled anywhere in this class.
	 */
	List<CJIndexNewsListModel> tempList=new ArrayList<CJIndexNewsListModel>();
	
	//默认城市天气
	private String city_code="101250501";
	/**
	 * Default city name and city_code used for the weather request until case 996633 finds the
	 * located city's code in cityBeans.
	 */
	private String city="郴州";

	/**
	 * Inflates the layout, casts the application context to MyApplication, then runs inite before
	 * initeModeul so the views, lists and handler wiring exist before cached modules are loaded;
	 * initeScrollView only looks up the rolling banner, which handler case 100 uses later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mMainView = inflater.inflate(R.layout.home_pager, container, false);
		
		myApplication = (MyApplication) getActivity().getApplicationContext();
		inite();
		initeModeul(inflater);
	    initeScrollView();
		
		return mMainView;
	}
	/**
	 * One IndexModelFragment per module page, built by initPager and read by MyAdapter.
	 */
	private ArrayList<IndexModelFragment> list;
	private ViewPager mPager;
	private LinearLayout ll_oval;
	/**
	 * Builds the headline list with an empty list and adapter. A click opens the item through
	 * StartActivityUtils.homeToLanmu, marks it read in memory and records it in IsReadHome, which
	 * redraws the row only the first time the item is recorded.
	 */
	private void initeToutiao() {
		mToutiaoListView = (MyListView) mMainView.findViewById(R.id.lv_toutiao);
		toutiaoLists = new ArrayList<CJIndexNewsListModel>();
		mToutiaoAdapter = new CJIndexNewsAdapter(getActivity(), toutiaoLists,getFragmentManager());
		mToutiaoListView.setAdapter(mToutiaoAdapter);
		mToutiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StartActivityUtils.homeToLanmu(getActivity(), toutiaoLists.get(position));
				
				//更新已读状态
				CJIndexNewsListModel cjIndexNewsListModel = toutiaoLists
                .get(position);
        cjIndexNewsListModel.setIsRead("true");
        saveReadState(mToutiaoAdapter, cjIndexNewsListModel,
                view, position);
			}
		});
	}	
	
	private MyListView mToutiaoListView;
	private List<CJIndexNewsListModel> toutiaoLists;
	// 弹框的布局
	private void initPop(){
		
		// A new popup is built on every share tap. getWindowSize is called first because the
		// height computed below reads WindowsUtils.height.
		WindowsUtils.getWindowSize(getActivity());
		view = (LinearLayout) LinearLayout.inflate(getActivity(), R.layout.home_share_pop, null);
		
		// Tapping the popup background dismisses it.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		// The about entry opens AboutUsActivity and leaves the popup open.
		ll_gywm = (LinearLayout) view.findViewById(R.id.ll_gywm);
		ll_gywm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
 				Intent intent = new Intent();
				intent.setClass(getActivity(),AboutUsActivity.class);
				startActivity(intent);
				
			}
		});
		
		
		
		 lvShare = (MyListView)
		 view.findViewById(R.id.lvShare);


    	/**
    	 * 分享到数据
    	 */
        ArrayList<HashMap<String, Object>> lstImageItem =
            new ArrayList<HashMap<String, Object>>();
        // One row per share target, pairing SHARE_ICON[i] with SHARE_NAME[i] by index, so
        // SHARE_ICON needs at least as many entries as SHARE_NAME.
        for (int i = 0; i < ShareConfig2.SHARE_NAME.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", ShareConfig2.SHARE_ICON[i]);// 添加图像资源的ID
            map.put("ItemText", ShareConfig2.SHARE_NAME[i]);// 添加按钮信息
            lstImageItem.add(map);
        }
        // 生成适配器的Item和动态数组对应的元素
		SimpleAdapter saImageItems =
            new SimpleAdapter(getActivity(),
    				lstImageItem,
            // 数据源 listItem
            R.layout.index_list_item,// ListItem的XML实现
            // 动态数组与ImageItem对应的子项
            new String[] {
            "ItemImage", "ItemText"
            },
            // ImageItem的XML文件里面的一个ImageView,一个TextView ID
            new int[] {
            R.id.ItemImage,R.id.ItemText
            });
		// 添加并且显示
        lvShare.setAdapter(saImageItems);
		
		 // 添加点击
			lvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The tapped position i is the row built from SHARE_NAME[i]; positions 0 to 4 call
				// the five BaseShare methods below and any later row does nothing.
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// 分享
					String ShareName = "示例传媒移动客户端";
					String URL =
				            "http://app.example/APP/hmyDown.html";
					String ShareCotent = Html.fromHtml("向您推荐示例传媒新媒体手机客户端，请点击下载，谢谢！").toString();
		    		BaseShare bs = new BaseShare(getActivity(),
		    				ShareName,
		    				ShareCotent,
		    				URL,
		    				"","99","");
		            switch (position) {
		            case 0://朋友圈
		               bs.ShareFriends();
		               break;
		            case 1://微信
		               bs.ShareWeiXin();
		               break;
		            case 2://QQ空间
		               bs.ShareQQZone();
		               break;
		            case 3://qq
		               bs.ShareQQ();
		               break;
		            case 4://短信
		               bs.shareShortMessage();
		               break;
		            default:
		               break;
		            }
				}
			});
		// 弹框显示位置的锚点视图
			View ll_parent=mMainView.findViewById(R.id.view);
	
	
			// Height is the screen height minus the status bar and 48dp converted to pixels; for
			// example, a 1920 px screen with a 72 px status bar and 144 px for 48dp gives 1704.
			height=WindowsUtils.height-getStatusBarHeight()-DensityUtil.dip2px(getActivity(), 48);
			pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
			// Focusable so the popup takes touches and the Back key; it opens below the view with
			// id view.
			pop.setFocusable(true);
			pop.showAsDropDown(ll_parent);
	}
	//加载moudle
	private void initPager() {
		// Existing pager views are removed first so pages from an earlier call do not stay
		// attached.
		mPager.removeAllViews();
		 
		 list=new ArrayList<IndexModelFragment>();
		IndexModel indexModel=new IndexModel();
		indexModel.setIsDel("True");
		indexModel.setModuleLogo("http://app.example/Uploads/Images/20160822090549827351000.png");
		indexModel.setJumpTo("more");
		indexModel.setIsInside("True");
		indexModel.setModuleName("更多");
		// contains uses IndexModel's equals to avoid adding the 更多 entry to the same list twice.
		if (!indexModels.contains(indexModel)) {
			indexModels.add(indexModel);
		}
		// Page count is the ceiling of size / 10: 23 modules give 3 pages, 20 give 2, and an empty
		// list gives 0 and no dots.
		int size = indexModels.size();
		int pagerNumber=0;
		if (size%10==0) {
			pagerNumber = size/10;
		}else {
			pagerNumber = size/10+1;
		}
		if (pagerNumber>=1) {
			initeOval(pagerNumber);
		}
		List<IndexModel> subList=null;
		// Each page covers ten entries except the last, which ends at size when size is not a
		// multiple of ten: with 23 modules the pages are subList(0, 10), subList(10, 20) and
		// subList(20, 23).
		for (int i = 0; i < pagerNumber; i++) {
			IndexModelFragment fm=new IndexModelFragment(getActivity());
			if (pagerNumber-1==i) {
				subList = indexModels.subList(i*10, size%10==0?(i+1)*10:i*10+size%10);
			}else {
				subList = indexModels.subList(i*10, (i+1)*10);
			}
			fm.setData(subList);
			// Tapping a module routes by IsInside, IsHtml and JumpTo: inside HTML pages open in
			// the web view, inside native modules open a class mapped from JumpTo, and anything
			// else opens as an external web page.
			fm.setItemClick(new IndexModelFragment.ItemClick() {
				
				@Override
				public void onItemClick(int position, IndexModel model) {
					Intent intent = new Intent();
					// Only the exact string "True" counts; any other value, null included, goes to
					// the external web branch at the end with type, logo and share URL.
					if ("True".equals(model.getIsInside())) {
						if ("True".equals(model.getIsHtml())) {
							// The TouPiao page needs a logged-in user; without one a toast is
							// shown and the "login" action is started instead.
							if ("TouPiao".equals(model.getJumpTo())
									&& Assistant
											.getUserInfoByOrm(getActivity()) == null) {
								Toast.makeText(getActivity(), "请先登录!",
										Toast.LENGTH_SHORT).show();
								Intent i = new Intent();
								i.setAction("login");
								startActivity(i);
							}else {
								intent.putExtra("PageUrl", model.getHtmlUrl());
								intent.putExtra("Title", model.getModuleName());
								intent.putExtra("Type", "1");
								intent.putExtra("sharesUrl", model.getSharesUrl());
								StartActivityUtils.startNewWeb(intent,getActivity());
							}
						} else {
							try {
								// 根据跳转标识获取对应的类
								String string = IndexSujbectConfig.IndexModel.get(model.getJumpTo());
								if (string == null) {
									return;
								}
								// Class.forName throws ClassNotFoundException when the class
								// cannot be loaded; the catch at the end prints it and ends the
								// tap without navigation.
								Class<?> name = Class.forName(string);
								if (name == null) {
									return;
								}
								if (name
										.getName()
										.equals("com.evnedor.guangdianchenzhou.index.IndexRead")) {
									// 读报
									intent.putExtra("name", "读报");
									intent.setClass(getActivity(),CommonActivity.class);
								} else if ("True".equals(model.getIsDuli())
										&& "News"
												.equals(model.getJumpTo())) {
									intent.putExtra("id", model.getDuliID());
									intent.putExtra("name", model.getModuleName());
									intent.setClass(getActivity(), CommonActivity.class);
								} else if (name
										.getName()
										.equals("com.evnedor.dtactivities.activity.ActivitiesActivity")) {
									intent.putExtra("name", "活动");
									intent.putExtra("packgeName", "com.evnedor.dtactivities.activity.ActivitiesActivity");
									intent.setClass(getActivity(), CommonActivity.class);
								} else if (name
										.getName()
										.equals("com.evnedor.dtnewslist.activity.ActivityNewsFromIndex")) {
									// 加载子栏目
									intent.putExtra("id", model.getReMark());
									intent.putExtra("name", model.getModuleName());
									intent.setClass(getActivity(), ActivityNewsFromIndex.class);
								} else if (name.getName().equals(
										"com.evnedor.guangdianchenzhou.activity.MoreActivity")) {
									// The more page is shown by switching the host HomeActivity to
									// tab 2 rather than starting a new activity; the cast needs
									// this fragment to live in HomeActivity.
									HomeActivity home= (HomeActivity) getActivity();
									home.mViewPager.setCurrentItem(2);
									home.setSelectColor(2);
									return;
								} else if (model.getJumpTo().equals("yaoyaole")) {
									//判断用户是否登录了
									if (Assistant.getUserInfoByOrm(getActivity()) == null) {
										Toast.makeText(getActivity(), "请先登录!",Toast.LENGTH_SHORT).show();
										StartActivityUtils.startLogin(getActivity());
									}else {
										//摇一摇
										intent.setClass(getActivity(), ShakeActivity.class);
										startActivity(intent);
									}
									return;
								}else if (model.getJumpTo().equals("lukuang")) {
									// The traffic page gets a fixed city name and fixed longitude
									// and latitude.
									intent.setClass(getActivity(), TrafficNewActivity.class);
									intent.putExtra("city", "郴州市");
									intent.putExtra("j", 113.039692);
									intent.putExtra("w", 25.814598);
									startActivity(intent);
									return;
								}else if (model.getJumpTo().equals("zswenzheng")) {
									intent.setClass(getActivity(), GovernmentNewsActivity.class);
									intent.putExtra("id", model.getReMark());
									startActivity(intent);
									return;
								}else if ("jibu".equals(model.getJumpTo())&&Assistant.getUserInfoByOrm(getActivity()) == null) {
									Toast.makeText(getActivity(), "请先登录!",Toast.LENGTH_SHORT).show();
									Intent i = new Intent();
									i.setAction("login");
									HomePager.this.startActivity(i);
									return;
								}else {
					                // Any other mapped class is started directly with the module
					                // name as title and its ReMark as LanMuId.
					                intent.putExtra("Title", model.getModuleName());

									intent.putExtra("TitleName", model.getModuleName());
			                         intent.putExtra("LanMuId", model.getReMark());
			                         intent.setClass(getActivity(),name);
								}
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
								return;
							}
							// Only branches that fall through reach this start; those that
							// returned above have already navigated or stopped.
							startActivity(intent);
						}
					} else {
						intent.putExtra("PageUrl", model.getHtmlUrl());
						intent.putExtra("Title", model.getModuleName());
						intent.putExtra("Type", model.getModuleType());
						intent.putExtra("LogoUrl", model.getModuleLogo());
						intent.putExtra("sharesUrl", model.getSharesUrl());
						StartActivityUtils.startNewWeb(intent,getActivity());
					}
				}
			});
			list.add(fm);
		}
		// The offscreen limit equals the page count so every page stays attached and the ViewPager
		// never destroys and re-adds the page views while swiping.
		mPager.setAdapter(new MyAdapter());
		mPager.setOffscreenPageLimit(list.size());
		//添加监听
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onPageSelected(int position) {
				// Highlights the dot whose index matches the selected page and resets every other
				// dot to the normal drawable.
				for (int i = 0; i < dots.size(); i++) {
					if (i==position) {
						dots.get(i).setBackground(getActivity().getResources().getDrawable(R.drawable.dot_foucus));
					}else {
						dots.get(i).setBackground(getActivity().getResources().getDrawable(R.drawable.normal_dot));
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
	
	/**
	 * Pages are the root views of the IndexModelFragment objects, added straight into the
	 * ViewPager without a FragmentManager; isViewFromObject compares by identity because
	 * instantiateItem returns the view itself.
	 */
	class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup)container).addView(list.get(position).mMainView);
			return list.get(position).mMainView;
		}
		
	}
	
	
	// 获得手机顶部状态栏的高度
	public int getStatusBarHeight() {
		// Looks up the platform dimen status_bar_height by name; an identifier of 0 means it was
		// not found and the height stays 0.
		int result = 0;
		// 获得状态栏高度
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}	

	/**
	 * True once ads were received and bound to the carousel; onResume shows the ad area again only
	 * when it is set.
	 */
	private boolean datatrue = false;
		/**
		 * Returns the class name of the top activity of the most recent task, obtained through
		 * getRunningTasks(1), or null when that call returns null; case 1314 compares it with the
		 * host activity's class.
		 */
		private String getTopActivity(Activity context) {
	    	ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    	List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
	    	if (runningTaskInfos != null)
	    		return (runningTaskInfos.get(0).topActivity).getClassName();
	    	else
	    		return null;
		}
		/**
		 * Page dots built by initeOval and recoloured by the pager's page listener.
		 */
		private List<View> dots=new ArrayList<View>();
		/**
		 * When the image setting changed since the last check, the ad area's visibility is
		 * toggled: visible becomes gone, and gone becomes visible only if ads were loaded. It
		 * flips the current state instead of setting it from the new value.
		 */
		@Override
		public void onResume() {
				super.onResume();
		    if (isToNoimg!=WutuSetting.getIsImg()) {
		            isToNoimg=WutuSetting.getIsImg();
		            // 判断广告是否显示
		            if (adLayout.getVisibility()==View.VISIBLE) {
		                adLayout.setVisibility(View.GONE);
		            } else if (datatrue) {
		                adLayout.setVisibility(View.VISIBLE);
		            }
		        }
		}
		/**
		 * Clears the dot row and, for more than one page, builds one 8dp dot per page with a 10dp
		 * left margin, the first one highlighted; a single page leaves the row empty. A missing
		 * drawable is caught and printed.
		 */
		@SuppressLint("NewApi")
		private void initeOval(int num) {
			try {
				ll_oval.removeAllViews();
				if (num!=1) {
					dots.clear();
					for (int i = 0; i < num; i++) {
						View view=new View(getActivity());
						if (i==0) {
							view.setBackground(getActivity().getResources().getDrawable(R.drawable.dot_foucus));
						}else {
							view.setBackground(getActivity().getResources().getDrawable(R.drawable.normal_dot));
						}
						android.widget.LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 8));
						params.leftMargin=DensityUtil.dip2px(getActivity(), 10);
						view.setLayoutParams(params);
						dots.add(view);
						ll_oval.addView(view);
					}
				}
				
			} catch (Resources.NotFoundException e) {

				e.printStackTrace();
			}
		}
		
		//从更多页面返回后重新加载模块
		public void resultFromMore(){
			// Reloads the modules still marked IsDel "True" and rebuilds the pager only when at
			// least one remains, so an empty table leaves the old pages on screen.
			indexModels.clear();
			indexModels=dao.queryForEq("IsDel", "True");
			if (indexModels.size()>0) {
				initPager();
			}
		}
		
	//初始化moudle
		private void getIndexByCache(){

			//查询本地是否有数据
			if (dao.isTableExists()) {
				// Cached modules are built through handler case 1990. With no table or no rows the
				// list is requested from the server, and a 101010 reply whose obj is "true" runs
				// this method again.
				indexModels=dao.queryForEq("IsDel", "True");
					if (indexModels.size()>0) {
						handler.sendEmptyMessage(1990);
						}
					else {
						getDataIndex();
					}
				}else {
					getDataIndex();
				}
		}
	    
	    
	    /**
	     * Binds the views, wires listeners, creates the empty lists and adapters, shows cached
	     * news and starts the first requests and the refresh timer; the lookups need mMainView, so
	     * it runs from onCreateView after inflation.
	     */
	    @Override
	    public void inite() {
	        // 初始化读取Preferences数据库
	        try {
				// IsReadHome is opened before the background city-file load starts; an exception
				// from either is printed and setup carries on.
				mReadPreferences = getActivity().getSharedPreferences("IsReadHome", Context.MODE_PRIVATE);
				readFile();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			ad_fangwen = (RelativeLayout) mMainView.findViewById(R.id.ad_fangwen);
			tv_num = (TextView) mMainView.findViewById(R.id.tv_num);
			mMainView.findViewById(R.id.ll_weather).setOnClickListener(this);
			iv_weather = (ImageView) mMainView.findViewById(R.id.iv_weather);
			tv_weather = (TextView) mMainView.findViewById(R.id.tv_weather);
			view_active = mMainView.findViewById(R.id.view_active);
			
			ad_text = (LinearLayout) mMainView.findViewById(R.id.ad_text);
			ll_lives = (LinearLayout) mMainView.findViewById(R.id.ll_lives);
			ll_lives_02 = (LinearLayout) mMainView.findViewById(R.id.ll_lives_02);
			ll_lives_01 = (RelativeLayout) mMainView.findViewById(R.id.ll_lives_01);
			ll_oval = (LinearLayout) mMainView.findViewById(R.id.ll_oval);
			share = mMainView.findViewById(R.id.home_share);
			// Window size is refreshed before WindowsUtils.width is read below.
			WindowsUtils.getWindowSize(getActivity());
			reload= mMainView.findViewById(R.id.reload_tips);
			//设置监听
			reload.setOnClickListener(this);
			width = WindowsUtils.width;
	        
			// Empty lists are set up front so case 404 and onClick find empty lists rather than
			// null before any reply arrives.
			homeListModels=new ArrayList<HomeListModel>();
			homeActiveModel=new ArrayList<Actives>();
			homeLiveModel=new ArrayList<Live>();
			indexRes=new ArrayList<IndexRes>();
			// Starting value of the image setting, compared again in onResume.
			isToNoimg=WutuSetting.getIsImg();
			iv_img1_status = (ImageView) mMainView.findViewById(R.id.iv_img1_status);
			iv_img1 = (ImageView) mMainView.findViewById(R.id.iv_img1);
			iv_img2 = (ImageView) mMainView.findViewById(R.id.iv_img2);
			iv_img3 = (ImageView) mMainView.findViewById(R.id.iv_img3);
			iv_img1_01 = (ImageView) mMainView.findViewById(R.id.iv_img1_01);
			iv_img1_status_01 = (ImageView) mMainView.findViewById(R.id.iv_img1_status_01);
			iv_img2_02 = (ImageView) mMainView.findViewById(R.id.iv_img2_02);
			iv_img3_02 = (ImageView) mMainView.findViewById(R.id.iv_img3_02);
			tv_img3_text_02 = (TextView) mMainView.findViewById(R.id.tv_img3_text_02);
			tv_img2_text_02 = (TextView) mMainView.findViewById(R.id.tv_img2_text_02);
			tv_img1_text_01 = (TextView) mMainView.findViewById(R.id.tv_img1_text_01);
			//设置监听
			iv_img1.setOnClickListener(this);
			iv_img2.setOnClickListener(this);
			iv_img3.setOnClickListener(this);
			iv_img1_01.setOnClickListener(this);
			iv_img2_02.setOnClickListener(this);
			iv_img3_02.setOnClickListener(this);
			
			tv_img1_text = (TextView) mMainView.findViewById(R.id.tv_img1_text);
			tv_img2_text = (TextView) mMainView.findViewById(R.id.tv_img2_text);
			tv_img3_text = (TextView) mMainView.findViewById(R.id.tv_img3_text);
			newsListView = (MyListView) mMainView.findViewById(R.id.news);
			focusListView = (MyListView) mMainView.findViewById(R.id.focus_news);
			pictureListView = (MyGridView) mMainView.findViewById(R.id.grid_tuji);
			activityGridView = (MyGridView) mMainView.findViewById(R.id.activity);

			activityListview = (MyListView) mMainView.findViewById(R.id.activity_listview);
			grid_jingpin= (MyGridView) mMainView.findViewById(R.id.grid_jingpin);
			
			mPullRefreshScrollView = (PullToRefreshScrollView) mMainView.findViewById(R.id.pull_refresh_scrollview);
			
				// Acts only when the scrolled state changes: the top bar gets alpha 0.9 when
				// scrolled and 1 at the top, and an EventBus MessageEvent with obj 1 or 0 drives
				// the back-to-top button. topView must be set through setTopView before the first
				// scroll event.
				mPullRefreshScrollView.setListener(new PullToRefreshScrollView.ScrollYListener() {
				
				@Override
				public void scrolling(boolean isScroll) {
					if (isScroll != scrolled) {
						scrolled = isScroll;
						topView.setAlpha(isScroll ? 0.9f : 1);
						MessageEvent messageEvent = new MessageEvent(EventAPI.HOME_ACTIVITY_BUTTON_TAP_SHOW_BACK_TO_TOP);
						messageEvent.setObj(isScroll ? 1 : 0);
						EventBus.getDefault().post(messageEvent);
					}
				}
				
				@Override
				public void hide(boolean isHide) {
					if (isHide) {
						share.setVisibility(View.GONE);
					}else {
						share.setVisibility(View.VISIBLE);
					}
					
					
				}
			});
			
			
			mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
			mPullRefreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {

				@Override
				public void onPullEvent(PullToRefreshBase<ScrollView> refreshView,
						PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				}
			});
			
			
			
			
	        try {
	            sp = getActivity()
	                    .getSharedPreferences("SPNews",
	                            Activity.MODE_PRIVATE);
	            // 判断是否为app安装后的初次启动
	            // 如果之前没有保存随机数，则表示为初次启动app
	            if(sp.getString("RANDOMNUM", "").length()<1){
	            	// On first launch RANDOMNUM is empty, so starting values are written; case
	            	// 1001 then compares the server number with "-1", and any other number makes
	            	// it download the ad list.
	            	SharedPreferences.Editor editor = sp.edit();
	            	editor.putString("CHID", "0");
	                editor.putString("RANDOMNUM", "-1");
	            	editor.commit();
	            }
	        } catch (Exception e) {
	        }

			ll_jingpin= (LinearLayout) mMainView.findViewById(R.id.ll_jingpin);
			ll_item = (LinearLayout) mMainView.findViewById(R.id.ll_item);
			
			mMainView.findViewById(R.id.iv_msg).setOnClickListener(HomePager.this);
			mMainView.findViewById(R.id.iv_scan).setOnClickListener(HomePager.this);
			mMainView.findViewById(R.id.iv_sousuo).setOnClickListener(this);
			mMainView.findViewById(R.id.tv_more_images).setOnClickListener(this);
			mMainView.findViewById(R.id.tv_more_news).setOnClickListener(this);
			mMainView.findViewById(R.id.tv_more_activity).setOnClickListener(this);
			mMainView.findViewById(R.id.tv_more_focus).setOnClickListener(this);
			share.setOnClickListener(this);
			
			// The five list initialisers create the lists and adapters that getCache clears and
			// fills, so getCache must come after them.
			initTitleBar();			
			initADView();
			getADViewFlag();
			initeToutiao();
			
			initeNews();
	        initFocus();
	        initePicture();
	        initeActivity();
	        
			getCache();
			
	        Assistant.IsConnect(handler);
	        // one refresh timer per fragment, however often its view is made again
	        handler.removeMessages(1314);
	        // The delay is 1000 * 60 * 15 = 900000 ms, fifteen minutes, and case 1314 re-arms it
	        // after each tick.
	        handler.sendEmptyMessageDelayed(1314, 1000 * 60 * 15);
	    }
		private void initeScrollView() {
			// Only finds the rolling banner view; case 100 gives it an adapter later.
			tbView = (DTAdverView) mMainView.findViewById(R.id.dtadver);
		}

		private View topView;
		private boolean scrolled;

		/**
		 * Bar whose alpha the scroll listener changes; it must be set before the user scrolls.
		 */
		public void setTopView(View topView) {
			this.topView = topView;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Removing the pending tick stops the fifteen-minute refresh while the view is gone;
			// inite arms it again when the view is made.
			handler.removeMessages(1314);
		}

		public void autoRefresh() {
			// Null guard for calls that arrive before onCreateView has found the pull-to-refresh
			// view.
			if (mPullRefreshScrollView != null) {
				mPullRefreshScrollView.setRefreshing();
			}
		}

		@Override
		protected void handleMessageEventWithFlag(int flag) {
			// Flag 10001 scrolls the inner ScrollView back to the top.
			if (flag == 10001 && mPullRefreshScrollView != null) {
				mPullRefreshScrollView.getRefreshableView().scrollTo(0, 0);
			}
		}
		/**
		 * 获取缓存新闻数据
		 */
		private void getCache() {
			// The DAO is created once and reused on later calls.
			if (new_index_news_list == null) {
				new_index_news_list = getHelper().getMode(
						CJIndexNewsListModel.class);
			}
			// 清除原有数据
			news.clear();
			focusNews.clear();
			pictureNews.clear();

			activitys.clear();
			toutiaoLists.clear();

			// newsType selects the list: 1 main news, 2 focus, 3 pictures, 4 activities, 5
			// headlines.
			news = new_index_news_list.queryForEq("newsType", "1");

			focusNews = new_index_news_list.queryForEq("newsType", "2");
			pictureNews = new_index_news_list.queryForEq("newsType", "3");
			
			
			activitys = new_index_news_list.queryForEq("newsType", "4");

			toutiaoLists = new_index_news_list.queryForEq("newsType", "5");

				// A network fetch happens when either the main news or the focus list is empty;
				// empty picture, activity or headline lists alone do not trigger one.
				if (news.size() == 0 || focusNews.size()==0) {
					getData();

				} else {
					handler.sendEmptyMessage(400);
				}
		}
		/**
		 * The search icon opens search through StartActivityUtils.
		 */
		private void initTitleBar() {
			iv_search = (ImageView) mMainView.findViewById(R.id.iv_search);
			iv_search.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					StartActivityUtils.startSearch(intent,getActivity());
				}
			});
		}
		
		/**
		 * Activity grid with an empty list; a click opens the item and marks isRead only in
		 * memory, without writing to IsReadHome.
		 */
		private void initeActivity() {

			activitys = new ArrayList<CJIndexNewsListModel>();
			activityAdapter = new MyGridVewAdapter(getActivity(), activitys);
			activityGridView.setAdapter(activityAdapter);
			activityGridView.setAdapter(activityAdapter);
			activityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					StartActivityUtils.homeToLanmu(getActivity(), activitys.get(position));
					activitys.get(position)
							.setIsRead("true");
					
				}
			});
		}


		/**
		 * Redraws the row every time, then records the GUID in IsReadHome only when the stored
		 * value is not already equal to it.
		 */
		private void saveReadState(ActivityNormalAdapter adapter,
        CJIndexNewsListModel cjIndexNewsListModel, View view, int position) {
        adapter.updateView(position, view, cjIndexNewsListModel);
        if (!mReadPreferences
                .getString(
                        cjIndexNewsListModel.getResourceGUID(),
                        "")
                .trim()
                .equals(cjIndexNewsListModel.getResourceGUID())) {
            mReadPreferences
                    .edit()
                    .putString(
                    		cjIndexNewsListModel.getResourceGUID(),
                    		cjIndexNewsListModel.getResourceGUID())
                    .commit();
        }
    }
		
		/**
		 * Picture grid with an empty list; a click opens the item and marks isRead only in memory.
		 */
		private void initePicture() {
			
			pictureNews = new ArrayList<CJIndexNewsListModel>();
			pictureNewsAdapter = new MyGridVewAdapter(getActivity(), pictureNews);
			pictureListView.setAdapter(pictureNewsAdapter);
			pictureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					StartActivityUtils.homeToLanmu(getActivity(), pictureNews.get(position));
					pictureNews.get(position)
							.setIsRead("true");
				}
			});
		}

		
		/**
		 * Focus list with an empty list; a click opens the item, marks it read and records it
		 * through saveReadState.
		 */
		private void initFocus() {
			
			focusNews = new ArrayList<CJIndexNewsListModel>();
			focusNewsAdapter = new CJIndexNewsAdapter(getActivity(), focusNews,getFragmentManager());
			focusListView.setAdapter(focusNewsAdapter);
			focusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					StartActivityUtils.homeToLanmu(getActivity(), focusNews.get(position));
					//更新已读状态
					CJIndexNewsListModel cjIndexNewsListModel = focusNews
	                        .get(position);
					cjIndexNewsListModel.setIsRead("true");
	                saveReadState(focusNewsAdapter, cjIndexNewsListModel,
	                        view, position);
				}

			});
		}
		
		/**
		 * Main news list with an empty list; a click opens the item, marks it read and records it
		 * through saveReadState.
		 */
		private void initeNews() {
			
			news = new ArrayList<CJIndexNewsListModel>();
			mNewsAdapter = new CJIndexNewsAdapter(getActivity(), news,getFragmentManager());
			newsListView.setAdapter(mNewsAdapter);
			newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					StartActivityUtils.homeToLanmu(getActivity(), news.get(position));
					//更新已读状态
					CJIndexNewsListModel cjIndexNewsListModel = news
	                        .get(position);
					cjIndexNewsListModel.setIsRead("true");
					saveReadState(mNewsAdapter, cjIndexNewsListModel,
	                        view, position);
					Log.d("xf", id + "=====");
				}

				
			});
		}
		/**
	     * 保存数据库状态和更改已读状态
	     *
	     * @param cjIndexNewsListModel
	     * @param view
	     * @param position
	     */
	    private void saveReadState(CJIndexNewsAdapter adapter,
	            CJIndexNewsListModel cjIndexNewsListModel, View view, int position) {
	        // Records and redraws only on the first read: when IsReadHome already holds the GUID,
	        // nothing is written and the row is not updated again. The stored value is trimmed
	        // before the comparison, and commit writes synchronously.
	        if (!mReadPreferences
	                .getString(
	                        cjIndexNewsListModel.getResourceGUID(),
	                        "")
	                .trim()
	                .equals(cjIndexNewsListModel.getResourceGUID())) {
	            mReadPreferences
	                    .edit()
	                    .putString(
	                    		cjIndexNewsListModel.getResourceGUID(),
	                    		cjIndexNewsListModel.getResourceGUID())
	                    .commit();
	            adapter.updateView(position, view, cjIndexNewsListModel);
	        }
	    }
		/**
		 * Pull-down writes the current time into the header and sets the header texts, then
		 * requests the ad comparison, modules, home news and weather again; each reply comes back
		 * to handler. Pull-up does nothing.
		 */
		private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					final PullToRefreshBase<ScrollView> refreshView) {

				String label = DateTool.getCurrentTime();
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				mPullRefreshScrollView.getLoadingLayoutProxy().setTextTypeface(Typeface.SERIF);
				mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				// 更新数据
				getADViewFlag();
				getDataIndex();
				getData();
				getWeather();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			
			}
		};
		
		private void initADView() {
			adLayout = (RelativeLayout) mMainView.findViewById(R.id.ad_news);
			ad_title_linear=(LinearLayout) mMainView.findViewById(R.id.ad_title_linear);

	        //初始化广告图片切换控件
	    	adgallery = (MyAdGallery) mMainView.findViewById(R.id.adgallery);
	    	// The carousel is full width with a 16:9 height and the title strip is one sixth of
	    	// that, aligned to its bottom; for a width of 1080, 1080 * 9 / 16 = 607 and 607 / 6 =
	    	// 101 in integer division.
	    	RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
	    			DisplayMetricsTool.getWidth(getActivity()),
	    			DisplayMetricsTool.getWidth(getActivity())*9/16/6);
	    	RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
	    			DisplayMetricsTool.getWidth(getActivity()),
	    			DisplayMetricsTool.getWidth(getActivity())*9/16);
	    	adgallery.setLayoutParams(params);
	    	layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.adgallery);
	    	ad_title_linear.setLayoutParams(layoutParams);
	    	ovalLayout=(LinearLayout) mMainView.findViewById(R.id.ovalLayout);
	        txtADTitle = (TextView) mMainView.findViewById(R.id.adtitle);
	        //首次启动时，广告默认为隐藏状态
	        adLayout.setVisibility(View.GONE);
		}

		private RelativeLayout adLayout;
	    
		private void initeModeul(LayoutInflater inflater) {

			// The DAO must exist before getIndexByCache queries it.
			dao=getHelper().getMode(IndexModel.class);
			
	        mPager = (ViewPager) mMainView.findViewById(R.id.viewpager);
	        getIndexByCache();
			
		}
		
	    private void getDataIndex(){
	    	
	    	// The module list reply goes to handler through the Messenger, with the GET_INDEX
	    	// request ids.
	    	String url = API.COMMON_URL + "Interface/IndexModule.ashx?action=GetIndexMouble&StID=0";
			requestData(getActivity(),url,
					new Messenger(handler),
					API.GET_INDEX,
					API.GET_INDEX_MESSENGER,
					IndexHttpService.class);
		}
	    
	    @Override
	    public void onPause() {
	    	// Reset so the reload tips can appear again for the first failure after the screen
	    	// returns.
	    	isFirst = true;
	    	super.onPause();
	    }
	    
		/**
		 * Runs on the thread that created the fragment, so service replies and posted codes update
		 * views here; each case keys off msg.what.
		 */
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				
				case 100://首页数据请求成功
					if(reload != null){
						reload.setVisibility(View.GONE);
					}
					// The reply carries one parcelable list whose first element is the ArrayList
					// of HomeListModel, and only that list's first model is used in this case.
					homeListModels=(ArrayList<HomeListModel>) 
							msg.getData().getParcelableArrayList("list").get(0);
					
					//活动
					homeActiveModel=homeListModels.get(0).getActives();
					// The read count, view_active and banner change only when there are actives;
					// with none, the previous banner stays.
					if (homeActiveModel!=null&&homeActiveModel.size()>0) {
						
					//访问量
					if (!"".equals(homeListModels.get(0).getAllReadNum()) && homeListModels.get(0).getAllReadNum()!=null) {
						ad_fangwen.setVisibility(View.VISIBLE);
						tv_num.setText(homeListModels.get(0).getAllReadNum()+"万");
					}else {
						ad_fangwen.setVisibility(View.GONE);
					}
					if (homeActiveModel.size()==0) {

						ad_text.setVisibility(View.GONE);
					}else {

						view_active.setVisibility(View.VISIBLE);
					}
					
					jd_adapter=new JDViewAdapter(getActivity(), homeActiveModel);
					jd_adapter.setOnItemClick(new JDViewAdapter.OnItemClick() {
						
						@Override
						public void onItemClick(Actives model) {
							Actives actives = model;
							//类型7为网页
							if (actives.getIndexType()!=null&&"7".equals(actives.getIndexType())) {
								Intent intent=new Intent();
								intent.setClass(getContext(), NewsWebView.class);
								intent.putExtra("Title", actives.getActiveName());
								intent.putExtra("PageUrl", actives.getActiveUrl());
								startActivity(intent);
							}else {
								
								//类型6为直播
								if (actives.getIndexType()!=null&&"6".equals(actives.getIndexType())) {
									if ("2".equals(actives.getLiveType())) {
										// 音频
										Intent inten = new Intent();
										inten.putExtra("VideoUrl",
												actives.getVideoUrl());
										inten.putExtra("RTMPUrl", actives
												.getLiveRTMPUrl());
										inten.putExtra("ID", actives.getID());
										inten.putExtra("channelName", actives
												.getLiveChannelName());
										inten.putExtra("startTime", actives
												.getLiveBeginDate());
										inten.putExtra("status", actives
												.getLiveBeginStatus());
										inten.putExtra("livelink", actives
												.getLiveLink());
										inten.setClass(getActivity(),
												LiveAudioActivity.class);
										startActivity(inten);
									} else if ("3".equals(actives
											.getLiveType())) {
										Intent inten = new Intent();
										inten.putExtra("VideoUrl",
												actives.getVideoUrl());
										inten.putExtra("RTMPUrl", actives
												.getLiveRTMPUrl());
										inten.putExtra("PicPath", actives
												.getLiveImageUrl());
										inten.putExtra("ID", actives.getID());
										inten.putExtra("livename", actives
												.getLiveChannelName());
										inten.putExtra("startTime", actives
												.getLiveBeginDate());
										inten.putExtra("status", actives
												.getLiveBeginStatus());
										inten.putExtra("livelink", actives
												.getLiveLink());
										inten.putExtra("liveType", 2);
										inten.setClass(getActivity(),
												LiveMainActivity.class);
										startActivity(inten);
									}
								} else {
									Intent intent=new Intent();
									intent.setClass(getContext(), NewsWebView.class);
									intent.putExtra("Title", actives.getActiveName());
									intent.putExtra("PageUrl", actives.getActiveUrl());
									startActivity(intent);
								}
							}
						}
					});
					tbView.setAdapter(jd_adapter);
					tbView.start();
					}
					//直播列表 设置数据
					homeLiveModel=homeListModels.get(0).getLive();
					indexRes=homeListModels.get(0).getIndexRes();
					// Row choice: at least one live and at least two resources use the three-tile
					// row; exactly one live and no resource, or no live and one resource, use the
					// single tile; no live and exactly two resources use the two-tile row. Other
					// mixes, such as one live and one resource or two lives and none, hide all
					// rows.
					if (homeLiveModel.size()>=1&&indexRes.size()>=2) {
						LiveBeginStatus = homeLiveModel.get(0).getLiveBeginStatus();
						LiveType = homeLiveModel.get(0).getLiveType();
						ll_lives.setVisibility(View.VISIBLE);
						view_active.setVisibility(View.VISIBLE);
						ll_lives_01.setVisibility(View.GONE);
						ll_lives_02.setVisibility(View.GONE);
						iv_img1_status_01.setVisibility(View.VISIBLE);
						
						tv_img1_text.setVisibility(View.VISIBLE);
						tv_img2_text.setVisibility(View.VISIBLE);
						tv_img3_text.setVisibility(View.VISIBLE);
						
						tv_img1_text.setText(homeLiveModel.get(0).getLiveChannelName());
						tv_img2_text.setText(indexRes.get(0).getTitle());
						tv_img3_text.setText(indexRes.get(1).getTitle());
						
						ImgTool.getInstance().loadImg(homeLiveModel.get(0).getLiveImageUrl(),
								iv_img1);
						ImgTool.getInstance().loadImg(indexRes.get(0).getSmallPicUrl(),
								iv_img2);
						ImgTool.getInstance().loadImg(indexRes.get(1).getSmallPicUrl(),
								iv_img3);
						
						// Status "0" and "1" get their own icons; any other value, null included,
						// gets the third icon.
						if ("0".equals(LiveBeginStatus)) {
							// 开始
							iv_img1_status.setImageResource(R.mipmap.dt_standard_kaishi_h);
						} else if ("1".equals(LiveBeginStatus)) {
							// 直播
							iv_img1_status.setImageResource(R.mipmap.dt_standard_zhibo_h);
						} else {
							// 回放
							iv_img1_status.setImageResource(R.mipmap.dt_standard_huikan_h);
						}
					}else if(homeLiveModel.size()==1&&indexRes.size()==0){
						LiveBeginStatus = homeLiveModel.get(0).getLiveBeginStatus();
						LiveType = homeLiveModel.get(0).getLiveType();
						ll_lives.setVisibility(View.GONE);
						ll_lives_01.setVisibility(View.VISIBLE);
						ll_lives_02.setVisibility(View.GONE);
						view_active.setVisibility(View.VISIBLE);
						iv_img1_status_01.setVisibility(View.VISIBLE);
						tv_img1_text_01.setVisibility(View.VISIBLE);
						tv_img1_text_01.setText(homeLiveModel.get(0).getLiveChannelName());
						ImgTool.getInstance().loadImg(homeLiveModel.get(0).getLiveImageUrl(),
								iv_img1_01);
						if ("0".equals(LiveBeginStatus)) {
							// 开始
							iv_img1_status_01.setImageResource(R.mipmap.dt_standard_kaishi_h);
						} else if ("1".equals(LiveBeginStatus)) {
							// 直播
							iv_img1_status_01.setImageResource(R.mipmap.dt_standard_zhibo_h);
						} else {
							// 回放
							iv_img1_status_01.setImageResource(R.mipmap.dt_standard_huikan_h);
						}
					}else if (homeLiveModel.size()==0&&indexRes.size()==2) {
						ll_lives.setVisibility(View.GONE);
						ll_lives_01.setVisibility(View.GONE);
						ll_lives_02.setVisibility(View.VISIBLE);
						view_active.setVisibility(View.VISIBLE);
						tv_img2_text_02.setVisibility(View.VISIBLE);
						tv_img3_text_02.setVisibility(View.VISIBLE);
						tv_img2_text_02.setText(indexRes.get(0).getTitle());
						tv_img3_text_02.setText(indexRes.get(1).getTitle());
						ImgTool.getInstance().loadImg(indexRes.get(0).getSmallPicUrl(),
								iv_img2_02);
						ImgTool.getInstance().loadImg(indexRes.get(1).getSmallPicUrl(),
								iv_img3_02);
					}else if (homeLiveModel.size()==0&&indexRes.size()==1) {
						ll_lives.setVisibility(View.GONE);
						ll_lives_01.setVisibility(View.VISIBLE);
						ll_lives_02.setVisibility(View.GONE);
						view_active.setVisibility(View.VISIBLE);
						ImgTool.getInstance().loadImg(indexRes.get(0).getSmallPicUrl(),
								iv_img1_01);
						// The single tile shows a resource here, so its live status icon is
						// hidden.
						iv_img1_status_01.setVisibility(View.GONE);
						tv_img1_text_01.setText(indexRes.get(0).getTitle());
					}else {
						ll_lives.setVisibility(View.GONE);
						ll_lives_01.setVisibility(View.GONE);
						ll_lives_02.setVisibility(View.GONE);
					}
				
					
					//头条
					toutiaoLists=homeListModels.get(0).getResTouTiao();
					if(toutiaoLists.size()>0){//新闻数据不为空
					    	mToutiaoAdapter.setData(toutiaoLists);
							mToutiaoAdapter.notifyDataSetChanged();
					    }
					//要闻
					news=homeListModels.get(0).getResList();//新闻列表
					if(news.size()>0){//新闻数据不为空
				    	mNewsAdapter.setData(news);
						mNewsAdapter.notifyDataSetChanged();
				    }
					
					//关注
					focusNews=homeListModels.get(0).getResHotList();//热文
					if(focusNews.size()>0){//新闻数据不为空
				    	focusNewsAdapter.setData(focusNews);
						focusNewsAdapter.notifyDataSetChanged();
				    }

					//图集
					pictureNews=homeListModels.get(0).getResImagesList();//图片
			        if(pictureNews.size()>0){//新闻数据不为空
				    	pictureNewsAdapter.setData(pictureNews);
						pictureNewsAdapter.notifyDataSetChanged();
				    }

					//活动
					activitys=homeListModels.get(0).getActiveList();
			        tempList.clear();
			        if(activitys.size()>0){//新闻数据不为空
				    	activityAdapter.setData(activitys);
						activityAdapter.notifyDataSetChanged();
				    }
					break;
				case 400://显示缓存数据
					// Shows the lists that getCache loaded from the table; empty lists leave their
					// adapters unchanged.
					if(reload != null){
						reload.setVisibility(View.GONE);
					}
			        if(toutiaoLists.size()>0){//新闻数据不为空
				    	mToutiaoAdapter.setData(toutiaoLists);
						mToutiaoAdapter.notifyDataSetChanged();
				    }

			        if(news.size()>0){//新闻数据不为空
				    	mNewsAdapter.setData(news);
						mNewsAdapter.notifyDataSetChanged();
				    }
			        
			        if(focusNews.size()>0){//新闻数据不为空
				    	focusNewsAdapter.setData(focusNews);
						focusNewsAdapter.notifyDataSetChanged();
				    }

			        if(pictureNews.size()>0){//新闻数据不为空
				    	pictureNewsAdapter.setData(pictureNews);
						pictureNewsAdapter.notifyDataSetChanged();
				    }
			        
			        tempList.clear();
			        if(activitys.size()>0){//新闻数据不为空
				    	activityAdapter.setData(activitys);
						activityAdapter.notifyDataSetChanged();
				    }

					break;
	            	case 404:
	            		// The first failure while no home data has arrived since the last pause
	            		// shows the reload tips; later failures only stop the reload spinner if it
	            		// is running and restore the button image.
	            		if(reload != null&&isFirst&&homeListModels!=null&&homeListModels.size()==0){
							reload.setVisibility(View.VISIBLE);
							isFirst=false;
						}else{
							if(animationDrawable != null && animationDrawable.isRunning()){
								animationDrawable.stop();
								reload.clearAnimation();
								reloadImageView.setImageDrawable(getResources().getDrawable(R.drawable.bt_reload_dn));
							}
						}
						// The pull animation ends and msg.obj is shown as the toast text.
						mPullRefreshScrollView.onRefreshComplete();
		            	Toast.makeText(getActivity(),
		    					(CharSequence) msg.obj, Toast.LENGTH_SHORT).show();

	            		break;
	            	case 500:
	            		try {
							// The weather reply's first list element is a list of WeatherBean; the
							// temperature is shown with ℃ appended, for example "25" becomes
							// "25℃". Any exception, such as an empty forecast list, is printed and
							// leaves the widget as it was.
							weatherList=(List<WeatherBean>) msg.getData().getParcelableArrayList("list").get(0);
			            	if(weatherList.size()>0){
			            		
			            		tianQiBeans=weatherList.get(0).getList();
			            		
		            			tv_weather.setText(weatherList.get(0).getWendu()+"℃");
		            			String weather=tianQiBeans.get(0).getWenlaitianqi();
				            	jieWeather(weather,iv_weather);
			            	}
						} catch (Exception e) {
							e.printStackTrace();
						}
	            		break;
	            case 999 :

	            	//如果有网络，这启动刷新
	                if (Assistant.IsContectInterNet2(getActivity())) {
	                    mPullRefreshScrollView.setRefreshing();
	                }
	            break; 
				 case 1000://广告列表
				    
		        	// An answer of 暂无更多数据 hides the ads; 清空 first deletes this channel's cached
		        	// ads, then any ads in the reply are shown. Any exception is swallowed,
		        	// leaving the ad area as it was.
		        	mPullRefreshScrollView.onRefreshComplete();
		        	try {
				    if(msg.obj.toString().equals("暂无更多数据")){
		                    datatrue = false;
		                    adLayout.setVisibility(View.GONE);
				    }else{
				    	// Final copy so the click listener below can index the ads of this reply.
				    	final ArrayList<ADModel> alADCacheData = new ArrayList<ADModel>();
				    	RuntimeExceptionDao<ADModel, String> adList = getHelper().getMode(ADModel.class);
				    	if (msg.obj.toString().equals("清空")) {
				    		adList.delete(adList.queryForEq("ChID", lanmuID));
				    	}
				    	ArrayList<ADModel> tempADCacheData = (ArrayList<ADModel>) msg.getData().getParcelableArrayList("list").get(0);
				    	if (tempADCacheData.size() > 0) {
				    		alADCacheData.clear();
				    		alADCacheData.addAll(tempADCacheData);
		                    //判斷是否 顯示廣告
		                    if(isToNoimg){
		                    	adLayout.setVisibility(View.VISIBLE);
		                    }
		                    datatrue=true;
		                adImageURL = new String[alADCacheData.size()];
		                adTitle = new String[alADCacheData.size()];
		                    for (int i = 0; i < alADCacheData.size(); i++) {
		    	    		adImageURL[i]=alADCacheData.get(i).getImgUrl();
		    	    		adTitle[i] = alADCacheData.get(i).getADName();
		                    }
		                    // Starts the carousel with the image URLs and titles, the dot
		                    // drawables and the title view.
		                    adgallery.start(getActivity(), adImageURL, new int[]{}, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, txtADTitle, adTitle);

		                    adgallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
		    	    		// The tapped ad's target is saved in the fields first, then the click
		    	    		// is sent for statistics with getADClickResult.
		    	    		public void onItemClick(int curIndex) {
		    	    			
				    	    	LinkTo = alADCacheData.get(curIndex).getLinkTo();
				    	    	LinkUrl = alADCacheData.get(curIndex).getLinkUrl();
				    	    	ChID = alADCacheData.get(curIndex).getChID();
				    	    	ADFor = alADCacheData.get(curIndex).getADFor();
		                          adName = alADCacheData.get(curIndex).getADName();
		                          imgLogo = alADCacheData.get(curIndex).getImgUrl();
		                          
		                          getADClickResult(alADCacheData.get(curIndex).getID(), alADCacheData.get(curIndex).getADName());
		    	    		}
			    	    });
				    	} else {
				    		datatrue = false;
				    		adLayout.setVisibility(View.GONE);
				    	}
				       
				    }
		        	} catch (Exception e) {
		        	}
		            
		            break;
				// If msg.obj is not 暂无更多数据, the first string of the reply is compared with the
				// stored RANDOMNUM, read with "none" as default. For example, stored "-1" and a
				// server value "37" differ, so "37" and the channel are saved and the ad list is
				// downloaded; a later reply of "37" binds the cached ads instead.
				case 1001://广告比对结果
					mPullRefreshScrollView.onRefreshComplete();
					try {
						adData = (ArrayList<String>) msg.getData().getParcelableArrayList("list").get(0);
						if (!msg.obj.toString().equals("暂无更多数据")) {
							String strRandomNum = sp.getString("RANDOMNUM", "none");
							String tempRandomNum = adData.get(0).toString();
							// 随机数变化说明广告有更新
							if (!tempRandomNum.equals(strRandomNum)) {
								strRandomNum = adData.get(0).toString();
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("RANDOMNUM", strRandomNum);
								editor.putString("CHID", lanmuID);
								editor.commit();
								getDataByADType();
							} else {
								bindADCacheData();
							}
						}
					} catch (Exception e) {
					}
					break;
				case 1002://广告点击统计完成后跳转
					try {
						// ADFor picks the ad kind and LinkTo the target. Kinds 1 and 4 open a news
						// detail for LinkTo 1 and a channel for LinkTo 2, kind 2 does not
						// navigate, and kind 3 opens a web page for LinkTo 1 or the activity page
						// for LinkTo 2. Any exception is swallowed and no page opens.
						if (ADFor.equals("1")) {
							if (LinkTo.equals("1")) {
								// LinkUrl holds type and GUID separated by a comma: "1,abc" gives
								// ResourceType "1" and ID "abc"; a value without a comma throws
								// and is swallowed.
								String[] LinkUrls = LinkUrl.split(",");
								String strTempID = LinkUrls[0];
								String strTempGUID = LinkUrls[1];
								Intent intent = new Intent(getActivity(), TestNewsDetailActivity.class);
								intent.putExtra("ID", strTempGUID);
								intent.putExtra("ResourceType", strTempID);
								intent.putExtra("type", 1);
								startActivity(intent);
							} else if (LinkTo.equals("2")) {
								Intent intent = new Intent(getActivity(), NewsTheme.class);
								intent.putExtra("LanMuId", ChID);
								intent.putExtra("TitleName", "新闻列表");
								startActivity(intent);
							}
						} else if (ADFor.equals("2")) {
							// 该类广告不跳转
						} else if (ADFor.equals("3")) {
							if (LinkTo.equals("1")) {
								Intent intent = new Intent(getActivity(), NewsWebView.class);
								if (!TextUtils.isEmpty(adName)) {
									intent.putExtra("Title", adName);
								} else {
									intent.putExtra("Title", "网页新闻");
								}
								intent.putExtra("PageUrl", LinkUrl);
								intent.putExtra("LogoUrl", imgLogo);
								startActivity(intent);
								// Cleared after use so the next ad without a name falls back to
								// the default title.
								adName = "";
								imgLogo = "";
							} else if (LinkTo.equals("2")) {
								Intent intent = new Intent(getActivity(), CommonActivity.class);
								intent.putExtra("name", "活动");
								startActivity(intent);
							}
						} else if (ADFor.equals("4")) {
							if (LinkTo.equals("1")) {
								String[] LinkUrls = LinkUrl.split(",");
								String strTempID = LinkUrls[0];
								String strTempGUID = LinkUrls[1];
								Intent intent = new Intent(getActivity(), TestNewsDetailActivity.class);
								intent.putExtra("ID", strTempGUID);
								intent.putExtra("ResourceType", strTempID);
								intent.putExtra("type", 1);
								startActivity(intent);
							} else if (LinkTo.equals("2")) {
								Intent intent = new Intent(getActivity(), NewsListActivity.class);
								intent.putExtra("lanmuChID", ChID);
								intent.putExtra("ChannelName", "新闻列表");
								startActivity(intent);
							}
						}
					} catch (Exception e) {
					}
					break;
	            case 1003:
	                // Shows the ads cached in the local table, or asks the server when none are
	                // cached.
	                bindADCacheData();
	            break;
	            case 1314 :
	            	
					// Refreshes only when the top activity of the current task is this fragment's
					// host activity; either way the next tick is scheduled fifteen minutes ahead.
					String act = getTopActivity(getActivity());
					String theFragmentName = getActivity().getClass().getName();
					if (!TextUtils.isEmpty(act)) {
						if(act.equals(theFragmentName)){
							mPullRefreshScrollView.setRefreshing();
				            Log.d("xf", "Refreshing");
						}
					}

					handler.sendEmptyMessageDelayed(1314, 1000 * 60 * 15);
					break;
				
				case 1990:
					initPager();
					break;
	            case 66666://广告所用到的id的缓存
	            	// Re-checks the ads only when a connection is present.
	            	if (Assistant.IsContectInterNet2(getActivity())) {
	            		getADViewFlag();
	            	}
				  break;
	            case 101010:
	            	// Ends the pull animation; the obj "true" means the module list may be read
	            	// from the cache again.
	            	mPullRefreshScrollView.onRefreshComplete();

	                if ("true".equals(msg.obj)) {
	                  // 查询取本地数据
	                  getIndexByCache();
	                  
	                }
	            break;
		            case 666666:
		            // Shows the ad area without checking the image setting; bindADCacheData posts
		            // this code only when that setting is true and the area is hidden.
		            mPullRefreshScrollView.onRefreshComplete();

		            adLayout.setVisibility(View.VISIBLE);
	                adImageURL = new String[adCacheData.size()];
	                adTitle = new String[adCacheData.size()];

		            datatrue = true;

	    	        for (int i = 0; i < adCacheData.size(); i++) {
	    	    		adImageURL[i]=adCacheData.get(i).getImgUrl();
	    	    		adTitle[i] = adCacheData.get(i).getADName();
	    	    		
	                }
	    	        adgallery.start(getActivity(), adImageURL, new int[]{}, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, txtADTitle, adTitle);

	                adgallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
	    	    		public void onItemClick(int curIndex) {
	    	    			
	    	    	    	// Unlike case 1000, this listener does not set imgLogo, so case 1002
	    	    	    	// uses the value left from earlier.
	    	    	    	LinkTo = adCacheData.get(curIndex).getLinkTo();
	    	    	    	LinkUrl = adCacheData.get(curIndex).getLinkUrl();
	    	    	    	ChID = adCacheData.get(curIndex).getChID();
	    	    	    	ADFor = adCacheData.get(curIndex).getADFor();
			    	    	adName = adCacheData.get(curIndex).getADName();
			    	    	
			    	    	getADClickResult(adCacheData.get(curIndex).getID(), adCacheData.get(curIndex).getADName());
	    	    	    	
	    	    		}
		    	    });
		            
		            break;

	            	case  996633:
	            		// The city name loses everything from the first 市 on, so "郴州市" becomes
	            		// "郴州"; the last entry of cityBeans whose name equals it sets city_code,
	            		// and with no match the current code is kept before the weather request.
	            		weatherList=new ArrayList<WeatherBean>();
	            		tianQiBeans=new ArrayList<TianQiBean>();

	            		if(myApplication.city!=null){

							city=myApplication.city;
							int end = city.indexOf("市");
							if (end >= 0) {
								city=city.substring(0, end);
							}
						}

						if (cityBeans.size()>0) {

							for(int i=0;i<cityBeans.size();i++){

								if (city.equals(cityBeans.get(i).getName())) {

									city_code=cityBeans.get(i).getId();
								}
							}
						}
						getWeather();
	            		
	            		break;
				default:
					mPullRefreshScrollView.onRefreshComplete();
					break;
				}
				
				
				
			}
		};
		
		/**
		 * ADFor starts empty and LinkTo starts null, so case 1002 does nothing before an ad has
		 * been tapped.
		 */
		private String ADFor = "";
		private String LinkTo;
		/**
		 * 比对广告数据是否有更新
		 * 
		 */
		private void getADViewFlag() {
			// Asks whether the ads of type 4 in this channel changed; the answer comes back as
			// case 1001.
			String URL = API.COMMON_URL + "interface/CompareAPI.ashx?action=CompareData";
			String StID = "0";
			String ChID = lanmuID;
			String ADType = "4";
			String sign = API.sign;
			get_ad_compare(getActivity(), URL, StID, ChID,ADType,sign, new Messenger(handler));
			
		}
		 
		/**
		 * 请求广告比对接口
		 * 
		 * @param context
		 *            上下文
		 * @param url
		 *            广告调用接口
		 * @param StID
		 *            站点ID
		 * @param ChID
		 *            栏目ID
		 * @param ADType
		 *            广告类型
		 * @param sign
		 *            签名
		 * @param messenger
		 *            消息处理
		 */
		public void get_ad_compare(Context context, String url, String StID, String ChID, String ADType, String sign,
				Messenger messenger) {
		
			// ADHttpService gets the request fields and the Messenger under
			// ADAPI.AD_COMPARE_MESSAGE, with api set to 1001, the same code that case 1001
			// handles.
			Intent intent = new Intent(context, ADHttpService.class);
			
			intent.putExtra("api", 1001);
			intent.putExtra(ADAPI.AD_COMPARE_MESSAGE, messenger);
			intent.putExtra("url", url);
			intent.putExtra("StID", StID);
			intent.putExtra("ADType", ADType);
			intent.putExtra("ChID", ChID);
			intent.putExtra("sign", sign);
			context.startService(intent);
		
		}
		
		/**
		 * 获得广告数据
		 * 
		 */
		private void getDataByADType() {
			
			// The local ADFor shadows the field of the same name, so requesting the list does not
			// change the tapped ad's ADFor.
			String URL = API.COMMON_URL + "Interface/ADsAPI.ashx?action=ListAd";
			String StID = "0";
			String Chid = lanmuID;
			String ADType = "4";
			String sign = API.sign;
			String ADFor = "4";
			String IsIndexAD = "False";
			HttpRequest.get_ad_list(getActivity(), URL, StID, Chid, ADType,ADFor, IsIndexAD,sign, new Messenger(handler));
			
		}

		 /**
		  * Reads ads with ADTypeID "4" from the table. With rows, they go into adCacheData and
		  * case 666666 shows them if the image setting allows and the area is hidden; with no rows
		  * the list is requested from the server. Exceptions are swallowed.
		  */
		 private void bindADCacheData() {
		        // 查询缓存数据表中的广告数据
		        try {
		            // 初始化本地轮播数据
		            ArrayList<ADModel> tempADCacheData = new ArrayList<ADModel>();
		            adCacheData = new ArrayList<ADModel>();

		            tempADCacheData = (ArrayList<ADModel>)getHelper()
		                    .getMode(ADModel.class)
		                    .queryForEq("ADTypeID",
		                            "4");

		            if (tempADCacheData.size() > 0) {
		                adCacheData.clear();
		                adCacheData.addAll(tempADCacheData);

		                if (isToNoimg) {
		                    if (adLayout.getVisibility() == View.GONE) {
		                        handler.sendEmptyMessage(666666);
		                    }
		                } else {
		                    datatrue = false;
		                }
		            } else {
		                // 请求广告数据
		                getDataByADType();                	

		            }
		        } catch (Exception e) {

		        }
		    }

		/**
		 * Replaces the reload button image with the progress_round animation and starts it; case
		 * 404 stops it if the retry fails.
		 */
		private void startLoading() {
			reloadImageView = (ImageView) mMainView.findViewById(R.id.reload_btn);
			reloadImageView.setImageResource(R.drawable.progress_round);
			animationDrawable = (AnimationDrawable) reloadImageView.getDrawable();
			animationDrawable.start();
		}
		
		/**
		 * Gathers user, device, screen, network and carrier details for the click statistics
		 * request. Any exception, for example a null NetworkInfo when there is no active
		 * connection, is swallowed and no request is sent.
		 */
		@SuppressLint("NewApi")
		private void getADClickResult(String ID, String ADName) {
			DeviceCommonInfoByActivity device=new DeviceCommonInfoByActivity();
			try {

				String URL = API.COMMON_URL
						+ "interface/StatisticsAPI.ashx?action=InsertADStatistics";
				String OPType = "1";
				String OPID = ID;
				String OPName = ADName;
				// The declared default GUID is kept when no user is logged in or the user's GUID
				// is empty.
				String UserGUID = "00000000-0000-0000-0000-000000000000";
				try {
					UserGUID = Assistant.getUserInfoByOrm(getActivity()).getUserGUID();
				} catch (Exception e) {
				}
				if (UserGUID.length() < 1) {
					UserGUID = "00000000-0000-0000-0000-000000000000";
				}
				String Device = device.getDevice().replaceAll(" ", "");
				String System = device.getDeviceVERSION();
				WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
				Point size = new Point();
				Display display = wm.getDefaultDisplay();
				display.getSize(size);
				int width = size.x;
				int height = size.y;
				// Resolution is width*height in pixels, for example "1080*1920".
				String Resolution = width+"*"+height;
				ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				String Network ="";
				// Network is "1" for Wi-Fi and "2" for every other connection type.
				if(info.getType() == ConnectivityManager.TYPE_WIFI){

				Network = "1";
				}else{
				Network = "2";
				}
				String CarrierOperator = "0";
				//运营商 0 未知 1 移动 2 联通 3 电信
				TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE); 
				String imsi = null;
				try {
					imsi = tm.getSubscriberId();
				} catch (SecurityException e) {
				}
				// The subscriber ID prefix sets the carrier code; a missing ID, one refused by
				// SecurityException or an unknown prefix leaves "0".
				if (imsi != null) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				CarrierOperator = "1";
				} else if (imsi.startsWith("46001")) {
				CarrierOperator = "2";
				} else if (imsi.startsWith("46003")) {
				CarrierOperator = "3";
				}
				}
				String sign = API.sign;
				String StID = "0";			
				HttpRequest.get_ad_click(getActivity(), URL, OPType, OPID, OPName, UserGUID, Device, System, Resolution, Network, CarrierOperator,StID, sign,
						new Messenger(handler));
			} catch (Exception ex) {
			}
		}

		/**
		 * The home news reply goes to handler through the Messenger, with the GET_INDEX_NEWS
		 * request ids.
		 */
		private void getData() {
	    	String url = API.COMMON_URL + "interface/APPCZIndexAPI.ashx?action=GetChenZhouAPI&StID=0";
			requestData(getActivity(),url,
					new Messenger(handler),
					API.GET_INDEX_NEWS,
					API.GET_INDEX_NEWS_MESSENGER,
					IndexHttpService.class);
		}
		
		/**
		 * The cast runs before the switch, so every click handled here needs the host to be
		 * HomeActivity.
		 */
		@Override
		public void onClick(View v) {
			HomeActivity home= (HomeActivity) getActivity();
			switch (v.getId()) {
			// Retry shows the spinner and requests ads, modules and news again; weather is not
			// requested here.
			case R.id.reload_tips:
				 startLoading();
				 getADViewFlag();
				 getDataIndex();
				getData();
				break;
			case R.id.iv_scan://二维码扫描
				startActivity(new Intent(getActivity(),GoodsCaptureActivity.class));
				break;
			case R.id.iv_img1://直播图片
			case R.id.iv_img1_01://直播图片
				
				// With a live, the tile opens it by LiveType: 1 in LiveMainActivity with liveType
				// 1, 2 in the audio player, 3 in LiveMainActivity with liveType 2, anything else
				// as a picture-and-text live. Without a live it opens resource 0, as the single
				// tile shows it then.
				if (homeLiveModel.size()>0) {
					if ("1".equals(LiveType)) {
						Intent inten = new Intent();
						inten.putExtra("VideoUrl", homeLiveModel.get(0).getVideoUrl());
						inten.putExtra("RTMPUrl", homeLiveModel.get(0).getLiveRTMPUrl());
						inten.putExtra("PicPath", homeLiveModel.get(0).getLiveImageUrl());
						inten.putExtra("ID", homeLiveModel.get(0).getID());
						inten.putExtra("livename", homeLiveModel.get(0).getLiveChannelName());
						inten.putExtra("startTime", homeLiveModel.get(0).getLiveBeginDate());
						inten.putExtra("status", homeLiveModel.get(0).getLiveBeginStatus());
						inten.putExtra("logo", homeLiveModel.get(0).getLiveBeginLogo());
						inten.putExtra("livelink", homeLiveModel.get(0).getLiveLink());
						inten.putExtra("liveType", 1);
						inten.setClass(getActivity(), LiveMainActivity.class);
						startActivity(inten);
					} else if ("2".equals(LiveType)) {
						// 音频
						Intent inten = new Intent();
						inten.putExtra("VideoUrl",homeLiveModel.get(0).getVideoUrl());
						inten.putExtra("RTMPUrl", homeLiveModel.get(0).getLiveRTMPUrl());
						inten.putExtra("ID", homeLiveModel.get(0).getID());
						inten.putExtra("channelName", homeLiveModel.get(0).getLiveChannelName());
						inten.putExtra("startTime", homeLiveModel.get(0).getLiveBeginDate());
						inten.putExtra("status", homeLiveModel.get(0).getLiveBeginStatus());
						inten.putExtra("logo", homeLiveModel.get(0).getLiveBeginLogo());
						inten.putExtra("livelink", homeLiveModel.get(0).getLiveLink());
						inten.setClass(getActivity(),LiveAudioActivity.class);
						startActivity(inten);
					} else if ("3".equals(LiveType)) {
						Intent inten = new Intent();
						inten.putExtra("VideoUrl", homeLiveModel.get(0).getVideoUrl());
						inten.putExtra("RTMPUrl", homeLiveModel.get(0).getLiveRTMPUrl());
						inten.putExtra("PicPath", homeLiveModel.get(0).getLiveImageUrl());
						inten.putExtra("ID", homeLiveModel.get(0).getID());
						inten.putExtra("livename", homeLiveModel.get(0).getLiveChannelName());
						inten.putExtra("startTime", homeLiveModel.get(0).getLiveBeginDate());
						inten.putExtra("status", homeLiveModel.get(0).getLiveBeginStatus());
						inten.putExtra("logo", homeLiveModel.get(0).getLiveBeginLogo());
						inten.putExtra("livelink", homeLiveModel.get(0).getLiveLink());
						inten.putExtra("liveType", 2);
						inten.setClass(getActivity(),LiveMainActivity.class);
						startActivity(inten);
					} else {
						// 文字直播跳转
						Intent inten = new Intent();
						inten.putExtra("zhiboid", homeLiveModel.get(0).getID());
						inten.putExtra("imglogin",
								homeLiveModel.get(0).getLiveImageUrl());
						inten.putExtra("EventName", homeLiveModel.get(0).getLiveChannelName());
						inten.setClass(getActivity(),PictureAndTextLive.class);
						startActivity(inten);
					}
				}else {
					// ResourceType picks the screen: 2 web page, 3 picture detail, 4 channel, 5
					// nothing, any other the news detail with the GUID.
					String newsType = indexRes.get(0).getResourceType();
					if ("2".equals(newsType)) {
						Intent inten = new Intent();
						inten.putExtra("Title", indexRes.get(0).getTitle()
								.toString().trim());
						inten.putExtra("PageUrl", indexRes.get(0).getResourceUrl()
								.toString().trim());
						// The logo is passed only when the small picture URL is longer than one
						// character.
						if (indexRes.get(0).getSmallPicUrl().toString().length() > 1) {
							inten.putExtra("LogoUrl", indexRes.get(0).getSmallPicUrl()
									.toString());
						}
						inten.putExtra("summary", indexRes.get(0).getSummary());
						inten.putExtra("Type", "网页新闻");
						inten.setClass(getActivity(),NewsWebView.class);
						startActivity(inten);
					} else if ("3".equals(newsType)) {
						Intent inten = new Intent();
						inten.putExtra("ID", indexRes.get(0).getResourceGUID().toString()
								.trim());
						inten.putExtra("RPID", indexRes.get(0).getRPID().toString()
								.trim());
						HashMap<String, String> news = new HashMap<String, String>();
						news.put("ID", indexRes.get(0).getID());
						news.put("GUID", indexRes.get(0).getResourceGUID());
						news.put("Summary", indexRes.get(0).getSummary());
						news.put("Title", indexRes.get(0).getTitle());
						news.put("updatetime", indexRes.get(0).getUpdateTime());
						news.put("SourceForm", indexRes.get(0).getSourceForm());
						news.put("SmallPicUrl", indexRes.get(0).getSmallPicUrl());
						news.put("CONTENT", "");
						news.put("CREATEDATE", indexRes.get(0).getCreateTime());
						news.put("CommentNum", indexRes.get(0).getCommentNum());
						news.put("RPID", indexRes.get(0).getRPID());
						news.put("ResourceType", newsType);
						news.put("isComment", indexRes.get(0).getIsComment());

						NewsListModel n = new NewsListModel();
						n.setResourceGUID(indexRes.get(0).getResourceGUID());
						n.setCommentNum(indexRes.get(0).getCommentNum());
						n.setTitle(indexRes.get(0).getTitle());
						n.setSourceForm(indexRes.get(0).getSourceForm());
						n.setCreateTime(indexRes.get(0).getCreateTime());

						inten.putExtra("newspicture", n);
						inten.putExtra("newdetail", news);
						inten.putExtra("type", "新闻详情图");
						inten.setClass(getActivity(),ImageDetailActivity.class);
						startActivity(inten);
					} else if ("4".equals(newsType)) {
						// 专栏
						Intent inten = new Intent();
						inten.putExtra("LanMuId", indexRes.get(0).getChID().toString()
								.trim());
						inten.putExtra("ChannelLogo", indexRes.get(0).getChannelLogo().toString()
								.trim());
						inten.putExtra("TitleName", indexRes.get(0).getChannelName().toString()
								.trim());
						inten.setClass(getActivity(),NewsTheme.class);
						startActivity(inten);
					} else if ("5".equals(newsType)) {

					}else{
						Intent inten = new Intent();
						inten.putExtra("ID", indexRes.get(0).getResourceGUID().toString()
								.trim());
						inten.putExtra("ResourceType", newsType.toString()
								.trim());
						inten.setClass(getActivity(),TestNewsDetailActivity.class);
						startActivity(inten);
					}
				}
				
				break;
				
			case R.id.iv_img2://图片2
			case R.id.iv_img2_02://图片2
				// The second tile opens resource 0, routed by the same ResourceType rules as the
				// first tile.
				String newsType = indexRes.get(0).getResourceType();
				
				if ("2".equals(newsType)) {
					// 网页新闻

					Intent inten = new Intent();
					inten.putExtra("Title", indexRes.get(0).getTitle()
							.toString().trim());
					inten.putExtra("PageUrl", indexRes.get(0).getResourceUrl()
							.toString().trim());
					if (indexRes.get(0).getSmallPicUrl().toString().length() > 1) {
						inten.putExtra("LogoUrl", indexRes.get(0).getSmallPicUrl()
								.toString());
					}
					inten.putExtra("summary", indexRes.get(0).getSummary());
					inten.putExtra("Type", "网页新闻");
					inten.setClass(getActivity(),NewsWebView.class);
					startActivity(inten);
				} else if ("3".equals(newsType)) {

					// 图集新闻
					Intent inten = new Intent();
					inten.putExtra("ID", indexRes.get(0).getResourceGUID().toString()
							.trim());
					inten.putExtra("RPID", indexRes.get(0).getRPID().toString()
							.trim());
					HashMap<String, String> news = new HashMap<String, String>();
					news.put("ID", indexRes.get(0).getID());
					news.put("GUID", indexRes.get(0).getResourceGUID());
					news.put("Summary", indexRes.get(0).getSummary());
					news.put("Title", indexRes.get(0).getTitle());
					news.put("updatetime", indexRes.get(0).getUpdateTime());
					news.put("SourceForm", indexRes.get(0).getSourceForm());
					news.put("SmallPicUrl", indexRes.get(0).getSmallPicUrl());
					news.put("CONTENT", "");
					news.put("CREATEDATE", indexRes.get(0).getCreateTime());
					news.put("CommentNum", indexRes.get(0).getCommentNum());
					news.put("RPID", indexRes.get(0).getRPID());
					news.put("ResourceType", newsType);
					news.put("isComment", indexRes.get(0).getIsComment());

					NewsListModel n = new NewsListModel();
					n.setResourceGUID(indexRes.get(0).getResourceGUID());
					n.setCommentNum(indexRes.get(0).getCommentNum());
					n.setTitle(indexRes.get(0).getTitle());
					n.setSourceForm(indexRes.get(0).getSourceForm());
					n.setCreateTime(indexRes.get(0).getCreateTime());

					inten.putExtra("newspicture", n);
					inten.putExtra("newdetail", news);
					inten.putExtra("type", "新闻详情图");
					inten.setClass(getActivity(),ImageDetailActivity.class);
					startActivity(inten);
				} else if ("4".equals(newsType)) {
					// 专栏
					Intent inten = new Intent();
					inten.putExtra("LanMuId", indexRes.get(0).getChID().toString()
							.trim());
					inten.putExtra("ChannelLogo", indexRes.get(0).getChannelLogo().toString()
							.trim());
					inten.putExtra("TitleName", indexRes.get(0).getChannelName().toString()
							.trim());
					inten.setClass(getActivity(),NewsTheme.class);
					startActivity(inten);

				} else if ("5".equals(newsType)) {

				}else{
					Intent inten = new Intent();
					inten.putExtra("ID", indexRes.get(0).getResourceGUID().toString()
							.trim());
					inten.putExtra("ResourceType", newsType.toString()
							.trim());
					inten.setClass(getActivity(),TestNewsDetailActivity.class);
					startActivity(inten);
				}
				break;
				
			case R.id.iv_img3://图片3
			case R.id.iv_img3_02://图片3
				// The third tile opens resource 1 with the same ResourceType routing.
				String newsType1 = indexRes.get(1).getResourceType();
				
				if ("2".equals(newsType1)) {
					// 网页新闻

					Intent inten = new Intent();
					inten.putExtra("Title", indexRes.get(1).getTitle()
							.toString().trim());
					inten.putExtra("PageUrl", indexRes.get(1).getResourceUrl()
							.toString().trim());
					if (indexRes.get(1).getSmallPicUrl().toString().length() > 1) {
						inten.putExtra("LogoUrl", indexRes.get(1).getSmallPicUrl()
								.toString());
					}
					inten.putExtra("summary", indexRes.get(1).getSummary());
					inten.putExtra("Type", "网页新闻");
					inten.setClass(getActivity(),NewsWebView.class);
					startActivity(inten);
				} else if ("3".equals(newsType1)) {

					// 图集新闻
					Intent inten = new Intent();
					inten.putExtra("ID", indexRes.get(1).getResourceGUID().toString()
							.trim());
					inten.putExtra("RPID", indexRes.get(1).getRPID().toString()
							.trim());
					HashMap<String, String> news = new HashMap<String, String>();
					news.put("ID", indexRes.get(1).getID());
					news.put("GUID", indexRes.get(1).getResourceGUID());
					news.put("Summary", indexRes.get(1).getSummary());
					news.put("Title", indexRes.get(1).getTitle());
					news.put("updatetime", indexRes.get(1).getUpdateTime());
					news.put("SourceForm", indexRes.get(1).getSourceForm());
					news.put("SmallPicUrl", indexRes.get(1).getSmallPicUrl());
					news.put("CONTENT", "");
					news.put("CREATEDATE", indexRes.get(1).getCreateTime());
					news.put("CommentNum", indexRes.get(1).getCommentNum());
					news.put("RPID", indexRes.get(1).getRPID());
					news.put("ResourceType", newsType1);
					news.put("isComment", indexRes.get(1).getIsComment());

					NewsListModel n = new NewsListModel();
					n.setResourceGUID(indexRes.get(1).getResourceGUID());
					n.setCommentNum(indexRes.get(1).getCommentNum());
					n.setTitle(indexRes.get(1).getTitle());
					n.setSourceForm(indexRes.get(1).getSourceForm());
					n.setCreateTime(indexRes.get(1).getCreateTime());

					inten.putExtra("newspicture", n);
					inten.putExtra("newdetail", news);
					inten.putExtra("type", "新闻详情图");
					inten.setClass(getActivity(),ImageDetailActivity.class);
					startActivity(inten);
				} else if ("4".equals(newsType1)) {
					// 专栏
					Intent inten = new Intent();
					inten.putExtra("LanMuId", indexRes.get(1).getChID().toString()
							.trim());
					inten.putExtra("ChannelLogo", indexRes.get(1).getChannelLogo().toString()
							.trim());
					inten.putExtra("TitleName", indexRes.get(1).getChannelName().toString()
							.trim());
					inten.setClass(getActivity(),NewsTheme.class);
					startActivity(inten);

				} else if ("5".equals(newsType1)) {

				}else{
					Intent inten = new Intent();
					inten.putExtra("ID", indexRes.get(1).getResourceGUID().toString()
							.trim());
					inten.putExtra("ResourceType", newsType1.toString()
							.trim());
					inten.setClass(getActivity(),TestNewsDetailActivity.class);
					startActivity(inten);
				}
				break;
				
			case R.id.tv_more_focus:
				 try {
					 	// Refreshes the home page (page 0). Errors from a news tab that is not
					 	// ready yet are caught.
					 	home.indexnews.refresh();
						home.indexnews.viewpager.setCurrentItem(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				break;
			// Moves the host's news pager to page 1 when it has more than one page, otherwise to
			// page 0; errors such as a news tab that is not ready are printed.
			case R.id.tv_more_news:
				try {
					if (home.indexnews.viewpager.getAdapter()!=null&&home.indexnews.viewpager.getAdapter().getCount()>1) {
						home.indexnews.viewpager.setCurrentItem(1);
					}else {
						 home.indexnews.viewpager.setCurrentItem(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.tv_more_activity:
				try {
					
					// Page 3 when the news pager has more than three pages, otherwise page 0.
					if (home.indexnews.viewpager.getAdapter()!=null&&home.indexnews.viewpager.getAdapter().getCount()>3) {
						home.indexnews.viewpager.setCurrentItem(3);
					}else {
						 home.indexnews.viewpager.setCurrentItem(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_more_images:
				try {
					
					// Page 4 when the news pager has more than four pages, otherwise page 0.
					if (home.indexnews.viewpager.getAdapter()!=null&&home.indexnews.viewpager.getAdapter().getCount()>4) {
						home.indexnews.viewpager.setCurrentItem(4);
					}else {
						 home.indexnews.viewpager.setCurrentItem(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.home_share :	//分享
				initPop();
				break;
			case R.id.ll_weather:
				startActivity(new Intent(getActivity(),ActivityWeather.class));
				break;
			case R.id.iv_sousuo:
				startActivity(new Intent(getActivity(),ActivitySearch.class));
				break;
			default:
				break;
			}
		}

	    /**
		 * 根据天气描述设置天气图标，"转"前的天气为准
		 * @param str    天气描述
		 * @param iv_weather  显示图标的控件
		 */
		private void jieWeather(String str,ImageView iv_weather) {
			// Only a 转 after the first character splits the text: "小雨转多云" uses "小雨", while "转晴"
			// has 转 at index 0 and is matched whole.
			if (str.indexOf("转")>0) {
				String[] split = str.split("转");
				
				getWetherBackPic(split[0],iv_weather);
				
			}else {
				
				getWetherBackPic(str,iv_weather);
			}
		}
	 
	 		@SuppressLint("NewApi")
			private void getWetherBackPic(String string,ImageView iv_weather){
	 			// Exact-match table from weather text to icon; the names are distinct, so at most
	 			// one matches, 雷电 reuses the 雷阵雨 icon, and with no match the current icon is kept.
	 			Drawable drawable =null;
	 			Resources resources = getActivity().getResources();
	 			if ("大雨".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_dayu1);
				}
	 			if ("阵雨".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_zhenyu1);
				}
	 			if ("雷阵雨".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_leizhenyu1);
				}
	 			if ("雷阵雨有冰雹".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_leizhenyujiabingbao1);
				}
	 			if ("雨夹雪".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_yujiaxue1);
				}
	 			if ("中雨".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_zhongyu1);
				}
	 			if ("暴雨".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_baoyu1);
				}
	 			if ("大暴雨".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_dabaoyu1);
				}
	 			if ("特大暴雨".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_tedabaoyu1);
				}
	 			if ("冻雨".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_dongyu1);
				}
	 			if ("多云".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_duoyun1);
				}
	 			if ("雷电".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_leizhenyu1);
				}
	 			if ("晴".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_qing1);
				}
	 			if ("雾".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_wu1);
				}
	 			if ("雾霾".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_wumai1);
				}
	 			if ("沙尘暴".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_shachenbao1);
				}
	 			if ("浮尘".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_fuchen1);
				}
	 			if ("扬沙".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_yangsha1);
				}
	 			if ("强沙尘暴".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_qiangshachenbao1);
				}
	 			if ("小雨".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_xiaoyu1);
				}
	 			if ("阵雪".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_zhenxue1);
				}
	 			if ("小雪".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_xiaoxue1);
				}
	 			if ("中雪".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_zhongxue1);
				}
	 			if ("大雪".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_daxue1);
				}
	 			if ("暴雪".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_baoxue1);
				}

	 			if ("阴".equals(string)) {
					drawable = resources.getDrawable(R.drawable.l_yin1);
				}
	 		if (drawable!=null) {
	 		    iv_weather.setImageDrawable(drawable);
			}
			}
		
		private void readFile() {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Runs off the main thread and loads the assets only while all three static
					// lists are empty. sendEmptyMessageAtTime takes an absolute uptime, so 1000 ms
					// is already past and case 996633 is handled as soon as the main thread is
					// free.
					if(cityBeans.size()==0&&shengFenBeans.size()==0&&anhuiBeans.size()==0){
						readTxtFile(cityBeans,"city.txt");
						readTxtFile(shengFenBeans,"shenghui.txt");
						readTxtFile(anhuiBeans,"anhui.txt");
						handler.sendEmptyMessageAtTime(996633, 1000);
					}
				}
			}).start();
		}

		/**
		 * Reads a GBK asset line by line, each line "name,code". A line without a comma throws,
		 * the exception is printed and reading stops, keeping the entries added before it.
		 */
		private void readTxtFile(List<CityBean> list,String fileName){
			try {
				String encoding="GBK";
				InputStream open = getActivity().getAssets().open(fileName);
				InputStreamReader inputStreamReader = new InputStreamReader(open,encoding);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				
				String TXT = null;
				// 每行格式：城市名,城市编码
				while ((TXT = bufferedReader.readLine()) != null) {
					CityBean bean=new CityBean();
					String[] cityarr=TXT.toString().split(",");
					bean.setName(cityarr[0]);
					bean.setId(cityarr[1]);
					list.add(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The city code is appended to the weather URL; the reply comes back as case 500.
		 */
		private void getWeather() {
			String URL=API.COMMON_URL+"Interface/WeatherApi.ashx?action=Weather&CityID="+city_code;
			getAllWeather(getActivity(), URL, new Messenger(handler));
		}
		
		public void getAllWeather(Context context, String url,
				Messenger messenger) {
			// WeatherService gets the URL and the Messenger under WeatherAPI.TIANQI_MSG, with api
			// set to 505.
			Intent intent = new Intent(context, WeatherService.class);
			intent.putExtra("api", 505);
			intent.putExtra(WeatherAPI.TIANQI_MSG, messenger);
			intent.putExtra("url", url);
			context.startService(intent);
		}


}
