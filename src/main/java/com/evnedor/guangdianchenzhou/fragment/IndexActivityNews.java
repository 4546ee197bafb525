/*
 * Hosts the home screen's channel tabs: a horizontal strip of title views and a ViewPager whose
 * page 0 is the home pager and whose page j + 1 shows channel j. Startup runs onActivityCreated,
 * then inite, which posts message 178 to the handler after 300 ms; that message fills channelBeans
 * from the saved user channels or from the cached server list, or fetches the list when the cache
 * is empty. Every path that has channels then calls initTabValue and initViewPage, in that order.
 * channelBeans, the strip's children and fragmentList share one indexing, and the static
 * lanmuname, lanmuID and ChaItem record the selected channel. A channel whose name contains "县" is
 * the city channel: its ID comes from the "city" preferences, and onActivityResult with RESET_UI
 * points its page at a chosen area.
 */
package com.evnedor.guangdianchenzhou.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.activtity.FragmentLiveList;
import com.evnedor.base.model.HotArea;
import com.evnedor.base.model.UpdateVersionModel;
import com.evnedor.base.model.UserChannelModel;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.WindowsUtils;
import com.evnedor.base.view.CircularImage;
import com.evnedor.base.view.NewsTitleTextView;
import com.evnedor.base.view.SyncHorizontalScrollView;
import com.evnedor.base.view.VideoPlayView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.dtnewslist.activity.NewsActivity;
import com.evnedor.guangdianchenzhou.activity.HomePager;
import com.evnedor.guangdianchenzhou.activity.NewsActivity2;
import com.evnedor.guangdianchenzhou.application.MyApplication;
import com.evnedor.guangdianchenzhou.utils.Constants;
import com.evnedor.guangdianchenzhou.utils.EventAPI;
import com.evnedor.guangdianchenzhou.utils.StartActivityUtils;
import com.evnedor.dtnewslist.activity.PinDaoActivity;
import com.evnedor.dtnewslist.adapter.News_Lanmu_Adapter;
import com.evnedor.dtnewslist.api.NewListAPI;
import com.evnedor.dtnewslist.model.ChannelModel;
import com.evnedor.dtnewslist.model.ParentChannelModel;
import com.evnedor.dtnewslist.service.ADHttpService;
import com.evnedor.dtnewslist.utils.HttpRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the two header icons and as a RadioGroup listener that maps a
 * checked id straight to a page index.
 */
public class IndexActivityNews extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private static final String TAG = "IndexActivityNews";

    /**
     * Zero-based index into channelBeans of the selected channel, set on each page change; it is
     * also 0 while the home page is shown, so 0 alone does not tell page 0 from page 1.
     */
    public  static int ChaItem = 0;
    RuntimeExceptionDao<ChannelModel, String> dao_channel;
    AnimationDrawable animationdrawable;
    /**
     * One map per page with keys "name" and "id", handed to the pager adapter with fragmentList;
     * entry 0 is always the "推荐" page with id "0".
     */
    private List<Map<String, String>> fragmentnames;
    /**
     * Name of the selected channel as set by page changes and tab clicks; page 0 sets it to "首页",
     * so the initial "新闻" only lasts until the first selection.
     */
    public static String lanmuname = "新闻";
    /**
     * Reset to "index" just before the channel editor is opened from the header icon.
     */
    public static String TypeGo = "index";
    private View mMainView;
    private DataBaseHelper databaseHelper;
    /**
     * User-chosen channels; whenever this table has rows, their order becomes the tab order in
     * addSub and in messages 0 and 178.
     */
    RuntimeExceptionDao<UserChannelModel, String> user_channe;
    /**
     * Cached server channel list; message 178 fetches from the network only when this table is
     * empty.
     */
    RuntimeExceptionDao<ParentChannelModel, String> dao_partent_channel;
    ListView lvParent, lvSub;
    public TextView net_net;
    ExpandableListView mExpandableListView;
    /**
     * Channels in tab order; channel j owns strip child j + 1 and page j + 1, because slot 0 is
     * taken by the home pager.
     */
    public List<ParentChannelModel> channelBeans;
    private CircularImage mUserImage;
    private RelativeLayout rela_anren, iv_search;
    public static String lanmuID;
    public ViewPager viewpager;
    /**
     * Holds the tab title views; every handler here casts each child to NewsTitleTextView, so
     * nothing else may be added to it.
     */
    private ViewGroup rl_scroll;
    /**
     * Page selected before the current one; onPageSelected compares against it to choose the
     * scroll rule, and addSub resets it to 0.
     */
    private int mPreSelectItem;
    /**
     * Background applied to tabs that are not clicked; as an ARGB int, 0 is fully transparent.
     */
    private int color = 0;
    /**
     * Text colour of the selected tab, read once in inite and reused by onPageSelected and
     * initTabValue.
     */
    private int Hardcolo;

    private PopupWindow pop;

    private ImageView reload, main_iv_right, main_iv_right1, index_title_iv;
    private ImageView rightImageView;
    private ImageView loading_iv;
    private LinearLayout view;
    private ArrayList<Fragment> fragmentList;
    private boolean isShow = false;
    private RelativeLayout rl_drawable;
    public HomePager homePager;
    private NewsActivity newsActivity;
    /**
     * Built in inite after initChannel, so the two lists it receives already exist; initViewPage
     * refills those same lists before setting it on the pager.
     */
    private News_Lanmu_Adapter myViewPagerAdapter;
    public static UpdateVersionModel versionModel;
    private SyncHorizontalScrollView mhsv;
    /**
     * Underline drawn under the selected tab; initTabValue sets its bounds, which
     * setCompoundDrawables needs in order to draw it.
     */
    private Drawable drawable;
    public static final int RESET_UI = 101;
    /**
     * Index in channelBeans of the channel whose name contains "县", or -1 when there is none; its
     * tab and page sit at cityPosition + 1, and with several matches the last one wins.
     */
    private int cityPosition = -1;
    /**
     * Area returned by the area picker; RESET_UI reads it, so it must be set before that message
     * is sent.
     */
    private HotArea hotArea = null;
    public LinearLayout ll_home_tab;
    /**
     * False until the first visible-hint callback and true after it, so only later visible
     * callbacks restore the tab bar.
     */
    private boolean isFirstTime;
    private int height;
    private ImmersionBar mImmersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because inite looks up every view through this root, and inite only runs after this
        // method has returned.
        mMainView = inflater.inflate(R.layout.index_list_datas, container, false);

        return mMainView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(TAG, "onHiddenChanged: hidden--> " + hidden);

        // Showing the fragment again brings the tab bar back to full opacity, since it may have
        // been faded while hidden.
        if (!hidden) {
            ll_home_tab.setAlpha(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Can run before inite, when ll_home_tab and mImmersionBar are still null, which is why both
     * are checked; each visible call also re-applies the dark status-bar font through
     * ImmersionBar.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: "+isVisibleToUser);
        if(isVisibleToUser){
            if(isFirstTime){
                if (null != ll_home_tab) {
                    ll_home_tab.setAlpha(1);
                    Log.e(TAG, "setUserVisibleHint: ll_home_tab is show");
                }
            }
            isFirstTime = true;
        }
        if (isVisibleToUser && mImmersionBar != null) {
            mImmersionBar.init();
        }
    }


    /**
     * Order matters here: initChannel must create the lists before the adapter is built, and the
     * DAOs must exist before message 178 reads them 300 ms later.
     */
    @Override
    public void inite() {
        // The home pager gets the tab bar so it can change its appearance, and it becomes page 0
        // in initViewPage.
        homePager = new HomePager();
        ll_home_tab = (LinearLayout) mMainView.findViewById(R.id.ll_home_tab);
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        homePager.setTopView(ll_home_tab);
        ll_home_tab.setAlpha(1);
        iv_search = (RelativeLayout) mMainView.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                StartActivityUtils.startSearch(intent, getActivity());
            }
        });
        Hardcolo = MyApplication.context.getResources().getColor(R.color.home_tab_selected_color);
        initChannel();
        main_iv_right = (ImageView) mMainView.findViewById(R.id.main_iv_right);
        mUserImage = (CircularImage) mMainView.findViewById(R.id.mUserImage);
        main_iv_right1 = (ImageView) mMainView.findViewById(R.id.main_iv_right1);
        // A missing header icon throws here and is ignored, so the rest of setup still runs.
        try {
            main_iv_right.setOnClickListener(this);
            main_iv_right1.setOnClickListener(this);
        } catch (Exception e) {
        }
        Assistant.getUserInfoByOrm(MyApplication.context);
        myViewPagerAdapter = new News_Lanmu_Adapter(getChildFragmentManager(), fragmentList, fragmentnames);
        databaseHelper = getHelper();
        loading_iv = (ImageView) mMainView.findViewById(R.id.loading_iv);
        rl_drawable = (RelativeLayout) mMainView.findViewById(R.id.rl_drawable);
        loading_iv.setImageDrawable(MyApplication.context.getResources().getDrawable(R.drawable.progress_round));
        // The cast holds only while progress_round is an animation-list drawable; otherwise a
        // ClassCastException stops inite.
        animationdrawable = (AnimationDrawable) loading_iv.getDrawable();
        user_channe = databaseHelper.getMode(UserChannelModel.class);
        dao_partent_channel = databaseHelper.getMode(ParentChannelModel.class);
        dao_channel = databaseHelper.getMode(ChannelModel.class);
        // Message 178 starts channel loading once the views and DAOs above are ready.
        handler.sendEmptyMessageDelayed(178, 300);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup is deferred to this point because findViewById needs the view returned by
        // onCreateView.
        inite();
    }

    /**
     * Creates the empty page, name and channel lists; if anything here throws, they stay null and
     * later list calls fail.
     */
    public void initChannel() {
        mhsv = (SyncHorizontalScrollView) mMainView.findViewById(R.id.mhsv);
        rl_scroll = (ViewGroup) mMainView.findViewById(R.id.tab_content);
        rela_anren = (RelativeLayout) mMainView.findViewById(R.id.rela_anren);
        try {
            mhsv.setSomeParam(rl_scroll, null, null, getActivity());
            viewpager = (ViewPager) mMainView.findViewById(R.id.viewpager);
            fragmentList = new ArrayList<Fragment>();
            fragmentnames = new ArrayList<Map<String, String>>();
            channelBeans = new ArrayList<ParentChannelModel>();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds fragmentList from channelBeans: IsHtml "True" gives a web page with the channel
     * URL, and otherwise the type picks the page ("C" live, "I" video, "G" NewsActivity2 with the
     * channel ID, "J" hall, anything else NewsActivity with the ID). fragmentList is cleared here
     * but fragmentnames is only appended to.
     */
    public void initViewPage() {
        Log.d("xf", WindowsUtils.width + "------->");
        try {
            // The CHECK_USER event is answered in handleMessageEventWithFlag, which reloads the
            // avatar.
            EventBus.getDefault().post(new MessageEvent(EventAPI.CHECK_USER));
            fragmentList.clear();
            // page 0 is the recommendation page, channel j sits at page j + 1
            for (int i = 0; i < channelBeans.size() + 1; ++i) {
                if (i > 0) {
                    int j = i - 1;
                    Log.e("xf", channelBeans.get(j).getChannelName() + j + "  " + channelBeans.get(j).getType() + channelBeans.get(j).getIsHtml());
                    // Checked before the type, so a channel marked IsHtml "True" always becomes a
                    // web page whatever its type; the match is exact and case-sensitive.
                    if ("True".equals(channelBeans.get(j).getIsHtml())) {
                        NewsChanelWebViewReset fragment = new NewsChanelWebViewReset();
                        fragment.setUrl(channelBeans.get(j).getChannelUrl());
                        Map<String, String> Map = new HashMap<String, String>();
                        Map.put("name", channelBeans.get(j).getChannelName());
                        Map.put("id", channelBeans.get(j).getID());
                        fragmentnames.add(Map);
                        fragmentList.add(fragment);
                    } else if ("C".equals(channelBeans.get(j).getType())) {
                        Map<String, String> Map = new HashMap<String, String>();
                        Map.put("name", channelBeans.get(j).getChannelName());
                        Map.put("id", channelBeans.get(j).getID());
                        fragmentnames.add(Map);
                        HomeLiveFragment fragment = new HomeLiveFragment();
                        fragmentList.add(fragment);
                    }else if ("I".equals(channelBeans.get(j).getType())){

                        Map<String, String> Map = new HashMap<String, String>();
                        Map.put("name", channelBeans.get(j).getChannelName());
                        Map.put("id", channelBeans.get(j).getID());
                        fragmentnames.add(Map);
                        AllVideoFragment fragment = new AllVideoFragment();
                        fragmentList.add(fragment);

                    } else if ("G".equals(channelBeans.get(j).getType())) {
                        NewsActivity2 newsActivity2 = new NewsActivity2();
                        newsActivity2.setLanmuID(channelBeans.get(j).getID() + "");
                        Map<String, String> Map = new HashMap<String, String>();
                        Map.put("name", channelBeans.get(j).getChannelName());
                        Map.put("id", channelBeans.get(j).getID());
                        fragmentList.add(newsActivity2);
                        fragmentnames.add(Map);
                    } else if ("J".equals(channelBeans.get(j).getType())) {
                        Map<String, String> Map = new HashMap<String, String>();
                        Map.put("name", channelBeans.get(j).getChannelName());
                        Map.put("id", channelBeans.get(j).getID());
                        fragmentList.add(new HallFragment1());
                        fragmentnames.add(Map);
                    }
                    else {
                        newsActivity = new NewsActivity();
                        newsActivity.setLanmuID(channelBeans.get(j).getID() + "");
                        Log.e("tag", channelBeans.get(j).getChannelName());
                        Map<String, String> Map = new HashMap<String, String>();
                        Map.put("name", channelBeans.get(j).getChannelName());
                        Map.put("id", channelBeans.get(j).getID());
                        // When the news page reports a city, the tab at j + 1 is renamed; the try
                        // catches the case where that tab is not present.
                        newsActivity.setListener(new NewsActivity.ChangeCityListener() {
                            @Override
                            public void onChangeCity(final String city) {
                                try {
                                    NewsTitleTextView childAt = (NewsTitleTextView) rl_scroll.getChildAt(j + 1);
                                    childAt.setText(city);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        fragmentList.add(newsActivity);
                        fragmentnames.add(Map);
                    }
                } else {
                    fragmentList.add(homePager);
                    Map<String, String> Map = new HashMap<String, String>();
                    Map.put("name", "推荐");
                    Map.put("id", "0");
                    fragmentnames.add(Map);
                }
            }
            // An offscreen limit equal to the page count keeps every page alive once it has been
            // created, so moving between tabs does not recreate fragments.
            viewpager.setAdapter(myViewPagerAdapter);
            viewpager.setOffscreenPageLimit(fragmentList.size());
            myViewPagerAdapter.notifyDataSetChanged();
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Captured once when the listener is created; a later rotation does not update it.
                int screenWidth = getActivity().getWindowManager()
                        .getDefaultDisplay().getWidth();

                @SuppressWarnings("deprecation")
                @SuppressLint("NewApi")
                @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                @Override
                public void onPageSelected(int position) {


                    if (position > 0) {
                        int j = position - 1;
                        ChaItem= position - 1;

                        ll_home_tab.setAlpha(1);

                        callHomeActivityButtonTapShowBackToTop();

                        if (fragmentList.get(position) instanceof NewsActivity) {
                            ((NewsActivity) fragmentList.get(position)).initData();
                            ((NewsActivity) fragmentList.get(position)).refresh(1);
                        } else if (fragmentList.get(position) instanceof FragmentLiveList){

                        }else if (fragmentList.get(position) instanceof AllVideoFragment){

                        }else if (fragmentList.get(position) instanceof NewsActivity2) {
                            ((NewsActivity2) fragmentList.get(position)).initData();
                            ((NewsActivity2) fragmentList.get(position)).refresh(1);
                        }
                        lanmuname = channelBeans.get(j).getChannelName();
                        lanmuID = channelBeans.get(j).getID() + "";
                    } else {
                        homePager.autoRefresh();
                        ChaItem = 0;
                        lanmuname = "首页";
                        lanmuID = "0";

                        EventBus.getDefault().post(new MessageEvent(1001));
                    }


                    // width adds up the tabs left of position and width_Right_count adds up all
                    // tabs. Both use measured widths from the last layout pass, so they reflect
                    // the sizes from before this restyle.
                    int width = 0;
                    int childWidth = 0;
                    int width_Right_count = 0;
                    for (int i = 0; i < rl_scroll.getChildCount(); ++i) {
                        NewsTitleTextView tv = (NewsTitleTextView) rl_scroll
                                .getChildAt(i);

                        childWidth = tv.getMeasuredWidth();
                        if (i < position) {
                            width += childWidth;
                        }
                        width_Right_count += childWidth;
                        // The selected tab becomes 18sp, bold and underlined, and the others go
                        // back to 16sp, black and normal; each is sized to its measured text plus
                        // 45 px.
                        if (position == i) {
                            tv.setTextColor(Hardcolo);
                            tv.setIsHorizontaline(false);
                            tv.setCompoundDrawables(null, null, null, drawable);
                            tv.setTextSize(18);
                            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            int item = (int) tv.getPaint().measureText(
                                    tv.getText().toString());
                            LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
                                    item + 45, LayoutParams.MATCH_PARENT, 1.0f);
                            tv.setLayoutParams(pl);
                            tv.setGravity(Gravity.CENTER);
                        } else {
                            tv.setTextColor(Color.BLACK);
                            tv.setIsHorizontaline(false);
                            tv.setCompoundDrawables(null, null, null, null);
                            tv.setTextSize(16);
                            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            int item = (int) tv.getPaint().measureText(
                                    tv.getText().toString());
                            LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
                                    item + 45, LayoutParams.MATCH_PARENT, 1.0f);
                            tv.setLayoutParams(pl);
                            tv.setGravity(Gravity.CENTER);
                        }
                    }
                    // scroll the tab strip so the selected title ends up centred
                    int cha = (screenWidth - rl_scroll.getChildAt(position)
                            .getMeasuredWidth()) / 2;
                    // Moving right scrolls only once the tab's right edge reaches half the screen
                    // (800 + 200 ≥ 540 above). Moving left or staying put scrolls only while at
                    // least half a screen of tabs lies from the tab onward.
                    if (mPreSelectItem < position) {
                        if (width + rl_scroll.getChildAt(position).getMeasuredWidth()
                                >= screenWidth / 2) {
                            mhsv.setScrollX(width - cha);
                        }
                    } else {
                        if (width_Right_count - width >= screenWidth / 2) {
                            mhsv.setScrollX(width - cha);
                        }
                    }
                    mPreSelectItem = position;
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            viewpager.setCurrentItem(0);

            // Announces opacity 0 for the top bar each time the pages are rebuilt.
            MessageEvent messageEvent = new MessageEvent(EventAPI.INDEX_ACTIVITY_NEW_TOP_ALPHA);
            messageEvent.setObj(0f);
            EventBus.getDefault().post(messageEvent);
        } catch (Exception e) {
        }

        // Runs even when an exception ended the try block early, so the pager is still sent back
        // to page 0.
        viewpager.setCurrentItem(0);
    }

    /**
     * Posts the back-to-top event with 0 as its object; every channel-page selection calls it.
     */
    private void callHomeActivityButtonTapShowBackToTop() {
        MessageEvent messageEvent = new MessageEvent(EventAPI.HOME_ACTIVITY_BUTTON_TAP_SHOW_BACK_TO_TOP);
        messageEvent.setObj(0);
        EventBus.getDefault().post(messageEvent);
    }

    @NonNull
    private String getVideoId() {
        return "ONLINE".equals("ONLINE") ? "1b18542b-650d-438e-b690-c4f235b568ed" : "41677e12-f92e-4195-8001-1e23daa5b80a";
    }

    /**
     * Turns rightImageView 45° about its centre, forward when isShow is true and back otherwise;
     * fill-after keeps the final angle once the 300 ms end.
     */
    private void rotate() {
        RotateAnimation rotateAnimation;
        if (isShow) {
            rotateAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        rightImageView.startAnimation(rotateAnimation);
    }

    /**
     * Drops the view from 10% of its own height above into place and then plays back once, because
     * repeat count 1 with REVERSE gives two 500 ms legs.
     */
    private void startTranslateAnimation(final View view) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setStartTime(200);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
                if (index == mViews.size()) {
                    index = 0;
                } else {
                    handler.sendEmptyMessageDelayed(101010, 100);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    private List<View> mViews;
    /**
     * Next position in mViews for message 101010; the chain stops when it reaches the list size.
     */
    private int index = 0;

    /**
     * Looks up the platform's "status_bar_height" dimension and returns 0 when getIdentifier finds
     * no such resource.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = MyApplication.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = MyApplication.context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void addChannalBean(ParentChannelModel n) {
        channelBeans.add(n);
    }

    /**
     * Rebuilds the tab strip from channelBeans: slot 0 is "推荐" in the selected style and every
     * channel follows in 16sp black. If anything throws, the strip is left half-built, and
     * onCheckedChanged then refuses to switch pages because the counts differ.
     */
    private void initTabValue() {
        // setBounds is required because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws nothing without bounds.
        drawable = MyApplication.context.getResources().getDrawable(R.drawable.dt_standard_shouye_xiahuaxian_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        try {
            rl_scroll.removeAllViews();
            for (int i = 0; i < channelBeans.size() + 1; ++i) {
                if (i == 0) {
                    NewsTitleTextView tv = new NewsTitleTextView(getActivity());
                    int width = (int) tv.getPaint().measureText("推荐");
                    LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
                            width + 45, LayoutParams.MATCH_PARENT, 1.0f);
                    tv.setLayoutParams(pl);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(18);
                    tv.setTextColor(MyApplication.context.getResources().getColor(R.color.home_tab_selected_color));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setText("推荐");
                    tv.setOnClickListener(new View.OnClickListener() {

                        // The "推荐" tab is child 0, so the loop matches it on the first pass and
                        // returns: the other tabs keep their look until onPageSelected restyles
                        // them.
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < rl_scroll.getChildCount(); ++i) {
                                NewsTitleTextView child = (NewsTitleTextView) rl_scroll
                                        .getChildAt(i);
                                if (child != v) {
                                    child.setBackgroundColor(color);
                                    child.setCompoundDrawables(null, null, null, null);
                                } else {
                                    lanmuname = "首页";
                                    lanmuID = "0";
                                    child.setCompoundDrawables(null, null, null, drawable);
                                    viewpager.setCurrentItem(i);
                                    return;
                                }
                            }
                        }
                    });
                    if (i == 0) {
                        tv.setTextColor(Hardcolo);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv.setCompoundDrawables(null, null, null, drawable);
                        tv.setTextSize(18);
                    } else {
                        tv.setIsHorizontaline(false);
                        tv.setTextColor(Color.BLACK);
                        tv.setCompoundDrawables(null, null, null, null);
                        tv.setTextSize(16);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    rl_scroll.addView(tv);
                } else {
                    int j = i - 1;
                    NewsTitleTextView tv = new NewsTitleTextView(getActivity());
                    int width = (int) tv.getPaint().measureText(
                            channelBeans.get(j).getChannelName());
                    LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
                            width + 45, LayoutParams.MATCH_PARENT, 1.0f);
                    tv.setLayoutParams(pl);
                    tv.setTextSize(16);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(channelBeans.get(j).getChannelName());
                    tv.setOnClickListener(new View.OnClickListener() {

                        // Clears the background of each tab before the clicked one. A NewsActivity
                        // page is reloaded with refresh(0), and setCurrentItem fires
                        // onPageSelected, which refreshes again with refresh(1) when the page
                        // actually changes.
                        @Override
                        public void onClick(View v) {
                            rl_scroll.setFocusable(true);
                            for (int i = 0; i < rl_scroll.getChildCount(); ++i) {
                                NewsTitleTextView child = (NewsTitleTextView) rl_scroll
                                        .getChildAt(i);
                                if (child != v) {
                                    child.setBackgroundColor(color);
                                } else {
                                    if (i > 0) {
                                        int j = i - 1;
                                        if (fragmentList.get(i) instanceof NewsActivity) {
                                            ((NewsActivity) fragmentList.get(i)).initData();
                                            ((NewsActivity) fragmentList.get(i)).refresh(0);
                                        }
                                        lanmuname = channelBeans.get(j).getChannelName();
                                        lanmuID = channelBeans.get(j).getID() + "";
                                    } else {
                                        lanmuname = "首页";
                                        lanmuID = "0";
                                        child.setCompoundDrawables(null, null, null, null);
                                    }
                                    viewpager.setCurrentItem(i);
                                    return;
                                }
                            }
                        }
                    });
                    tv.setIsHorizontaline(false);
                    tv.setTextColor(Color.BLACK);
                    rl_scroll.addView(tv);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks for the top-level channel list with parent "0" and st ID "0"; subID is not used. The
     * reply is delivered to the handler through the Messenger.
     */
    public void getSubject(String subID) {
        String url = API.COMMON_URL + "interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
        String stID = "0";
        HttpRequest.get_channel_list(getActivity(), url, "0", stID,
                new Messenger(handler));
    }

    /**
     * Same channel list request, but sent through ADHttpService, with the handler's Messenger
     * stored under HOME_CHANNAL_UPDATE_API_MESSAGE so that the reply comes back to the handler.
     */
    public void channalUpdate() {
        String url = API.COMMON_URL + "interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
        Intent intent = new Intent(getActivity(), ADHttpService.class);
        intent.putExtra("api", 64);
        intent.putExtra(NewListAPI.HOME_CHANNAL_UPDATE_API_MESSAGE,
                new Messenger(handler));
        intent.putExtra("url", url);
        intent.putExtra("parentID", "0");
        intent.putExtra("StID", "0");
        MyApplication.context.startService(intent);
    }

    /**
     * Switches pages only when online and when the strip holds a tab for every page ("推荐" plus
     * one per channel).
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (Assistant.IsContectInterNet(getActivity(), false)) {
            if (channelBeans.size() + 1 == rl_scroll.getChildCount()) {
                viewpager.setCurrentItem(checkedId);
            }
        }

    }

    /**
     * The channel editor opens with request code 10. The person icon opens the login screen only
     * when no user is stored, and does nothing otherwise.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_iv_right1) {
            Intent i = new Intent(getActivity(), PinDaoActivity.class);
            TypeGo = "index";
            i.putExtra("other", "other");
            startActivityForResult(i, 10);
        } else if (id == R.id.main_iv_right) {
            UserInfoModel userInfo = Assistant.getUserInfoByOrm(getActivity());
            if (userInfo == null) {
                Intent intent = new Intent();
                // basePackage comes from BaseFragment; the login screen is found by implicit
                // action name, not by class.
                intent.setAction(basePackage + "login");
                startActivity(intent);
            }
        }
    }

    /**
     * Rebuilds the channel list from the user channel table and then rebuilds the strip and pages.
     * The lists are cleared before the try, so a failed query leaves them empty.
     */
    public void addSub() {
        channelBeans.clear();
        fragmentnames.clear();
        try {
            mPreSelectItem = 0;
            List<UserChannelModel> all = user_channe.queryForAll();
            for (int i = 0; i < all.size(); i++) {
                ParentChannelModel n = new ParentChannelModel();
                n.setID(all.get(i).getID());
                n.setChannelName(all.get(i).getChannelName());
                n.setImageUrl(all.get(i).getImageUrl());
                n.setIsAd(all.get(i).getIsAd());
                n.setShowOrder(all.get(i).getShowOrder());
                n.setChannelUrl(all.get(i).getChannelUrl());
                n.setIsDel(all.get(i).getIsDel());
                n.setIsHtml(all.get(i).getIsHtml());
                n.setType(all.get(i).getType());
                // For the county channel, the ID and name are replaced by the saved "areaID" and
                // "area", which fall back to NEWS_ACTIVITY_CITY_ID and "北湖".
                if (all.get(i).getChannelName().contains("县")) {
                    n.setID(getActivity().getSharedPreferences("city", Context.MODE_PRIVATE).getString("areaID", Constants.NEWS_ACTIVITY_CITY_ID));
                    cityPosition = i;
                    n.setChannelName(MyApplication.context.getSharedPreferences("city", Context.MODE_PRIVATE).getString("area", "北湖"));
                }
                addChannalBean(n);
            }
            initTabValue();
            initViewPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "1" for Wi-Fi and "2" for any other active network. With no active network,
     * getActiveNetworkInfo returns null and the exception leaves "0", as does a detached activity.
     */
    public String getNetType() {
        String s = "0";
        try {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            s = info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Slides the image in horizontally over 2 s with an overshoot, keeps it at its end position
     * and draws it above its siblings.
     */
    @SuppressLint("NewApi")
    private void startIndexAnimation(ImageView iv) {
        int x = DisplayMetricsTool.getWidth(MyApplication.context);
        DisplayMetricsTool.getHeight(MyApplication.context);
        TranslateAnimation tran = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -x, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        tran.setDuration(2000);
        tran.setInterpolator(new OvershootInterpolator());
        tran.setFillAfter(true);
        tran.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        iv.startAnimation(tran);
        iv.bringToFront();
    }

    /**
     * GONE also removes the image's space from the layout, unlike INVISIBLE.
     */
    public void setflag(boolean flag) {
        if (flag) {
            index_title_iv.setVisibility(View.VISIBLE);
        } else {
            index_title_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Lets outside callers refresh the home pager; failures are only logged.
     */
    public void refresh() {
        try {
            homePager.autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that builds this fragment. It handles RESET_UI, the
     * channel replies 0 and 1, the retry prompt 996633, failure 2222, rebuild 1111, startup 178
     * and the animation step 101010.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESET_UI:
                    // apply the chosen area to the city tab and its news page; without a county
                    // channel there is none (page 0 is the home pager)
                    if (cityPosition == -1) {
                        break;
                    }
                    NewsTitleTextView tv = cityPosition == -1 ? (NewsTitleTextView) rl_scroll.getChildAt(0) : (NewsTitleTextView) rl_scroll.getChildAt(cityPosition + 1);
                    NewsActivity newAcitvity = cityPosition == -1 ? (NewsActivity) fragmentList.get(0) : (NewsActivity) fragmentList.get(cityPosition + 1);
                    // Resizes the city tab to the new title plus 30 dp. The page at cityPosition +
                    // 1 must be a NewsActivity; otherwise the cast throws, and nothing here
                    // catches it.
                    int item = (int) tv.getPaint().measureText(hotArea.getAreaTitle());
                    LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(DisplayMetricsTool.dip2px(getActivity(), 30) + item, LayoutParams.MATCH_PARENT, -1.0f);
                    tv.setLayoutParams(pl);
                    // The default area ID is always shown as "北湖", whatever title came back with
                    // it.
                    if (hotArea.getAreaId().equals(Constants.NEWS_ACTIVITY_CITY_ID))
                        hotArea.setAreaTitle("北湖");
                    tv.setText(hotArea.getAreaTitle());
                    Log.e("info", hotArea.getAreaId());
                    newAcitvity.setLanmuID(hotArea.getAreaId());
                    newAcitvity.setCityName(hotArea.getAreaTitle());
                    newAcitvity.refresh(0);
                    break;
                // The reply holds the list as the first item of the "list" array. User channels
                // take priority over it; only the IDs of county channels are replaced here, not
                // their names. Any failure, such as a missing list, shows the "no channel data"
                // toast.
                case 0:
                    try {
                        rela_anren.setVisibility(View.GONE);
                        rl_drawable.setVisibility(View.GONE);
                        channelBeans.clear();
                        ArrayList<ParentChannelModel> arrs2 = (ArrayList<ParentChannelModel>) msg.getData()
                                .getParcelableArrayList("list").get(0);
                        List<UserChannelModel> all1 = user_channe.queryForAll();
                        if (all1.size() > 0) {
                            for (int i = 0; i < all1.size(); i++) {
                                ParentChannelModel n = new ParentChannelModel();
                                n.setID(all1.get(i).getID());
                                n.setChannelName(all1.get(i).getChannelName());
                                n.setImageUrl(all1.get(i).getImageUrl());
                                n.setIsAd(all1.get(i).getIsAd());
                                n.setShowOrder(all1.get(i).getShowOrder());
                                n.setChannelUrl(all1.get(i).getChannelUrl());
                                n.setIsDel(all1.get(i).getIsDel());
                                n.setIsHtml(all1.get(i).getIsHtml());
                                n.setType(all1.get(i).getType());
                                if (all1.get(i).getChannelName().contains("县")) {
                                    n.setID(getActivity().getSharedPreferences("city", Context.MODE_PRIVATE).getString("areaID", Constants.NEWS_ACTIVITY_CITY_ID));
                                    cityPosition = i;
                                }
                                addChannalBean(n);
                            }
                        } else {
                            channelBeans.clear();
                            channelBeans.addAll(arrs2);
                        }
                        Log.i("test", "initTabValue:294");
                        initTabValue();
                        initViewPage();
                        Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "未返回栏目列表数据", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Merges the server list into the current channelBeans. First come entries with
                // IsDel "True" not yet present, then all remaining ones, matched with the model's
                // equals. Example: current [A] with server [A, B(True), C] gives [A, B, C].
                case 1:
                    rela_anren.setVisibility(View.GONE);
                    dao_partent_channel = databaseHelper.getMode(ParentChannelModel.class);
                    ArrayList<ParentChannelModel> arrs = (ArrayList<ParentChannelModel>) msg.getData()
                            .getParcelableArrayList("list").get(0);
                    if (arrs.size() > 0) {
                        for (int i = 0; i < arrs.size(); i++) {
                            ParentChannelModel parentChannelModel = arrs.get(i);
                            if (parentChannelModel.getChannelName().contains("县")) {
                                parentChannelModel.setID(getActivity().getSharedPreferences("city", Context.MODE_PRIVATE).getString("areaID", Constants.NEWS_ACTIVITY_CITY_ID));
                            }
                            // Channels flagged IsDel "True" and not shown yet are added next, in
                            // server order.
                            if ("True".equals(parentChannelModel.getIsDel()) && !channelBeans.contains(parentChannelModel)) {
                                addChannalBean(parentChannelModel);
                            }
                        }
                    }
                    // removeAll also changes arrs, so only channels not yet in channelBeans are
                    // appended after it.
                    arrs.removeAll(channelBeans);
                    channelBeans.addAll(arrs);
                    // cityPosition is worked out again after the merge, because the county channel
                    // may have moved or arrived just now.
                    for (int i = 0; i < channelBeans.size(); i++) {
                        if (channelBeans.get(i).getChannelName().contains("县")) {
                            cityPosition = i;
                        }
                    }
                    fragmentnames.clear();
                    initTabValue();
                    initViewPage();
                    animationdrawable.stop();
                    loading_iv.setVisibility(View.GONE);
                    rl_drawable.setVisibility(View.GONE);
                    break;
                // Shows the retry view; a tap brings back the spinner and requests the list again
                // through getSubject. The listener is installed again on each such message.
                case 996633:
                    rela_anren.setVisibility(View.VISIBLE);
                    rela_anren.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            rl_drawable.setVisibility(View.VISIBLE);
                            loading_iv.setVisibility(View.VISIBLE);
                            animationdrawable.start();
                            rela_anren.setVisibility(View.GONE);
                            getSubject("0");
                        }
                    });
                    break;
                case 2222:
                    Toast.makeText(getActivity(), "栏目获取失败", Toast.LENGTH_SHORT).show();
                    break;
                // Rebuilds the strip and pages from the channelBeans already held, without loading
                // anything.
                case 1111:
                    rela_anren.setVisibility(View.GONE);
                    Log.i("test", "initTabValue:308");
                    initTabValue();
                    initViewPage();
                    break;
                // With an empty cache, this only requests the list, and the tabs are built when
                // the reply arrives. Otherwise tabs come at once from the user channels or the
                // cache, and channalUpdate runs 3 s later to fetch a newer list.
                case 178:
                    List<ParentChannelModel> list = dao_partent_channel.queryForAll();
                    if (list.size() == 0) {
                        getSubject("0");
                    } else {
                        try {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    channalUpdate();
                                }
                            }, 3000);
                            List<UserChannelModel> sublist = user_channe.queryForAll();
                            if (null != sublist && sublist.size() > 0) {
                                for (int i = 0; i < sublist.size(); i++) {
                                    ParentChannelModel n = new ParentChannelModel();
                                    n.setID(sublist.get(i).getID());
                                    n.setChannelName(sublist.get(i).getChannelName());
                                    n.setImageUrl(sublist.get(i).getImageUrl());
                                    n.setIsAd(sublist.get(i).getIsAd());
                                    n.setShowOrder(sublist.get(i).getShowOrder());
                                    n.setChannelUrl(sublist.get(i).getChannelUrl());
                                    n.setIsDel(sublist.get(i).getIsDel());
                                    n.setIsHtml(sublist.get(i).getIsHtml());
                                    n.setType(sublist.get(i).getType());
                                    if (sublist.get(i).getChannelName().contains("县")) {
                                        n.setID(getActivity().getSharedPreferences("city", Context.MODE_PRIVATE).getString("areaID", Constants.NEWS_ACTIVITY_CITY_ID));
                                        cityPosition = i;
                                    }
                                    addChannalBean(n);
                                }
                            } else {
                                channelBeans.addAll(list);
                            }
                        } catch (Exception e) {
                        }

                        // Runs even when building the list failed, so the strip and pages reflect
                        // whatever channelBeans holds.
                        initTabValue();
                        initViewPage();
                    }
                    break;
                // Animates the view at index and then advances it; startTranslateAnimation's start
                // callback decides whether to continue.
                case 101010:
                    startTranslateAnimation(mViews.get(index));
                    index++;
                    break;
            }
        }
    };
    /**
     * Created on demand by fullScreen and player; this class never adds it to a FragmentManager.
     */
    private LocalVideoListFragment localVideoListFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only on RESULT_OK does an area come back, and that area is saved and applied to the
        // city tab.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // data must be non-null and carry a HotArea under "hotArea"; otherwise saveArea
                // throws on the null area.
                hotArea = (HotArea) data.getSerializableExtra("hotArea");
                saveArea(hotArea);
                handler.sendEmptyMessage(RESET_UI);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the title is saved, under "area", and commit writes it synchronously; this method does
     * not write "areaID".
     */
    private void saveArea(HotArea hotArea) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("area", hotArea.getAreaTitle());
        editor.commit();
    }

    /**
     * For INDEX_ACTIVITY_NEW_SELECT_TAP, obj is a channel type; for
     * HOME_ACTIVITY_AD_TO_CHANNAL_TAP, it is a channel ID. Each opens page i + 1 of the matching
     * channel. The loops do not break, so the last match wins. With 5 channels and 6 pages, i = 4
     * passes the check (5 ≤ 5).
     */
    @Override
    protected void getObjFromMessageEventWithFlag(int flag, Object obj) {
        if (flag == EventAPI.INDEX_ACTIVITY_NEW_SELECT_TAP) {
            // A non-String obj throws ClassCastException here.
            String type = (String) obj;
            if (!TextUtils.isEmpty(type) && channelBeans != null && channelBeans.size() > 0) {
                for (int i = 0; i < channelBeans.size(); i++) {
                    if (type.equals(channelBeans.get(i).getType())) {
                        if (null != fragmentList && (i + 1 <= fragmentList.size() - 1)) {
                            viewpager.setCurrentItem(i + 1);
                        }
                    }
                }
            }
        }

        if (flag == EventAPI.HOME_ACTIVITY_AD_TO_CHANNAL_TAP) {
            String channal_id = (String) obj;
            if (!TextUtils.isEmpty(channal_id) && channelBeans != null && channelBeans.size() > 0) {
                for (int i = 0; i < channelBeans.size(); i++) {
                    if (channal_id.equals(channelBeans.get(i).getID())) {
                        if (null != fragmentList && (i + 1 <= fragmentList.size() - 1)) {
                            viewpager.setCurrentItem(i + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * On CHECK_USER, loads the stored user's avatar into the header image, passing an empty URL
     * when nobody is logged in.
     */
    @Override
    protected void handleMessageEventWithFlag(int flag) {
        super.handleMessageEventWithFlag(flag);
        if (flag == EventAPI.CHECK_USER) {
            UserInfoModel user = Assistant.getUserInfoByOrm(MyApplication.context);

            ImgTool.getInstance().loadUserHeadImg(user == null ? "" : user.getUserIcon(), mUserImage);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(TAG, "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.e(TAG, "onViewStateRestored");
    }


    /**
     * Creates the local video list fragment on first use and returns its play view, so repeated
     * calls share a single instance.
     */
    public VideoPlayView fullScreen() {
        if (localVideoListFragment == null)
            localVideoListFragment = new LocalVideoListFragment();

        return localVideoListFragment != null ? localVideoListFragment.getVideoPlayView() : null;
    }

    /**
     * Uses the same lazily created instance as fullScreen and forwards the play request to it.
     */
    public void player() {
        if (localVideoListFragment == null)
            localVideoListFragment = new LocalVideoListFragment();

         if (localVideoListFragment != null)
             localVideoListFragment.player();
    }
}
