/*
 * A fragment that lists live audio channels and opens a player screen for the one tapped. inite()
 * builds the view once: offline it loads cached LiveChannelModel rows whose LiveType is "2" from
 * the ORM DAO, and online it shows a spinner and asks LivesService for the channel list. The
 * request carries a Messenger that wraps handler, so replies arrive on handler. handler ends both
 * refresh widgets, hides the loading container and, for code 1000, refills lists in place. Because
 * lists is shared by reference with mAdapter, every change to it must be followed by
 * notifyDataSetChanged before the rows update.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.utils.VideoPlaySwitch;
import com.evnedor.base.view.MyListView;
import com.evnedor.resource.api.API;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveAudioListActivity extends BaseFragment implements View.OnClickListener,
        DialogInterface.OnClickListener {
    private ImageView reload;
    private View item;
    private AnimationDrawable animationDrawable;
    private View mMainView;

    /**
     * Only ever null-checked in finishRefresh and used for labels inside mOnRefreshListener; the
     * SmartRefreshLayout in pull_refresh is the widget that intiView wires up.
     */
    private PullToRefreshScrollView mPullRefreshScrollView;
    private SmartRefreshLayout pull_refresh;
    private PullToRefreshScrollView mPull;
    private MyListView listView;
    /**
     * Backing list handed to mAdapter by reference; the cache path and handler case 1000 fill this
     * same object rather than replacing it, which keeps the adapter pointing at current data.
     */
    private List<LiveChannelModel> lists = new ArrayList<LiveChannelModel>();
    private LiveChannelListAdapter1 mAdapter;
    /**
     * Index into lists of the last tapped row; openActivity reads it both right after the tap and
     * later from the dialog callback, so it must still index the same entry at that point.
     */
    private int selectedPosition = 0;
    private ArrayList<LiveChannelModel> temp_lists;
    private RuntimeExceptionDao<LiveChannelModel, String> liveChannels;
    private LiveChannelModel liveChanne;
    private SharedPreferences mSp;
    /**
     * Container for the spinner added by startLoading; every handler case hides it, so any reply
     * from the service ends the loading state.
     */
    private ViewGroup rela_anren;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(com.evnedor.base.livelib.R.layout.activity_live_video_list, container, false);
        return mMainView;
    }

    /**
     * Stops whichever refresh widget exists, and ends both refresh and load-more on pull_refresh,
     * because both gestures lead to the same getData request and the reply does not say which one
     * started it.
     */
    private void finishRefresh() {
        if (null != mPullRefreshScrollView) {
            mPullRefreshScrollView.onRefreshComplete();
        }
        if (null != pull_refresh) {
            pull_refresh.finishRefresh();
            pull_refresh.finishLoadmore();
        }
    }

    /**
     * Order matters here: mSp is set first because the item click listener reads it, and the
     * refresh layout and adapter are attached before data is loaded, so the offline branch can
     * notify the adapter at once.
     */
    private void intiView() {
        mSp = getActivity().getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        rela_anren = (RelativeLayout) mMainView.findViewById(com.evnedor.base.livelib.R.id.rela_anren);
        listView = (MyListView) mMainView.findViewById(com.evnedor.base.livelib.R.id.mlv_live_list);
        initRefreshMoudle();
        mAdapter = new LiveChannelListAdapter1(lists, getActivity());
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(false);
        // Offline, rows come from the local table instead of the network; if the table does not
        // exist, nothing is added and rela_anren keeps its visibility.
        if (!Assistant.IsContectInterNet2(getActivity())) {
            liveChannels = getHelper().getMode(LiveChannelModel.class);
            if (liveChannels.isTableExists()) {
                // Same filter as handler case 1000: only channels whose LiveType column equals "2"
                // are listed.
                List<LiveChannelModel> temp_list = liveChannels.queryForEq("LiveType", "2");
                lists.addAll(temp_list);
                mAdapter.notifyDataSetChanged();
                rela_anren.setVisibility(View.GONE);
            }
        } else {
            // The spinner is added before the request starts, so a fast reply that hides
            // rela_anren also hides the spinner inside it.
            startLoading();
            getData();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//定义点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Builds the AddReadNum request from the tapped row's ID with STid fixed at 0;
                // handler only acts on what values 0, 404, 505 and 1000, and ignores any other
                // reply code.
                String url = API.COMMON_URL
                        + "interface/LiveAPI.ashx?action=AddReadNum&ID="
                        + lists.get(position).getID() + "&STid=0";// 获取点击量接口

                requestData(getActivity(), url, new Messenger(handler), API.GET_REDNUM,
                        API.GET_REDNUM_MESSENGER, LivesService.class);// 获取点击量

                selectedPosition = position;

                // IS_NET_TYPE defaults to false, so on a non-wifi network the first tap goes
                // through VideoPlaySwitch, with this fragment as the dialog listener;
                // onClick(DialogInterface, int) then opens the player on the positive button.
                if (Assistant.isWifi(getActivity()) || mSp.getBoolean("IS_NET_TYPE", false)) {// 判断是否为wifi状态
                    openActivity();
                } else {
                    VideoPlaySwitch.swich(getActivity(), LiveAudioListActivity.this);

                }

            }
        });
    }

    /*局部刷新方案*/
    private void initRefreshMoudle() {
        // Pull-down and load-more both call getData, whose URL has no page or offset, so load-more
        // fetches the whole list again and handler replaces lists with it rather than appending.
        pull_refresh = (SmartRefreshLayout) mMainView.findViewById(R.id.pull_refresh);
        pull_refresh.setEnableLoadmore(true);
        pull_refresh.setEnableRefresh(true);
        pull_refresh.setEnableAutoLoadmore(true);
        pull_refresh.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance().getHeader(getActivity(), this.getClass()));
        pull_refresh.setRefreshFooter(RefreshHeaderAndFooterFactory.getInstance().getFooter(getActivity(), this.getClass()));
        pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (Assistant.IsContectInterNet(getActivity(), false)) {
                    getData();
                } else {
                    // Posting 404 locally sends offline gestures through the same handler path, so
                    // the refresh animation is stopped and the no-network toast is shown.
                    handler.sendEmptyMessage(404);
                }
            }
        });
        pull_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (Assistant.IsContectInterNet(getActivity(), false)) {
                    getData();
                } else {
                    handler.sendEmptyMessage(404);
                }
            }
        });
    }

    /**
     * Handler built with no Looper argument, so it binds to the thread that creates the fragment;
     * service replies sent through the Messenger are handled here. Each case wraps its work in
     * try/catch, so an exception is printed and the rest of that case is skipped.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        finishRefresh();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 404:// 网络无连接
                    try {
                        finishRefresh();
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT)
                                .show();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 505:// 没有更多数据了

                    try {
                        finishRefresh();
                        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 1000:

                    try {
                        finishRefresh();
                        // The bundle's "list" entry holds a single element, which is itself the
                        // channel list, hence the get(0) and raw cast. Example: reply types
                        // "1","2","2","1","2" leave lists with the three "2" entries, in reply
                        // order.
                        List<LiveChannelModel> tempList = (ArrayList) msg.getData().getParcelableArrayList("list")
                                .get(0);
                        rela_anren.setVisibility(View.GONE);
                        if (lists != null) {
                            lists.clear();
                        }
                        for (int i = 0; i < tempList.size(); i++) {
                            if ("2".equals(tempList.get(i).getLiveType())) {// 筛选节目单
                                lists.add(tempList.get(i));
                            }
                        }
                        // An empty filtered result clears the previous rows and shows a toast.
                        if (lists.size() > 0) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.notifyDataSetChanged();
                            finishRefresh();
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                            rela_anren.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    /**
     * Set by inite so that intiView, and with it the listeners, the adapter and the spinner, runs
     * once even if inite is called again.
     */
    private boolean isInite = false;

    /**
     * Handler for PullToRefreshScrollView gestures: it stamps the current time as the last-updated
     * label, sets the pull and release texts for the direction, and then follows the same
     * online-or-404 path as pull_refresh.
     */
    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            String label = DateTool.getCurrentTime();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
            if (Assistant.IsContectInterNet(getActivity(), false)) {
                getData();
            } else {
                handler.sendEmptyMessage(404);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            String label = DateTool.getCurrentTime();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
            if (Assistant.IsContectInterNet(getActivity(), false)) {
                getData();
            } else {
                handler.sendEmptyMessage(404);
            }
        }
    };

    @Override
    public void inite() {
        if (!isInite) {
            intiView();
            isInite = true;
        }
    }

    /**
     * Chooses the target screen by the selected row's LiveType: "2" opens LiveAudioActivity,
     * anything else opens LiveMainActivity. The two branches use different extra keys for the same
     * data, for example "channelName" and "livename" for the channel name, so a receiver must read
     * the key its own branch writes.
     */
    private void openActivity() {
        Intent intent;
        if ("2".equals(lists.get(selectedPosition).getLiveType())) {
            // 判断直播类型，然后跳转至不同的地方
            intent = new Intent(getActivity(), LiveAudioActivity.class);
            Bundle bundle = new Bundle();
            // The cast requires getTabList to return a Serializable object; otherwise a
            // ClassCastException is thrown before any activity starts.
            bundle.putSerializable("tabList", (Serializable) lists
                    .get(selectedPosition).getTabList());
            intent.putExtras(bundle);
            intent.putExtra("VideoUrl",
                    lists.get(selectedPosition).getVideoUrl());
            intent.putExtra("RTMPUrl",
                    lists.get(selectedPosition).getLiveRTMPUrl());// RTMP的地址
            intent.putExtra("ID", lists.get(selectedPosition).getID());
            intent.putExtra("Week", lists.get(selectedPosition).getWeek());
            intent.putExtra("CommentsNum",
                    lists.get(selectedPosition).getCommentsNum());// 评论数量
            intent.putExtra("name",
                    lists.get(selectedPosition).getLiveProgramName());
            intent.putExtra("channelName",
                    lists.get(selectedPosition).getLiveChannelName());
            intent.putExtra("nowtime",
                    lists.get(selectedPosition).getLiveProgramDate());// 当前时间
            intent.putExtra("startTime",
                    lists.get(selectedPosition).getLiveBeginDate());// 直播开始时间
            intent.putExtra("logo",
                    lists.get(selectedPosition).getLiveBeginLogo());// 开始图标
            intent.putExtra("newsID",
                    lists.get(selectedPosition).getLiveNewChID());// 新闻ID


        } else {
            intent = new Intent(getActivity(), LiveMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tabList", (Serializable) lists
                    .get(selectedPosition).getTabList());
            intent.putExtras(bundle);
            intent.putExtra("VideoUrl",
                    lists.get(selectedPosition).getVideoUrl());
            intent.putExtra("RTMPUrl",
                    lists.get(selectedPosition).getLiveRTMPUrl());// RTMP的地址
            intent.putExtra("PicPath",
                    lists.get(selectedPosition).getLiveImageUrl());
            intent.putExtra("ID", lists.get(selectedPosition).getID());
            intent.putExtra("Week", lists.get(selectedPosition).getWeek());
            intent.putExtra("CommentsNum",
                    lists.get(selectedPosition).getCommentsNum());// 评论数量
            intent.putExtra("name",
                    lists.get(selectedPosition).getLiveProgramName());
            intent.putExtra("livename",
                    lists.get(selectedPosition).getLiveChannelName());
            intent.putExtra("nowtime",
                    lists.get(selectedPosition).getLiveProgramDate());// 当前时间

            intent.putExtra("isLive",
                    lists.get(selectedPosition).getIsLive());// 是否直播
            intent.putExtra("picUrl",
                    lists.get(selectedPosition).getPicPath());
            intent.putExtra("startTime",
                    lists.get(selectedPosition).getLiveBeginDate());// 直播开始时间
            intent.putExtra("logo",
                    lists.get(selectedPosition).getLiveBeginLogo());// 开始图标
            intent.putExtra("liveEvent",
                    lists.get(selectedPosition).getLiveEventID());// 直播事件ID
            intent.putExtra("newsID",
                    lists.get(selectedPosition).getLiveNewChID());// 新闻ID
            intent.putExtra("status",
                    lists.get(selectedPosition).getLiveBeginStatus());// 状态
            intent.putExtra("readNum",
                    lists.get(selectedPosition).getReadNo());// 阅读量
            intent.putExtra("jianjie", lists.get(selectedPosition)
                    .getLiveIntroduce());// 介绍
            intent.putExtra("liveVideoLogo", lists
                    .get(selectedPosition).getLiveVideoLogo());
            // Passes the constant 2, not the row's own LiveType value.
            intent.putExtra("liveType", 2);
        }
        startActivity(intent);
    }

    /*开始加载小转圈*/
    private void startLoading() {
        // Inflates the reload layout with a weight of 17 and starts its frame animation; the view
        // is added to rela_anren and never removed, so later replies hide it only by hiding the
        // container.
        item = getActivity().getLayoutInflater().inflate(R.layout.onclick_reload, null);
        reload = (ImageView) item.findViewById(R.id.reload_btn);
        RadioGroup.LayoutParams l = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT, 17.0f);
        item.setLayoutParams(l);
        reload.setImageResource(R.drawable.progress_round);
        animationDrawable = (AnimationDrawable) reload.getDrawable();
        animationDrawable.start();
        rela_anren.addView(item);
    }

    /**
     * 获取直播列表数据
     */
    private void getData() {
        // Always requests the full channel list with sign "0"; the reply reaches handler through
        // the Messenger.
        String url = API.COMMON_URL + "Interface/LiveAPI.ashx?action=GetLiveChannels";
        get_live_channels(getActivity(), url, "0", new Messenger(handler));

    }

    /**
     * Static so it can be used without a fragment instance; it starts LivesService with api extra
     * 60, the reply Messenger under NewsAPI.LIVE_VIDEO_LIST_MESSAGE, and the URL and sign.
     */
    public static void get_live_channels(Context context, String url, String sign,
                                  Messenger msger) {
        Intent intent = new Intent(context, LivesService.class);
        intent.putExtra("api", 60);
        intent.putExtra(NewsAPI.LIVE_VIDEO_LIST_MESSAGE, msger);
        intent.putExtra("url", url);
        intent.putExtra("sign", sign);
        context.startService(intent);
    }

    @Override
    public void onClick(View v) {
        // Reads the id and discards it, so taps routed here have no effect.
        v.getId();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                mSp = getActivity().getSharedPreferences("SETTING", Context.MODE_PRIVATE);
                mSp.edit().putBoolean("IS_NET_TYPE", true).commit();//是否强制允许非wifi下观看直播
                Toast.makeText(getActivity(), "成功开启!", Toast.LENGTH_SHORT).show();
                openActivity();
                break;
        }
    }
}
