/*
 * Shows a list of recommended programs, filled either from a network request or, when offline,
 * from rows cached in a local database. inite builds the views and chooses between the cache and
 * the network. getData sends its request through requestData with a Messenger that wraps handler,
 * so replies arrive as message codes that stop any refresh animation, hide the loading overlay
 * and, on code 100, swap in the new list. Pull gestures and the public refresh and autoRefresh
 * methods lead back to getData. The "tuijian" preference stores the minute of the last auto
 * refresh so that refresh can skip reloads within five minutes.
 */
package com.evnedor.dtvoc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.view.MyListView;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.adapter.TuiJianProgramAdapter;
import com.evnedor.dtvoc.api.DianBoAPI;
import com.evnedor.dtvoc.model.TuiJianProgram;
import com.evnedor.dtvoc.service.DianBoService;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TuiJianActivity extends BaseFragment {
    /**
     * Spinner started by startLoading; its frames come from progress_round.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Container for the loading overlay; every handler outcome except 555 hides it.
     */
    private ViewGroup rela_anren;
    /**
     * Rows shown by the adapter and indexed by the click listener; case 100 replaces the reference
     * and getCacheData appends to it.
     */
    private List<TuiJianProgram> listdata;
    private ImageView reload;
    private View item;
    private View mMainView;
    /**
     * "-1" means getData adds no RecType filter; setType changes it.
     */
    private String type = "-1";
    private TuiJianProgramAdapter adapter;
    private MyListView mListView;
    private SmartRefreshLayout pull_refresh;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Opened on the "refresh_time" file; key "tuijian" holds a DateTool.getMinute value.
     */
    private SharedPreferences sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mMainView = inflater.inflate(R.layout.activity_dianbo_tuijian,
                container, false);
        // Must follow the inflate, since inite looks up every view inside mMainView.
        inite(inflater);
        return mMainView;
    }

    /**
     * Receives result codes from the service through the Messenger built in getData, plus codes
     * posted locally; each case calls completeRefresh first so a running pull animation ends
     * whatever the outcome, and any exception inside a case, such as one from a missing activity,
     * is printed and not rethrown.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Sent locally whenever the connectivity check fails before a request.
                case 404:
                    try {
                        completeRefresh();
                        Toast.makeText(getActivity(),
                                "无网络连接", Toast.LENGTH_SHORT).show();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Timeout leaves the loading overlay visible, unlike the other cases.
                case 555:
                    try {
                        completeRefresh();
                        Toast.makeText(getActivity(),
                                "连接超时", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 333:
                    try {
                        completeRefresh();
                        Toast.makeText(getActivity(), "暂无更多数据",
                                Toast.LENGTH_SHORT).show();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The "list" entry is a parcelable array list whose first element is itself the
                // program list, e.g. [[p1, p2]] gives listdata [p1, p2]; the reassigned list is
                // passed to setData so clicks and displayed rows index the same list.
                case 100:
                    try {
                        completeRefresh();
                        listdata = (List<TuiJianProgram>) msg.getData()
                                .getParcelableArrayList("list").get(0);
                        rela_anren.setVisibility(View.GONE);
                        adapter.setData(listdata);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Codes 3333 and 1111 only end refreshing and hide the overlay; getCacheData sends
                // 1111.
                case 3333:
                    try {
                        completeRefresh();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1111:
                    try {
                        completeRefresh();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Listener for the older pull-to-refresh scroll view; both directions reload the same full
     * list through getData, and the labels are rewritten on each pull so the text matches its
     * direction.
     */
    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            String label = DateTool.getCurrentTime();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
            // Offline sends 404 instead of requesting, so the pull animation still stops.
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

    /**
     * Tolerates either widget being null and ends both load-more and refresh states, since the
     * handler cannot tell which gesture started the request.
     */
    private void completeRefresh() {
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.onRefreshComplete();
        }
        if (pull_refresh != null) {
            pull_refresh.finishLoadmore();
            pull_refresh.finishRefresh();
        }
    }

    /**
     * 开始加载界面
     */
    private void startLoading() {
        // Inflated without a parent, so the layout params are set explicitly below.
        item = getActivity().getLayoutInflater().inflate(R.layout.onclick_reload, null);
        reload = (ImageView) item.findViewById(R.id.reload_btn);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        item.setLayoutParams(lp);
        reload.setImageResource(R.drawable.progress_round);
        // The cast requires progress_round to be an animation-list drawable.
        animationDrawable = (AnimationDrawable) reload.getDrawable();
        animationDrawable.start();
        rela_anren.addView(item);
        // pull_refresh is assigned only here, so it stays null until startLoading has run;
        // autoRefresh checks for that.
        initRefreshModule();
    }

    private void initRefreshModule() {
        pull_refresh = mMainView.findViewById(R.id.pull_refresh);
        pull_refresh.setEnableRefresh(true);//启用刷新
        // Load more is off and its listener below does nothing; only pull-down refresh requests
        // data.
        pull_refresh.setEnableLoadmore(false);
        pull_refresh.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance().getHeader(getContext(), getClass()));
        pull_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }
        });
        pull_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same connectivity gate as the scroll-view listener: request when online,
                // otherwise post 404.
                if (Assistant.IsContectInterNet(getActivity(), false)) {
                    getData();
                } else {
                    handler.sendEmptyMessage(404);
                }
            }
        });
    }

    private void inite(LayoutInflater inflater) {
        sp = getActivity().getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
        rela_anren = (ViewGroup) mMainView.findViewById(R.id.rela_anren);
        listdata = new ArrayList<TuiJianProgram>();
        adapter = new TuiJianProgramAdapter(inflater);
        adapter.setData(listdata);
        // Offline: show the overlay and load cached rows. Online: show the overlay and request
        // fresh data.
        if (!Assistant.IsContectInterNet2(getActivity())) {// 无网络连接
            if (listdata.size() == 0) {
                startLoading();
            } else {
                rela_anren.setVisibility(View.GONE);
            }
            getCacheData();
        } else {
            startLoading();
            getData();
        }
        // As in completeRefresh, the scroll view may be unset: this layout holds only pull_refresh.
        if (MyApplication.RefreshVersion != 1 && mPullRefreshScrollView != null) {
            mPullRefreshScrollView.setHeaderLayout(new PullHeaderLayout(getActivity()));
            mPullRefreshScrollView.setFooterLayout(new LoadingFooterLayout(
                    getActivity(), PullToRefreshBase.Mode.PULL_FROM_END));
            mPullRefreshScrollView.setHasPullUpFriction(false);
        }
        mListView = (MyListView) mMainView
                .findViewById(R.id.tuijian_program_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // VODType "1" opens VideoListActivity; any other value, null included, opens
                // BroadCastListActivity, and both get the same id, VODType and ProgramName extras.
                if ("1".equals(listdata.get(position).getVODType())) {
                    Intent intent = new Intent(getActivity(),
                            VideoListActivity.class);
                    intent.putExtra("id", listdata.get(position).getID());
                    intent.putExtra("VODType", listdata.get(position).getVODType());
                    intent.putExtra("ProgramName", listdata.get(position)
                            .getProgramName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(),
                            BroadCastListActivity.class);
                    intent.putExtra("id", listdata.get(position).getID());
                    intent.putExtra("VODType", listdata.get(position).getVODType());
                    intent.putExtra("ProgramName", listdata.get(position)
                            .getProgramName());
                    startActivity(intent);
                }
            }
        });
        // notifyDataSetChanged follows because getCacheData may already have filled listdata.
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getCacheData() {
        // The table check prevents querying a table that was never created; cached rows are
        // appended to listdata, not substituted.
        RuntimeExceptionDao<TuiJianProgram, String> tuijianDao = getHelper().getMode(TuiJianProgram.class);
        if (tuijianDao.isTableExists()) {
            List<TuiJianProgram> temp_list = tuijianDao.queryForAll();
            if (temp_list != null) {
                listdata.addAll(temp_list);
                // 1111 hides the overlay once the cache is in place.
                handler.sendEmptyMessage(1111);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The parameter shadows the type field. 0 always refreshes; otherwise refresh runs only if no
     * minute is stored or more than five minutes passed, e.g. stored 600, now 604 gives 4 and
     * skips, now 606 gives 6 and refreshes.
     */
    public void refresh(int type) {
        int time = sp.getInt("tuijian", 0);
        int now = DateTool.getMinute();
        if (type == 0) {
            // 第一次进来要刷新数据
            autoRefresh();
        } else {
            if (now - time > 5 || time == 0) {
                // 再次进来到本页，距离上次刷新超过5分钟再刷新
                autoRefresh();
            }
        }
    }

    /**
     * Records the current minute only when a refresh widget exists, so a call before startLoading
     * leaves the timestamp unchanged.
     */
    public void autoRefresh() {
        if (pull_refresh != null) {
            pull_refresh.autoRefresh();
            sp.edit().putInt("tuijian", (DateTool.getMinute())).apply();
        }
        if (mPullRefreshScrollView != null) {
            // Waits 1000 ms before triggering and rechecks the view for null, and stamps the
            // minute only if it fires.
            mPullRefreshScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullRefreshScrollView != null) {
                        mPullRefreshScrollView.setRefreshing();
                        sp.edit().putInt("tuijian", (DateTool.getMinute())).apply();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public TuiJianActivity() {

    }

    /**
     * Affects only requests made after the call, since getData reads the field each time.
     */
    public void setType(String type) {
        this.type = type;
    }

    private void getData() {
        // STid is always 0; with type "2" the query becomes
        // action=GetResByTrueProgram&RecType=2&STid=0.
        String url = API.COMMON_URL + "Interface/VodAPI.ashx?action=GetResByTrueProgram&STid=" + 0;
        if (!"-1".equals(type)) {
            url = API.COMMON_URL + "Interface/VodAPI.ashx?action=GetResByTrueProgram&RecType="
                    + type + "&STid=" + 0;
        }
        // The Messenger routes the service's reply into handler on the thread that created it.
        requestData(getActivity(), url, new Messenger(handler),
                102, DianBoAPI.TUIJIAN_PROGRAM_MESSENGER,
                DianBoService.class);
    }


}
