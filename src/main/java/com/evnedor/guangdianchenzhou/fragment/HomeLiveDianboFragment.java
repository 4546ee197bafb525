/*
 * Shows one tab of video-on-demand content in one of two modes chosen by the type argument: "-1"
 * gives an expandable list of channels, each opening to its programs two per row, and any other
 * value gives a flat list of recommended programs for that category. After the view is inflated,
 * init builds the views and adapters, then fills them from the local ORMLite cache when offline or
 * from a network request otherwise. Requests go through requestData with a Messenger wrapping the
 * fragment's handler, and the handler is where replies, errors and cached-load signals swap in the
 * data and end the loading animation and refresh widgets. refresh and authRefresh let a host start
 * a reload, with a minute stamp kept in SharedPreferences to limit how often the recommended list
 * reloads.
 */
package com.evnedor.guangdianchenzhou.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.view.AnimatedExpandableListView;
import com.evnedor.base.view.MyListView;
import com.evnedor.dtvoc.activity.BroadCastListActivity;
import com.evnedor.dtvoc.activity.VideoListActivity;
import com.evnedor.dtvoc.adapter.TuiJianProgramAdapter;
import com.evnedor.dtvoc.api.DianBoAPI;
import com.evnedor.dtvoc.model.DianBoListModel;
import com.evnedor.dtvoc.model.TuiJianProgram;
import com.evnedor.dtvoc.model.VODChannelsProgram;
import com.evnedor.dtvoc.service.DianBoService;
import com.evnedor.guangdianchenzhou.R;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HomeLiveDianboFragment extends BaseFragment {
    private PullToRefreshScrollView mPullRefreshScrollView;
    private MyListView mListView;
    /**
     * Shared layout inflater: initeData sets it for the recommended-list adapter, and the
     * ExampleAdapter constructor overwrites it with one the adapter uses to inflate its group and
     * child rows.
     */
    private LayoutInflater inflater;
    List<String> listText = new ArrayList<>();
    private TuiJianProgramAdapter mAdapter;
    /**
     * Backing list for the recommended mode; the handler may replace it with a new list on a
     * network reply, so code that reads items must go through this field rather than a saved
     * reference.
     */
    private List<TuiJianProgram> tuiJianProgramList;
    /**
     * Container found in both layouts that holds the loading animation added by startLoading; the
     * handler hides it once data, cache or an error arrives.
     */
    private ViewGroup rela_anren;
    /**
     * Guards init so it builds views and adapters once per created view.
     */
    private boolean isInite = false;
    /**
     * Pull-to-refresh widget, set only in the recommended mode by initRefreshMouble, so it stays
     * null in the all-channel mode and every use of it is null-checked.
     */
    private SmartRefreshLayout pull_refresh;
    private AnimationDrawable animationDrawable;
    private View item;
    private ImageView reload;
    /**
     * Preferences holding minute stamps of the last forced refresh under "tuijian" and "all"; set
     * in onCreateView, so refresh needs the view to have been created first.
     */
    private SharedPreferences sp;
    private View mMainView;
    private AnimatedExpandableListView listView;
    private ExampleAdapter adapter;
    /**
     * Channels shown in the all-channel mode, each carrying its own list of programs.
     */
    private List<DianBoListModel> listdata;
    /**
     * Selects the mode and the RecType query value; "-1" means all channels, and "2" is used when
     * no argument was given.
     */
    private String type="2";
    /**
     * Arrow image of the group row last clicked, looked up again on each click.
     */
    private ImageView theme_item_opem;
    /**
     * Passes the type through the arguments Bundle so onCreate can read it back when the system
     * recreates the fragment.
     */
    public static HomeLiveDianboFragment getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        HomeLiveDianboFragment fragment = new HomeLiveDianboFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onCreate replaces this value from the arguments whenever arguments exist, so it only lasts
     * for an instance built without them.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two modes use different layouts; the ids looked up later (the list, the refresh
        // widget) must exist in the layout chosen here.
        if("-1".equals(type)){
            mMainView = inflater.inflate(R.layout.activity_dianbo_allchannel, container, false);
        }else{
            mMainView = inflater.inflate(R.layout.activity_dianbo_tuijian, container, false);
        }
        // Set before init so that later calls to refresh find the preferences ready.
        sp=getActivity().getSharedPreferences("refresh_time",Context.MODE_PRIVATE);
        init();
        return mMainView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type saved by getInstance, falling back to "2" when the key is missing.
        if(getArguments()!=null){
            type=getArguments().getString("type","2");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets the next onCreateView run init again against the new view
        // hierarchy.
        isInite = false;
    }

    /**
     * Stops whichever refresh widgets exist; both are null-checked because each mode sets up at
     * most one of them.
     */
    private void finishRefresh() {

        if(mPullRefreshScrollView!=null){
            mPullRefreshScrollView.onRefreshComplete();
        }

        if (pull_refresh != null) {
            pull_refresh.finishLoadmore();
            pull_refresh.finishRefresh();
        }
    }

    /**
     * isInite makes this run once per view, so views and adapters are not rebuilt on a second
     * call. onDestroyView clears it, so a view made again gets its own list and listeners.
     */
    public void init() {
        if (!isInite) {
            // Any type other than "-1" takes the recommended-program path.
            if(!type.equals("-1")){
                initeData();
            }else{
                // All-channel mode: the list and adapter are created before loading so
                // getCacheData can add to listdata and notify the adapter.
                rela_anren = (RelativeLayout)mMainView. findViewById(R.id.rela_anren);
                listdata=new ArrayList<>();
                adapter = new ExampleAdapter(getActivity());
                // Offline: show the loading animation and read the channels saved in the local
                // database instead of requesting them.
                if(!Assistant.IsContectInterNet2(getActivity())){
                    // listdata was created just above and is empty here, so this check takes the
                    // loading branch.
                    if(listdata.size()==0){
                        //还未请求数据
                        startLoading();
                    }else{
                        rela_anren.setVisibility(View.GONE);
                    }
                    getCacheData(type);
                }else{
                    startLoading();
                    getData();
                }
                // Binds the same list instance that getCacheData filled, so cached channels show
                // up once the adapter is set on the list.
                adapter.setData(listdata);
                listView = (AnimatedExpandableListView)mMainView. findViewById(R.id.lvAEMytheme);

                if (listView != null) {
                    listView.setAdapter(adapter);
                    // Group clicks are handled here so expansion is animated and the arrow image
                    // changes to match the new state.
                    listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                                    long id) {
                            theme_item_opem=(ImageView) v.findViewById(
                                    R.id.tvMyThemeOpenImgs);
                            if (listView.isGroupExpanded(groupPosition)) {
                                theme_item_opem.setBackgroundResource(R.drawable.dt_standard_demand_stop);
                                listView.collapseGroupWithAnimation(groupPosition);
                            } else {
                                theme_item_opem.setBackgroundResource(R.drawable.dt_standard_demand_open);
                                listView.expandGroupWithAnimation(groupPosition);


                            }
                            // Returning true consumes the click, so the list does not also run its
                            // own unanimated expand or collapse.
                            return true;
                        }
                    });
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                                    int childPosition, long id) {
                            // Not consumed; the two program buttons in each child row handle their
                            // own clicks in getRealChildView.
                            return false;
                        }

                    });
                }
            }
            isInite = true;
        }

    }
    /**
     * Sets up the recommended mode: refresh widget, list, adapter, first load and item clicks.
     */
    public void initeData() {
        // Runs first so pull_refresh exists before any load or handler message calls finishRefresh
        // on it.
        initRefreshMouble();
        rela_anren = (ViewGroup) mMainView.findViewById(R.id.rela_anren);
        tuiJianProgramList = new ArrayList<>();
        inflater = LayoutInflater.from(getActivity());
        mAdapter = new TuiJianProgramAdapter(inflater);
        mAdapter.setData(tuiJianProgramList);
        // Offline the cached recommended programs are shown; online a network request is started
        // and its reply arrives at the handler.
        if (!Assistant.IsContectInterNet2(getActivity())) {
            if(tuiJianProgramList.size()==0){
                //未请求数据
                startLoading();
            }else{
                rela_anren.setVisibility(View.GONE);
            }
            getCacheData(type);
        } else {
            startLoading();
            getData();
        }
        mListView = (MyListView) mMainView.findViewById(R.id.tuijian_program_list);
        // Reads tuiJianProgramList at click time, so positions match whatever list the handler
        // last set on the adapter.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // VODType "1" opens VideoListActivity; any other value, including null, opens
                // BroadCastListActivity, both with the same three extras.
                if("1".equals(tuiJianProgramList.get(position).getVODType())){
                    Intent intent = new Intent(getActivity(),
                            VideoListActivity.class);
                    intent.putExtra("id",  tuiJianProgramList.get(position).getID());
                    intent.putExtra("VODType", tuiJianProgramList.get(position).getVODType());
                    intent.putExtra("ProgramName", tuiJianProgramList.get(position).getProgramName());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),
                            BroadCastListActivity.class);
                    intent.putExtra("id",  tuiJianProgramList.get(position).getID());
                    intent.putExtra("VODType", tuiJianProgramList.get(position).getVODType());
                    intent.putExtra("ProgramName", tuiJianProgramList.get(position).getProgramName());
                    startActivity(intent);
                }
            }
        });
        // Set after the listener so a list already filled from the cache is shown at once.
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshMouble() {
        // Both pull-down and pull-up, including automatic load when scrolled to the end, are
        // turned on; both end in getData.
        pull_refresh = (SmartRefreshLayout) mMainView.findViewById(R.id.pull_refresh);
        pull_refresh.setEnableLoadmore(true);
        pull_refresh.setEnableRefresh(true);
        pull_refresh.setEnableAutoLoadmore(true);

        // Header and footer come from a shared factory keyed by this class.
        pull_refresh.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance().getHeader(getActivity(), getClass()));
        pull_refresh.setRefreshFooter(RefreshHeaderAndFooterFactory.getInstance().getFooter(getActivity(), getClass()));
        // Load-more calls the same getData as refresh, so it fetches the whole list again and the
        // handler replaces it rather than adding a page.
        pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (Assistant.IsContectInterNet(getActivity(), false)) {
                    getData();
                } else {
                    // Message 404 ends the refresh animation and shows the no-network toast.
                    handler.sendEmptyMessage(404);
                }
            }

        });
        pull_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (Assistant.IsContectInterNet(getActivity(), false)) {
                    getData();
                } else {
                    handler.sendEmptyMessage(404);
                }
            }
        });
    }
    /**
     * 获取缓存数据
     */
    private void getCacheData(String type) {
        // "-1" reads channels and their programs; any other type reads the single
        // recommended-program table.
        if(type.equals("-1")){
            RuntimeExceptionDao<DianBoListModel, String> channelDao = getHelper().getMode(DianBoListModel.class);
            RuntimeExceptionDao<VODChannelsProgram, String> programDao = getHelper().getMode(VODChannelsProgram.class);
            if (channelDao.isTableExists()) {
                List<DianBoListModel> temp_list = channelDao.queryForAll();
                // Programs are joined to channels only when both tables exist and at least one
                // channel was read.
                if(programDao.isTableExists()&&temp_list!=null&&temp_list.size()>0){
                    for (DianBoListModel dianBoListModel : temp_list) {
                        // Each channel gets the programs whose VODChID column equals its ID; a
                        // channel with none gets an empty list.
                        List<VODChannelsProgram> queryForAll = programDao.queryForEq("VODChID", dianBoListModel.getID());
                        dianBoListModel.setVODChannelsProgram(queryForAll);
                    }
                }
                if (temp_list != null) {
                    // The message is handled later on the main thread, so adding to listdata after
                    // sending it still happens before the loading view is hidden.
                    handler.sendEmptyMessage(1111);
                    listdata.addAll(temp_list);
                    adapter.notifyDataSetChanged();
                }
            }
        }else {
            RuntimeExceptionDao<TuiJianProgram, String> tuijianDao = getHelper().getMode(TuiJianProgram.class);
            if (tuijianDao.isTableExists()) {
                // Cached rows are appended to the list the adapter already holds, then the adapter
                // is notified.
                List<TuiJianProgram> temp_list = tuijianDao.queryForAll();
                if (temp_list != null) {
                    tuiJianProgramList.addAll(temp_list);
                    handler.sendEmptyMessage(1111);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * 强制刷新
     * @param type
     */
    public void refresh(int type){
        // 获取刷新时保存的时间
        int time = sp.getInt("tuijian", 0);
        // 获取当前时间
        int now = DateTool.getMinute();
        // Acts only while a refresh widget is set. The one-second delay lets the view settle
        // before the refresh begins.
        if(mPullRefreshScrollView!=null||pull_refresh!=null){
            //加载全部
            if(type==0){
                // Here type is the int parameter, not the field: 0 always refreshes and stamps
                // "all", while any other value goes through the five-minute check on the "tuijian"
                // stamp.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        autoRefresh();
                        sp.edit().putInt("all",DateTool.getMinute()).commit();
                    }
                }, 1000);
            }else{
                //加载推荐节目
                if (now - time > 5 || time==0) {
                    // Example: stored 100 and now 104 gives 4, so nothing happens; now 106 gives 6
                    // and a refresh runs; a stored 0 (never saved) always refreshes. The stamp is
                    // written only when the delayed refresh runs.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            autoRefresh();
                            sp.edit().putInt("tuijian", DateTool.getMinute()).commit();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Starts the refresh animation on whichever widget exists; the widget's refresh listener then
     * calls getData.
     */
    private void autoRefresh() {
        if(mPullRefreshScrollView!=null){
            mPullRefreshScrollView.setRefreshing();
        }
        if(pull_refresh!=null){
            pull_refresh.autoRefresh();
        }
    }
    /**
     * 启动加载动画
     */
    private void startLoading() {
        // Inflates a fresh reload view with an animated progress drawable and adds it to
        // rela_anren; the handler hides the container rather than removing the view.
        item = getActivity().getLayoutInflater().inflate(R.layout.onclick_reload, null);
        reload = (ImageView) item.findViewById(R.id.reload_btn);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        item.setLayoutParams(params);
        reload.setImageResource(R.drawable.progress_round);
        // getDrawable returns the animation set just above from progress_round, which is why the
        // cast to AnimationDrawable holds.
        animationDrawable = (AnimationDrawable) reload.getDrawable();
        animationDrawable.start();
        rela_anren.addView(item);
    }
    /**
     * 获取数据
     *
     */
    private void getData() {
        // The default URL asks for every channel with its programs; the recommended mode swaps in
        // a URL that passes the type as RecType.
        String URL = API.COMMON_URL
                + "Interface/VodAPI.ashx?action=GetChannleByProgram&STid=0";
        if(!"-1".equals(type)){
            URL=API.COMMON_URL
                    + "Interface/VodAPI.ashx?action=GetResByTrueProgram&RecType="+type+"&STid=0";
            // 102 and 101 tell the two request kinds apart; the reply goes to handler through the
            // Messenger.
            requestData(getActivity(), URL, new Messenger(handler), 102,
                    DianBoAPI.TUIJIAN_PROGRAM_MESSENGER, DianBoService.class);
        }else{
            requestData(getActivity(), URL, new Messenger(handler), 101,
                    DianBoAPI.DIANBO_GET_ALL_MESSEGER, DianBoService.class);
        }
    }

    /**
     * Unlike autoRefresh this triggers only the SmartRefreshLayout, so it does nothing in the
     * all-channel mode.
     */
    public void authRefresh() {
        if(pull_refresh!=null){
            pull_refresh.autoRefresh();
        }
    }

    /**
     * Listener for the older scroll-view refresh widget; pull-down and pull-up set their labels
     * and then both call getData, or post 404 when offline.
     */
    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Do work to refresh the list here.
            String currentTime = DateTool.getCurrentTime();
            // The last-updated label shows the time of this pull.
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    currentTime);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
                    "正在刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
                    "释放开始刷新");
            // 获取网络数据
            if (Assistant.IsContectInterNet(getActivity(), false)) {
                getData();
            } else {
                handler.sendEmptyMessage(404);
            }
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Do work to refresh the list here.
            String currentTime = DateTool.getCurrentTime();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    currentTime);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
                    "正在加载");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
                    "释放开始加载");
            // 获取网络数据
            if (Assistant.IsContectInterNet(getActivity(), false)) {
                getData();
            } else {
                handler.sendEmptyMessage(404);
            }

        }
    };
    //解析数据的Handler
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Every case is wrapped in try/catch so a message arriving after the view or activity is
        // gone prints a stack trace instead of crashing.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 555, 333, 404 and 3333 all stop the widgets and hide the loading view, differing
                // only in the toast text.
                case 555:// 连接超时
                    try {
                        finishRefresh();
                        rela_anren.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 333:// 暂无更多数据
                    try {
                        finishRefresh();
                        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 404:
                    // 无网络连接
                    try {
                        finishRefresh();
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Network data arrives as the first element of the parcelable list stored under
                // "list" in the message Bundle.
                case 100:
                    // 准备适配数据
                    try {
                        // In the all-channel mode pull_refresh is null, so this branch hides the
                        // loading view and rebinds without calling finishRefresh.
                        if(type.equals("-1")){
                            // The field is replaced, not filled, so the adapter must be given the
                            // new list before notifying.
                            listdata=(List<DianBoListModel>) msg.getData()
                                    .getParcelableArrayList("list").get(0);
                            rela_anren.setVisibility(View.GONE);
                            adapter.setData(listdata);
                            adapter.notifyDataSetChanged();
                        }else{
                            try {
                                finishRefresh();
                                // Same pattern for recommended programs; the item click listener
                                // reads this field, so it follows the new list.
                                tuiJianProgramList = (List<TuiJianProgram>) msg.getData()
                                        .getParcelableArrayList("list").get(0);
                                rela_anren.setVisibility(View.GONE);
                                mAdapter.setData(tuiJianProgramList);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Sent by getCacheData once cached rows are loaded, ending the loading state
                // without a toast.
                case 1111:
                    try {
                        finishRefresh();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3333:

                    try {
                        finishRefresh();
                        rela_anren.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * Expandable adapter for the all-channel mode: one group per channel and one child row per
     * pair of that channel's programs.
     */
    @SuppressWarnings("ConstantConditions")
    private class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        /**
         * Set through setData, which keeps the caller's list rather than copying it, so changes to
         * that list show after notifyDataSetChanged.
         */
        private List<DianBoListModel> items;

        public ExampleAdapter(Context context) {
            // Writes the fragment's inflater field, which the row methods below read.
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<DianBoListModel> listdata) {
            this.items=listdata;
        }

        @Override
        public VODChannelsProgram getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).getVODChannelsProgram().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getRealChildView(final int groupPosition, final int themesPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Child row i shows programs 2i and 2i+1 of the group's channel; the view holder is
            // cached in the row's tag so recycled rows skip the lookups.
            ThemesHolder holder;
            if (convertView == null) {
                holder = new ThemesHolder();
                convertView = inflater.inflate(R.layout.item_program, parent, false);
                holder.btnProgram1 = (TextView) convertView.findViewById(R.id.btn_program1);
                holder.btnProgram2 = (TextView) convertView.findViewById(R.id.btn_program2);
                convertView.setTag(holder);
            } else {
                holder = (ThemesHolder) convertView.getTag();
            }
            final List<VODChannelsProgram> vodChannelsProgram = items.get(groupPosition).getVODChannelsProgram();
            holder.btnProgram1.setText(vodChannelsProgram.get(themesPosition*2).ProgramName);
            // Listeners are attached on every bind because a recycled row may now stand for
            // different positions.
            holder.btnProgram1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("1".equals(vodChannelsProgram.get(themesPosition*2).VODType)){
                        Intent intent = new Intent(getActivity(),
                                VideoListActivity.class);
                        intent.putExtra("id", vodChannelsProgram.get(themesPosition*2).ID);
                        intent.putExtra("VODType", vodChannelsProgram.get(themesPosition*2).VODType);
                        intent.putExtra("ProgramName", vodChannelsProgram.get(themesPosition*2).ProgramName);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(),
                                BroadCastListActivity.class);
                        intent.putExtra("id", vodChannelsProgram.get(themesPosition*2).ID);
                        intent.putExtra("VODType", vodChannelsProgram.get(themesPosition*2).VODType);
                        intent.putExtra("ProgramName", vodChannelsProgram.get(themesPosition*2).ProgramName);
                        startActivity(intent);
                    }
                }
            });
            // Example: 5 programs give 3 rows; row 2 shows index 4, and index 5 is past the end,
            // so the second button is hidden.
            if( themesPosition*2 + 1<items.get(groupPosition).getVODChannelsProgram().size()){
                holder.btnProgram2.setText(vodChannelsProgram.get(themesPosition*2 + 1).ProgramName);
                holder.btnProgram2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("1".equals(vodChannelsProgram.get(themesPosition*2 + 1).VODType)){
                            Intent intent = new Intent(getActivity(),
                                    VideoListActivity.class);
                            intent.putExtra("id", vodChannelsProgram.get(themesPosition*2 + 1).ID);
                            intent.putExtra("VODType", vodChannelsProgram.get(themesPosition*2 + 1).VODType);
                            intent.putExtra("ProgramName", vodChannelsProgram.get(themesPosition*2 + 1).ProgramName);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(),
                                    BroadCastListActivity.class);
                            intent.putExtra("id", vodChannelsProgram.get(themesPosition*2 + 1).ID);
                            intent.putExtra("VODType", vodChannelsProgram.get(themesPosition*2 + 1).VODType);
                            intent.putExtra("ProgramName", vodChannelsProgram.get(themesPosition*2 + 1).ProgramName);
                            startActivity(intent);
                        }
                    }
                });
                holder.btnProgram2.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE, not GONE, keeps the empty half of the row, so a lone first button
                // stays the same width as in full rows.
                holder.btnProgram2.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Returns the number of paired rows, rounding up: 0 or a null list gives 0, 1 stays 1, 4
         * gives 2, and 5 gives 5/2+1 = 3.
         */
        @Override
        public int getRealChildrenCount(int groupPosition) {
            List<VODChannelsProgram> channelsProgram = items.get(groupPosition).getVODChannelsProgram();
            int size=0;
            if(channelsProgram!=null){
                size=channelsProgram.size();
            }
            if(size>1){
                if(size%2==1){
                    size=size/2+1;
                }else{
                    size=size/2;
                }
            }
            return size;
        }

        @Override
        public DianBoListModel getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The arrow image is looked up through the row rather than the holder; isExpanded
            // comes from the list, so it matches the state set by the group click listener.
            final DianBoListModel theme = items.get(groupPosition);
            ThemeHolder holder;
            if (convertView == null) {
                holder = new ThemeHolder();
                convertView = inflater.inflate(R.layout.dianbo_list_item, parent, false);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_pindao_logo);
                convertView.setTag(holder);
            } else {
                holder = (ThemeHolder) convertView.getTag();
            }
            // Views are recycled, so the logo, name and open/closed arrow are set on every bind,
            // not only when the row is first inflated.
            ImgTool.getInstance().loadImg(theme.getLiveImageUrl(),holder.iv_logo);
            holder.tvName.setText(theme.getLiveChannelName());
            convertView.findViewById(R.id.tvMyThemeOpenImgs).setBackgroundResource(
                    isExpanded ? R.drawable.dt_standard_demand_open : R.drawable.dt_standard_demand_stop);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }
    }
    /**
     * Cached in a group row's tag by getGroupView.
     */
    static class ThemeHolder {
        TextView tvName;
        ImageView iv_logo;
    }
    /**
     * Cached in a child row's tag by getRealChildView; holds the two program buttons of one pair.
     */
    static class ThemesHolder {
        TextView btnProgram1;
        TextView btnProgram2;
    }
}
