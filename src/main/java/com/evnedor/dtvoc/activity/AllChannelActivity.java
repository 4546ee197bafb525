/*
 * Fragment that lists on-demand programs in one of two modes chosen by the type string. With "-1"
 * it shows an expandable list of channels, each opening into rows of two program buttons; any
 * other value shows a flat list of recommended programs with pull-to-refresh and load-more.
 * onCreate reads type from the arguments, then onCreateView inflates the layout for that mode and
 * calls init, which runs only once per instance. Offline, rows come from the local ORMLite tables
 * through getCacheData; online, getData passes a URL and a Messenger wrapping handler to
 * requestData with DianBoService. The handler reacts to numeric message codes by swapping in new
 * lists, hiding the loading overlay rela_anren and stopping refresh animations. Tapping a program
 * opens VideoListActivity when its VODType is "1", and BroadCastListActivity otherwise.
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
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.adapter.TuiJianProgramAdapter;
import com.evnedor.dtvoc.api.DianBoAPI;
import com.evnedor.dtvoc.model.DianBoListModel;
import com.evnedor.dtvoc.model.TuiJianProgram;
import com.evnedor.dtvoc.model.VODChannelsProgram;
import com.evnedor.dtvoc.service.DianBoService;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllChannelActivity extends BaseFragment {
    /**
     * Guard so init builds views, adapters and the first load only once for this instance, even if
     * onCreateView runs again.
     */
    private boolean isInite=false;
    private View mMainView;
    private ExampleAdapter adapter;
    private TuiJianProgramAdapter mAdapter;
    private AnimatedExpandableListView listView;
    private LayoutInflater inflater;
    private SharedPreferences sp;
    private ImageView theme_item_opem;
    /**
     * "-1" selects the all-channels mode. onCreate overwrites this from the arguments whenever
     * arguments exist, so a value set earlier through setType is lost on instances made by
     * getInstance.
     */
    private String type="-1";
    private SmartRefreshLayout pull_refresh;
    /**
     * View holder for a channel (group) row, kept in the row's tag so recycled rows skip
     * findViewById.
     */
    static class ThemeHolder {
        TextView tvName;
        ImageView iv_logo;
    }

    /**
     * View holder for a child row, which shows up to two programs side by side.
     */
    static class ThemesHolder {
        TextView btnProgram1, btnProgram2;
    }

    /**
     * Stores type in the arguments bundle so it is restored in onCreate, including when the system
     * recreates the fragment.
     */
    public static AllChannelActivity getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        AllChannelActivity fragment = new AllChannelActivity();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Only changes the mode if called before onCreateView. On an instance with arguments it must
     * also come after onCreate, or onCreate replaces it.
     */
    public void setType(String type){
        this.type=type;
    }
    /**
     * Channel groups for the "-1" mode. The adapter holds this same list object until a network
     * reply replaces the reference.
     */
    private List<DianBoListModel> listdata;
    /**
     * Recommended programs for the other modes, shared by reference with mAdapter and read by the
     * item click listener.
     */
    private List<TuiJianProgram> tuiJianProgramList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must match the mode, because init and initeData look up ids that exist only
        // in their own layout, such as lvAEMytheme or pull_refresh and tuijian_program_list.
        if("-1".equals(type)){
            mMainView=inflater.inflate(R.layout.activity_dianbo_allchannel,container,false);
        }else {
            mMainView=inflater.inflate(R.layout.activity_dianbo_tuijian,container,false);
        }
        // Preferences that refresh reads to decide whether enough time has passed for an automatic
        // refresh.
        sp = getActivity().getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
        init();
        return mMainView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to "2" when arguments exist but carry no "type" key.
            type = getArguments().getString("type", "2");
        }
    }

    /**
     * Both widgets are null-checked because pull_refresh is assigned only by initRefreshMouble in
     * the recommended mode and stays null in the "-1" mode.
     */
    private void finishRefresh(){
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.onRefreshComplete();
        }
        if(pull_refresh!=null) {
            pull_refresh.finishLoadmore();
            pull_refresh.finishRefresh();
        }
    }
    /**
     * Builds the screen for the current mode once. The recommended mode is delegated to initeData;
     * the channel mode is set up inline.
     */
    public void init() {
        if(!isInite){
            if(!type.equals("-1")){
                initeData();
            }else {
                rela_anren = (RelativeLayout) mMainView.findViewById(R.id.rela_anren);
                listdata = new ArrayList<>();
                adapter = new ExampleAdapter(getActivity());
                // listdata was just created empty, so the spinner overlay is always added here. In
                // the offline branch getCacheData then sends code 1111, which hides it when a
                // cached table is found.
                if (!Assistant.IsContectInterNet2(getActivity())) {
                    if (listdata.size() == 0) {
                        startLoading();
                    } else {
                        rela_anren.setVisibility(View.GONE);
                    }
                    getCacheData(type);
                } else {
                    startLoading();
                    getData();
                }
                // Hands the same list object to the adapter, so rows that getCacheData added to
                // listdata above become visible without a copy.
                adapter.setData(listdata);
                listView = (AnimatedExpandableListView) mMainView.findViewById(R.id.lvAEMytheme);
                if (listView != null) {
                    listView.setAdapter(adapter);
                    // Returning true consumes the click, so the default expand does not also run.
                    // The arrow drawable is swapped before the animated collapse or expand, based
                    // on the group's current state.
                    listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            theme_item_opem = (ImageView) v.findViewById(R.id.tvMyThemeOpenImgs);
                            if (listView.isGroupExpanded(groupPosition)) {
                                theme_item_opem.setBackgroundResource(R.drawable.dt_standard_demand_stop);
                                listView.collapseGroupWithAnimation(groupPosition);
                            } else {
                                theme_item_opem.setBackgroundResource(R.drawable.dt_standard_demand_open);
                                listView.expandGroupWithAnimation(groupPosition);
                            }
                            return true;
                        }

                    });

                    // Returns false because child taps are handled by the two buttons inside each
                    // row, not by the row itself.
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            return false;
                        }
                    });
                }
            }
            isInite=true;
        }
    }
    /**
     * Sets up the recommended mode. The refresh layout is configured first, then the list and
     * adapter, then the first load from cache or network.
     */
    public void initeData() {
        initRefreshMouble();
        // Located before startLoading runs, because startLoading adds its overlay to this
        // container.
        rela_anren = (ViewGroup) mMainView.findViewById(R.id.rela_anren);
        tuiJianProgramList = new ArrayList<TuiJianProgram>();
        inflater= LayoutInflater.from(getActivity());
        mAdapter = new TuiJianProgramAdapter(inflater);
        mAdapter.setData(tuiJianProgramList);

        // Same start-up logic as the channel mode: the new list is empty, so the spinner always
        // shows; offline, the cache fills the list and sends 1111 to hide the spinner.
        if (!Assistant.IsContectInterNet2(getActivity())) {
            if (tuiJianProgramList.size() == 0) {
                startLoading();
            } else {
                rela_anren.setVisibility(View.GONE);
            }
            getCacheData(type);
        } else {
            startLoading();
            getData();
        }
        mListView=(MyListView)mMainView.findViewById(R.id.tuijian_program_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the clicked row from the current tuiJianProgramList field. Case 100
                // replaces that field and mAdapter's data together, so positions stay aligned with
                // what is displayed.
                if("1".equals(tuiJianProgramList.get(position).getVODType())){
                    Intent mIntent = new Intent(getActivity(), VideoListActivity.class);
                    mIntent.putExtra("id", tuiJianProgramList.get(position).getID());
                    mIntent.putExtra("VODType", tuiJianProgramList.get(position).getVODType());
                    mIntent.putExtra("ProgramName", tuiJianProgramList.get(position).getProgramName());
                    startActivity(mIntent);
                }else {
                    Intent mIntent = new Intent(getActivity(), BroadCastListActivity.class);
                    mIntent.putExtra("id", tuiJianProgramList.get(position).getID());
                    mIntent.putExtra("VODType", tuiJianProgramList.get(position).getVODType());
                    mIntent.putExtra("ProgramName", tuiJianProgramList.get(position).getProgramName());
                    startActivity(mIntent);
                }

            }
        });
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Both pull-down refresh and load-more call the same getData, which sends no page parameter.
     * Without a network connection they send code 404 instead, which ends the animation and shows
     * a toast.
     */
    private void initRefreshMouble() {
        pull_refresh=(SmartRefreshLayout)mMainView.findViewById(R.id.pull_refresh);
        pull_refresh.setEnableLoadmore(true);
        pull_refresh.setEnableRefresh(true);
        pull_refresh.setEnableAutoLoadmore(true);
        // Header and footer come from a shared factory keyed by this class.
        pull_refresh.setRefreshHeader(RefreshHeaderAndFooterFactory
                .getInstance().getHeader(getActivity(),getClass()));
        pull_refresh.setRefreshFooter(RefreshHeaderAndFooterFactory
                .getInstance().getFooter(getActivity(),getClass()));
        pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (Assistant.IsContectInterNet(getActivity(), false)) {
                    getData();
                } else {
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
     * Container for the loading overlay; every handler case hides it once any reply arrives.
     */
    private ViewGroup rela_anren;
    private View item;
    private ImageView reload;
    private AnimationDrawable animationDrawable;
    private MyListView mListView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * its cases run there in order. Each case catches exceptions so a bad payload is only printed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // The payload sits in the data Bundle under "list" as a Parcelable ArrayList whose
                // first element is itself the list of rows. A missing key or wrong type throws,
                // and the exception is caught here.
                case 100:
                    try {
                        if(type.equals("-1")){
                            // The channel branch does not call finishRefresh because this mode has
                            // no refresh widget of its own.
                            listdata = (List) msg.getData().getParcelableArrayList("list").get(0);
                            rela_anren.setVisibility(View.GONE);
                            adapter.setData(listdata);
                            adapter.notifyDataSetChanged();
                        }else {
                            try {
                                finishRefresh();
                                // Replaces the field instead of filling the old list, so mAdapter
                                // must be given the new reference on the next line for clicks and
                                // display to agree.
                                tuiJianProgramList = (List) msg.getData().getParcelableArrayList("list").get(0);
                                rela_anren.setVisibility(View.GONE);
                                mAdapter.setData(tuiJianProgramList);
                                mAdapter.notifyDataSetChanged();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Ends refresh or load-more and tells the user there is no more data.
                case 333:
                    try {
                        finishRefresh();
                        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Ends refresh and reports a data error.
                case 3333:
                    try {
                        finishRefresh();
                        rela_anren.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent locally when the connectivity check fails, as well as possibly by the
                // service; it shows a no-network toast.
                case 404:
                    try {
                        finishRefresh();
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Ends refresh and reports a connection timeout.
                case 555:
                    try {
                        finishRefresh();
                        rela_anren.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Silent completion used by getCacheData: it only stops animations and hides the
                // overlay.
                case 1111:
                    try {
                        finishRefresh();
                        rela_anren.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };
    /**
     * Listener for a PullToRefreshScrollView: each pull resets the header labels and then loads
     * data the same way as the SmartRefreshLayout listeners.
     */
    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase refreshView) {
            // Stamps the header with the current time from DateTool before the request starts.
            String label = DateTool.getCurrentTime();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    label);
            mPullRefreshScrollView.getLoadingLayoutProxy()
                    .setRefreshingLabel("正在刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy()
                    .setPullLabel("下拉刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy()
                    .setReleaseLabel("释放开始刷新");
            if (Assistant.IsContectInterNet(getActivity(), false)) {
                getData();
            } else {
                handler.sendEmptyMessage(404);
            }

        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase refreshView) {
            // Same as pull-down, but with load-more labels; it still calls the same getData, with
            // no paging.
            String label = DateTool.getCurrentTime();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    label);
            mPullRefreshScrollView.getLoadingLayoutProxy()
                    .setRefreshingLabel("正在加载");
            mPullRefreshScrollView.getLoadingLayoutProxy()
                    .setPullLabel("上拉加载更多");
            mPullRefreshScrollView.getLoadingLayoutProxy()
                    .setReleaseLabel("释放开始加载");
            if (Assistant.IsContectInterNet(getActivity(), false)) {
                getData();
            } else {
                handler.sendEmptyMessage(404);
            }
        }
    };
    List<String> listText = new ArrayList<>();
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Fills the current list from the local database when offline. If the relevant table is
     * missing, nothing is added, no message is sent and the spinner stays visible.
     */
    private void getCacheData(String type) {
        if(type.equals("-1")){
            // Two DAOs: channels, plus programs that link to a channel through their VODChID
            // column.
            RuntimeExceptionDao<DianBoListModel, String> eventDao = getHelper().getMode(DianBoListModel.class);
            RuntimeExceptionDao<VODChannelsProgram, String> programDao = getHelper().getMode(VODChannelsProgram.class);
            if (eventDao.isTableExists()) {
                List<DianBoListModel> temp_list = eventDao.queryForAll();
                // Programs are attached only when their table exists. Otherwise channels keep
                // whatever program list they already carry, and getRealChildrenCount treats null
                // as zero rows.
                if (programDao.isTableExists()) {
                    if (temp_list != null && temp_list.size() > 0) {
                        // One query per channel, matching VODChID to the channel ID. For example,
                        // three channels cost three program queries.
                        for (DianBoListModel dianBoListModel : temp_list) {
                            List<VODChannelsProgram> queryForAll = programDao
                                    .queryForEq("VODChID", dianBoListModel.getID());
                            dianBoListModel.setVODChannelsProgram(queryForAll);
                        }
                    }

                }
                if (temp_list != null) {
                    // Sending 1111 before adding rows is fine: the message is handled later on the
                    // looper, after this method has returned.
                    handler.sendEmptyMessage(1111);
                    listdata.addAll(temp_list);
                    adapter.notifyDataSetChanged();
                }

            }
        }else {
            // Recommended mode: one table holding the whole flat list.
            RuntimeExceptionDao<TuiJianProgram, String> tuijianDao = getHelper().getMode(TuiJianProgram.class);
            if(tuijianDao.isTableExists()){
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
     * Groups are channels and children are rows of up to two programs, so child row r covers
     * programs 2r and 2r+1.
     */
    private class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private List<DianBoListModel> items;

        /**
         * Assigns the fragment's shared inflater field, which getRealChildView and getGroupView
         * then use.
         */
        public ExampleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the caller's list reference, so the caller's later changes show up after
         * notifyDataSetChanged.
         */
        public void setData(List<DianBoListModel> listdata) {
            this.items = listdata;
        }

        /**
         * Returns the program at childPosition of the group's own program list.
         */
        @Override
        public VODChannelsProgram getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).getVODChannelsProgram().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Rebinds both buttons on every call, because recycled rows still hold the previous row's
         * text and listeners. Example with 5 programs: row 2 shows program 4 and hides the second
         * button, since 2*2+1 = 5 is not less than 5.
         */
        @Override
        public View getRealChildView(int themePosition, final int themesPosition, boolean isLastChild, View convertView,
                                     ViewGroup parent) {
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
            // Captured in final form so the click listeners read the list of the row that was
            // bound.
            final List<VODChannelsProgram> vodChannelsProgram = items.get(themePosition)
                                                                     .getVODChannelsProgram();
            holder.btnProgram1.setText(vodChannelsProgram.get(themesPosition * 2).ProgramName);
            holder.btnProgram1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(vodChannelsProgram.get(themesPosition * 2).VODType)) {
                        Intent mIntent = new Intent(getActivity(), VideoListActivity.class);
                        mIntent.putExtra("id", vodChannelsProgram.get(themesPosition * 2).ID);
                        mIntent.putExtra("VODType", vodChannelsProgram.get(themesPosition * 2).VODType);
                        mIntent.putExtra("ProgramName", vodChannelsProgram.get(themesPosition*2).ProgramName);
                        startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(getActivity(), BroadCastListActivity.class);
                        mIntent.putExtra("id", vodChannelsProgram.get(themesPosition * 2).ID);
                        mIntent.putExtra("VODType", vodChannelsProgram.get(themesPosition * 2).VODType);
                        mIntent.putExtra("ProgramName", vodChannelsProgram.get(themesPosition*2).ProgramName);
                        startActivity(mIntent);
                    }

                }
            });
            // INVISIBLE rather than GONE keeps the second button's space, so a lone first button
            // stays in place. An invisible view also receives no clicks, so its stale listener
            // cannot fire.
            if (themesPosition * 2 + 1 < items.get(themePosition)
                                              .getVODChannelsProgram()
                                              .size()) {
                holder.btnProgram2.setText(vodChannelsProgram.get(themesPosition * 2 + 1).ProgramName);
                holder.btnProgram2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(vodChannelsProgram.get(themesPosition * 2 + 1).VODType)) {
                            Intent mIntent = new Intent(getActivity(), VideoListActivity.class);
                            mIntent.putExtra("id", vodChannelsProgram.get(themesPosition * 2 + 1).ID);
                            mIntent.putExtra("VODType", vodChannelsProgram.get(themesPosition * 2 + 1).VODType);
                            mIntent.putExtra("ProgramName", vodChannelsProgram.get(themesPosition*2+1).ProgramName);
                            startActivity(mIntent);
                        } else {
                            Intent mIntent = new Intent(getActivity(), BroadCastListActivity.class);
                            mIntent.putExtra("id", vodChannelsProgram.get(themesPosition * 2 + 1).ID);
                            mIntent.putExtra("VODType", vodChannelsProgram.get(themesPosition * 2 + 1).VODType);
                            mIntent.putExtra("ProgramName", vodChannelsProgram.get(themesPosition*2+1).ProgramName);
                            startActivity(mIntent);
                        }
                    }
                });
                holder.btnProgram2.setVisibility(View.VISIBLE);
            } else {
                holder.btnProgram2.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * Row count is the program count divided by two, rounded up: 0 gives 0, 1 gives 1, 6 gives
         * 3, 7 gives 4. A null program list counts as 0.
         */
        @Override
        public int getRealChildrenCount(int groupPosition) {
            List<VODChannelsProgram> channelsProgram = items.get(groupPosition).getVODChannelsProgram();
            int itemcount =channelsProgram != null? channelsProgram.size():0;
            if (itemcount > 1) {
                if (itemcount % 2 == 1) {
                    itemcount = itemcount / 2 + 1;
                } else {
                    itemcount = itemcount / 2;
                }
            }
            return itemcount;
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

        /**
         * Reuses the row through its holder, then loads the channel logo with ImgTool and sets the
         * name on every bind.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            DianBoListModel theme = items.get(groupPosition);
            ThemeHolder holder;
            if (convertView == null) {
                holder = new ThemeHolder();
                convertView = inflater.inflate(R.layout.dianbo_list_item, parent, false);
                //类型名称
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                //图片
                holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_pindao_logo);
                convertView.setTag(holder);
            } else {
                holder = (ThemeHolder) convertView.getTag();
            }
            ImgTool.getInstance().loadImg(theme.getLiveImageUrl(), holder.iv_logo);
            holder.tvName.setText(theme.getLiveChannelName());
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
     * The int parameter hides the type field. Mode 0 always schedules autoRefresh; any other value
     * refreshes only when the stored minute is 0 or more than five behind DateTool.getMinute. For
     * example, stored 10 and now 17 gives 7, so it refreshes. The check reads the "tuijian" key,
     * while the write below stores under "all". Nothing runs unless mPullRefreshScrollView is set.
     */
    public void refresh(int type) {
        int time=sp.getInt("tuijian", 0);
        int now = DateTool.getMinute();
        if (mPullRefreshScrollView != null) {
            if(type==0){
                // Delays the refresh by 1000 ms on the calling thread's looper; afterwards the
                // current minute is stored.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        autoRefresh();
                        sp.edit().putInt("all", DateTool.getMinute()).commit();
                    }

                }, 1000);
            }else {
                if ((now- time) > 5 ||time==0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            autoRefresh();
                            sp.edit().putInt("all", DateTool.getMinute()).commit();
                        }

                    }, 1000);
                }
            }

        }

    }
    //自动刷新
    private void autoRefresh() {
        // Starts the animation on whichever refresh widgets exist; their listeners then call
        // getData.
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.setRefreshing();
        }
        if(pull_refresh!=null){
            pull_refresh.autoRefresh();
        }

    }
    /**
     * Adds a full-size spinner overlay to rela_anren. Each call adds another view; they are hidden
     * together when a reply sets rela_anren to GONE.
     */
    private void startLoading() {
        // Inflated with no parent, so full-size centred layout params are set by hand before
        // adding it to rela_anren.
        item = getActivity().getLayoutInflater().inflate(R.layout.onclick_reload, null);
        reload = (ImageView) item.findViewById(R.id.reload_btn);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        item.setLayoutParams(params);
        reload.setImageResource(R.drawable.progress_round);
        // The cast assumes progress_round is an animation-list drawable; start() begins cycling
        // its frames.
        animationDrawable = (AnimationDrawable) reload.getDrawable();
        animationDrawable.start();
        rela_anren.addView(item);
    }

    /**
     * Picks the endpoint by mode. The channel mode asks for all channels with their programs;
     * other modes ask for recommended programs, with type sent as RecType. STid is fixed at 0.
     */
    private void getData() {
        String URL=API.COMMON_URL+"Interface/VodAPI.ashx?action=GetChannleByProgram&STid=0";
        if(!"-1".equals(type)){
            URL=API.COMMON_URL+"Interface/VodAPI.ashx?action=GetResByTrueProgram&RecType="+type+"&STid=0";
            // The request code and messenger constant differ per mode, so results for the two
            // lists are told apart.
            requestData(getActivity(), URL, new Messenger(handler), 102, DianBoAPI.TUIJIAN_PROGRAM_MESSENGER, DianBoService.class);
        }else {
            requestData(getActivity(), URL, new Messenger(handler), 101, DianBoAPI.DIANBO_GET_ALL_MESSEGER, DianBoService.class);
        }

    }



}
