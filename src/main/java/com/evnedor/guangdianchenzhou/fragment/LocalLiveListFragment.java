/*
 * Shows a pull-to-refresh list of live channels fetched through LivesService, and opens the
 * matching screen when a row is tapped. onCreateView inflates the layout and calls inite, which
 * builds the adapter, wires the refresh layout and the row click listener, then asks for the first
 * page. Each request goes out through requestData with a Messenger wrapping mHandler. The handler
 * stops any refresh animation, then replaces or appends to the shared list depending on isUp, and
 * hands that list to the adapter. A tap first sends an AddReadNum request answered through the
 * same handler, then picks a web page, a video live screen or a picture-and-text live screen from
 * the item's webview flag and type.
 */
package com.evnedor.guangdianchenzhou.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.livelib.activtity.LiveMainActivity;
import com.evnedor.base.livelib.activtity.PictureAndTextLive;
import com.evnedor.base.livelib.adapter.ActivityAdapter;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.view.MyListView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.activity.WebActivity;
import com.evnedor.guangdianchenzhou.application.MyApplication;
import com.evnedor.resource.api.API;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalLiveListFragment extends BaseFragment {

    /**
     * Drives pull-down refresh; load-more is switched off in initRefreshModule, so only the
     * refresh listener reaches getData from a gesture.
     */
    private SmartRefreshLayout pull_refresh;
    private View mMainView;
    /**
     * Backing rows shared by the click listener and mHandler; tap positions index into it, so it
     * must match what the adapter shows, which is why the handler passes this same object to
     * setData.
     */
    private List<LiveChannelModel> list;
    private MyListView mListView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ActivityAdapter mAdapter;
    /**
     * True when the last request was a load-more, so the handler appends; false for a refresh, so
     * it replaces. Starts false so the first load replaces.
     */
    private boolean isUp = false;

    /**
     * Inflated without attaching to the container, since the fragment system attaches the returned
     * view; mMainView must be set before inite because inite looks up every view on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_local_live_list, container,
                false);
        inite();

        return mMainView;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void inite() {
        list = new ArrayList<>();
        mAdapter = new ActivityAdapter(getLayoutInflater(getArguments()),
                getActivity());
        mListView = (MyListView) mMainView.findViewById(R.id.lv_activity);
        initRefreshModule();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Read-count request for the tapped item's ID with STid 0; its reply also lands in
                // mHandler, which ends the refresh animation as for any message.
                String url = API.COMMON_URL + "interface/LiveAPI.ashx?action=AddReadNum&ID=" + list.get(position).getID() + "&STid=0";
                requestData(getActivity(), url,
                        new Messenger(mHandler), API.GET_REDNUM, API.GET_REDNUM_MESSENGER,
                        LivesService.class);
                String type = list.get(position).getLiveType();
                // The literal "" comes first in equals, so a null type does not throw; an item
                // with a null or empty type opens nothing and only sends the read-count request.
                if (!("").equals(type) && type != null) {
                    // The webview flag wins over the type: an item marked "True" opens WebActivity
                    // with its webview address even if its type is 3 or 4.
                    if ("True".equals(list.get(position).getIswebview())) {
                        startActivity(new Intent(getActivity(), WebActivity.class)
                                .putExtra("url",
                                        list.get(position).getWebview())
                                .putExtra("title",
                                        list.get(position).getLiveChannelName()));
                        return;
                    }
                    // 直播 type == 3
                    if ("3".equals(type)) {
                        // Video live screen; every extra is copied from the tapped item except
                        // liveType, which is always 2 here.
                        Intent intent = new Intent(getActivity(), LiveMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("tabList", (Serializable) list.get(position).getTabList());
                        intent.putExtras(bundle);
                        intent.putExtra("VideoUrl", list.get(position).getVideoUrl());
                        intent.putExtra("RTMPUrl", list.get(position).getLiveRTMPUrl());
                        intent.putExtra("PicPath", list.get(position).getBannerImgUrl());
                        intent.putExtra("ID", list.get(position).getID());
                        intent.putExtra("Week", list.get(position).getWeek());
                        intent.putExtra("CommentsNum", list.get(position)
                                .getCommentsNum());
                        intent.putExtra("name", list.get(position).getLiveProgramName());
                        intent.putExtra("livename", list.get(position).getLiveChannelName());
                        intent.putExtra("nowtime", list.get(position).getLiveProgramDate());
                        intent.putExtra("isLive", list.get(position).getIsLive());
                        intent.putExtra("picUrl", list.get(position).getPicPath());
                        intent.putExtra("startTime", list.get(position).getLiveBeginDate());
                        intent.putExtra("logo", list.get(position).getLiveBeginLogo());
                        intent.putExtra("liveEvent", list.get(position).getLiveEventID());
                        intent.putExtra("newsID", list.get(position).getLiveNewChID());
                        intent.putExtra("status",
                                list.get(position).getLiveBeginStatus());
                        intent.putExtra("livelink", list.get(position).getLiveLink());
                        intent.putExtra("liveType", 2);
                        intent.putExtra("readNum", list.get(position).getReadNo());
                        intent.putExtra("jianjie", list.get(position).getLiveIntroduce());
                        intent.putExtra("liveVideoLogo", list.get(position).getLiveVideoLogo());
                        intent.putExtra("position", list.get(position).getLiveVideoLogoPosition());
                        intent.putExtra("IsIntroduce", list.get(position).getIsIntroduce());
                        intent.putExtra("LiveEndType", list.get(position).getLiveEndType());
                        intent.putExtra("LiveEndMedia", list.get(position).getLiveEndMedia());
                        intent.putExtra("LiveEndLogo", list.get(position).getLiveEndLogo());
                        intent.putExtra("IsTopAD", list.get(position).getIsTopAD());
                        intent.putExtra("LiveBeginType", list.get(position).getLiveBeginType());
                        startActivity(intent);
                        return;
                    }
                    // 图文直播 type == 4
                    if ("4".equals(type)) {
                        // Picture-and-text live screen gets only the tab list, ID, banner image
                        // and channel name; any type other than 3 or 4 opens nothing.
                        Intent intent = new Intent(getActivity(),
                                PictureAndTextLive.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("tabList", (Serializable) list.get(position).getTabList());
                        intent.putExtras(bundle);
                        intent.putExtra("zhiboid",
                                list.get(position).getID());
                        intent.putExtra("imglogin",
                                list.get(position).getBannerImgUrl());
                        intent.putExtra("EventName", list.get(position).getLiveChannelName());
                        startActivity(intent);
                    }
                }
            }
        });
        mListView.setAdapter(mAdapter);
        // First page: offset 0, up to 1000 rows, answered as a replace because isUp is still
        // false.
        getData(0, 1000);
    }

    /**
     * Header and footer come from the shared factory keyed by this fragment's class.
     */
    private void initRefreshModule() {
        pull_refresh = (SmartRefreshLayout) mMainView.findViewById(R.id.pull_refresh);
        pull_refresh.setEnableLoadmore(false);
        pull_refresh.setEnableRefresh(true);//是否可以下拉刷新
        pull_refresh.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance().getHeader(getActivity(), getClass()));
        pull_refresh.setRefreshFooter(RefreshHeaderAndFooterFactory.getInstance().getFooter(getActivity(), getClass()));

        pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isUp = true;
                // Offset is the current row count, e.g. with 20 rows shown this asks for dtop=20,
                // top=1000, and isUp makes the handler append the result.
                getData(list.size(), 1000);
            }
        });

        pull_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isUp = false;
                getData(0, 1000);
            }
        });
    }

    /**
     * Builds a fixed type=3, StID=0 query, e.g. getData(0, 1000) adds "top=1000&dtop=0"; the
     * literal 76 stands where the read-count request passes API.GET_REDNUM.
     */
    private void getData(int dtop, int top) {
        String url = API.COMMON_URL + "/Interface/LiveAPI.ashx?action=GetLiveByType&type=3&top=" + top + "&dtop=" + dtop + "&StID=0";
        requestData(getActivity(), url, new Messenger(mHandler), 76,
                API.GET_ACTIVITY_LIST_MESSENGER, LivesService.class);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so replies
     * are handled there and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, whether success, 404 or a read-count reply, so a failed
            // request never leaves the spinner running.
            completeRefresh();
            switch (msg.what) {
                case 200:
                    // the result list is wrapped as the first element
                    List<LiveChannelModel> tempList = (List<LiveChannelModel>) msg.getData()
                            .getParcelableArrayList("list").get(0);
                    // A null or empty result changes nothing, so a refresh that returns no rows
                    // keeps the old ones on screen.
                    if (tempList != null && tempList.size() > 0) {
                        if (isUp) {
                            list.addAll(tempList);
                        } else {
                            // Clearing and refilling keeps the same list object that the click
                            // listener indexes, instead of swapping in tempList.
                            list.clear();
                            list.addAll(tempList);
                        }
                        mAdapter.setData(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 404:
                    // Uses the application context so the toast can show even if the fragment's
                    // activity is gone.
                    Toast.makeText(MyApplication.context, "暂无更多数据", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }

    };

    /**
     * Finishes both refresh and load-more on pull_refresh, so either gesture that started the
     * request is ended.
     */
    private void completeRefresh() {
        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView.onRefreshComplete();
        }
        if (pull_refresh != null) {
            pull_refresh.finishRefresh();
            pull_refresh.finishLoadmore();
        }
    }

    /**
     * Starts a refresh as if pulled, which fires onRefresh and so getData(0, 1000); does nothing
     * before initRefreshModule has run.
     */
    public void authRefresh() {
        if (pull_refresh != null)
            pull_refresh.autoRefresh();
    }
}
