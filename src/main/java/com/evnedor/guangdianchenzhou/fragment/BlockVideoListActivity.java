/*
 * Shows a pull-to-refresh list of live-channel groups, each row a title over a two-column grid of
 * channels, and opens a player screen when a channel is tapped. The first view setup creates the
 * shared mDataList and triggers a refresh, whose listener calls getData. getData hands the request
 * to IndexHttpService together with a Messenger wrapping handler. The handler stops the refresh
 * animation, then either replaces mDataList with the returned groups and redraws, or toasts the
 * returned text. Taps go from ItemHolder to openActivity, which picks the target screen and extras
 * from the channel's live type, using getStatus for events.
 */
package com.evnedor.guangdianchenzhou.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.livelib.activtity.LiveAudioActivity;
import com.evnedor.base.livelib.activtity.LiveMainActivity;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.base.view.MyListView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.application.MyApplication;
import com.evnedor.guangdianchenzhou.model.bean.BlockLiveChannalBean;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A Fragment despite its name; mDataList is the one list read by PindaoAdapter and every
 * DefaultViewHolder, and its contents change only in the handler.
 */
public class BlockVideoListActivity extends BaseFragment implements View.OnClickListener {
    private View mMainView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout pull_refresh;
    private List<BlockLiveChannalBean.BlockChannelBean> mDataList;
    private PindaoAdapter pindaoAdapter;
    private PullToRefreshScrollView mPull;
    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the framework adds the returned view
        // itself.
        mMainView=inflater.inflate(R.layout.activity_block_video_list,container,false);
        intiView();
        return mMainView;
    }

    /**
     * Must run after mMainView is inflated, since every lookup goes through it.
     */
    private void intiView() {
        rela_anren=(RelativeLayout)mMainView.findViewById(R.id.rela_anren);
        mRecyclerView = mMainView.findViewById(R.id.mRecyclerView);
        pindaoAdapter = new PindaoAdapter();
        // The outer list is vertical; each row later builds its own grid.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.context));
        mRecyclerView.setAdapter(pindaoAdapter);

        pull_refresh = mMainView.findViewById(R.id.pull_refresh);
        // Only pull-down refresh is enabled; load-more is off and its listener is empty, so the
        // list is never paged.
        pull_refresh.setEnableLoadmore(false);
        pull_refresh.setEnableRefresh(true);
        pull_refresh.setEnableAutoLoadmore(false);
        // Header and footer come from a shared factory keyed by this class, so their look is
        // decided there.
        pull_refresh.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance().getHeader(getActivity(),
                this.getClass()));
        pull_refresh.setRefreshFooter(RefreshHeaderAndFooterFactory.getInstance().getFooter(getActivity(),
                this.getClass()));
        pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
        // Every refresh, automatic or by pull, reloads the whole list through getData.
        pull_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        // mDataList survives view re-creation on the same fragment instance, so only the first
        // setup starts an automatic refresh; later setups show the loaded groups through the new
        // adapter.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
            pull_refresh.autoRefresh();
        }
    }

    /**
     * Stores the value in temp_type; the query built in getData does not read it.
     */
    public void setType(String type) {
        temp_type = type;
    }

    /**
     * Starts IndexHttpService instead of fetching here; the result comes back later as a Message
     * to handler through the Messenger extra.
     */
    private void getData() {
        // The query string is fixed, so every refresh asks for the same list.
        String url = API.COMMON_URL
                + "interface/LiveAPI.ashx?action=GetLiveByTypetwo&type=1&top=20&dtop=0&StID=0";
        Intent intent = new Intent(MyApplication.context, IndexHttpService.class);
        intent.putExtra("api", IndexAPI.BLOCK_CHANAL_LIST_API);
        intent.putExtra(IndexAPI.BLOCK_CHANAL_LIST_MESSAGE, new Messenger(handler));
        intent.putExtra("url", url);
        MyApplication.context.startService(intent);
    }

    /**
     * Receives the service reply: what selects the API, obj carries an error text that is empty on
     * success, and the data Bundle carries the groups.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IndexAPI.BLOCK_CHANAL_LIST_API:
                    // An empty string marks success; any other text is an error message shown as a
                    // toast.
                    String msgObj = msg.obj.toString();

                    // The refresh animation is stopped before the result is examined, so it ends
                    // on success and on error alike.
                    if (pull_refresh != null) {
                        pull_refresh.finishLoadmore();
                        pull_refresh.finishRefresh();
                    }
                    if (TextUtils.isEmpty(msgObj)) {
                        Bundle data = msg.getData();
                        // The "list" entry is a list whose first element is itself the list of
                        // groups, hence get(0) and the raw cast.
                        List<BlockLiveChannalBean.BlockChannelBean> temp_list = (List) data.getParcelableArrayList("list").get(0);
                        // A null or empty result keeps the groups already shown instead of
                        // clearing the screen.
                        if (temp_list != null && temp_list.size() > 0) {
                            mDataList.clear();
                            mDataList.addAll(temp_list);
                            pindaoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(MyApplication.context, msgObj, Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };
    private String temp_type;
    private MyListView listView;
    private View item;

    /**
     * "1" opens LiveMainActivity with liveType 1, "3" opens LiveMainActivity with liveType 2 and
     * the fuller event extras, and any other value, null included, opens LiveAudioActivity.
     */
    private void openActivity(LiveChannelModel liveChannelModel) {
        Intent intent;
        if ("1".equals(liveChannelModel.getLiveType())) {
            intent = new Intent(getActivity(), LiveMainActivity.class);
            intent.putExtra("VideoUrl", liveChannelModel.getVideoUrl());
            intent.putExtra("RTMPUrl", liveChannelModel.getLiveRTMPUrl());
            intent.putExtra("PicPath", liveChannelModel.getLiveImageUrl());
            intent.putExtra("ID", liveChannelModel.getID());
            intent.putExtra("Week", liveChannelModel.getWeek());
            intent.putExtra("CommentsNum", liveChannelModel.getCommentsNum());
            intent.putExtra("name", liveChannelModel.getLiveProgramName());
            intent.putExtra("livename", liveChannelModel.getLiveChannelName());
            intent.putExtra("nowtime", liveChannelModel.getLiveProgramDate());
            intent.putExtra("isLive", liveChannelModel.getIsLive());
            intent.putExtra("picUrl", liveChannelModel.getPicPath());
            intent.putExtra("startTime", liveChannelModel.getLiveBeginDate());
            intent.putExtra("logo", liveChannelModel.getLiveBeginLogo());
            intent.putExtra("newsID", liveChannelModel.getLiveNewChID());
            intent.putExtra("status", liveChannelModel.getLiveBeginStatus());

            // The receiving screen tells plain channels (1) from events (2) by this extra, not by
            // the model's own type string.
            intent.putExtra("liveType", 1);
        } else if ("3".equals(liveChannelModel.getLiveType())) {
            intent = new Intent(getActivity(), LiveMainActivity.class);
            // The stream under RTMPUrl depends on time: before the start and during the event it
            // is getLiveRTMPUrl, after the end it is getLiveLink; status -1 from a failed parse
            // leaves RTMPUrl unset.
            int status = getStatus(liveChannelModel);
            switch (status) {
                case 0:
                    // 预约
                    intent.putExtra("RTMPUrl", liveChannelModel.getLiveRTMPUrl());
                    break;
                case 1:
                    // 直播中
                    intent.putExtra("RTMPUrl", liveChannelModel.getLiveRTMPUrl());
                    break;
                case 2:
                    // 回播
                    intent.putExtra("RTMPUrl", liveChannelModel.getLiveLink());
                    break;

                default:
                    break;
            }
            Bundle bundle = new Bundle();
            // tabList travels as a Serializable inside a Bundle; the cast throws
            // ClassCastException if the list object returned is not Serializable.
            bundle.putSerializable("tabList", (Serializable) liveChannelModel.getTabList());
            intent.putExtras(bundle);
            // 视频
            intent.putExtra("VideoUrl", liveChannelModel.getVideoUrl());
            // 首页图片
            intent.putExtra("PicPath", liveChannelModel.getLiveImageUrl());
            // 节目ID
            intent.putExtra("ID", liveChannelModel.getID());
            // 星期
            intent.putExtra("Week", liveChannelModel.getWeek());
            // 评论数量
            intent.putExtra("CommentsNum", liveChannelModel.getCommentsNum());
            // 节目名称
            intent.putExtra("name", liveChannelModel.getLiveProgramName());
            // 直播频道名称
            intent.putExtra("livename", liveChannelModel.getLiveChannelName());
            // 最新节目的时间段
            intent.putExtra("nowtime", liveChannelModel.getLiveProgramDate());
            // 是否在直播中
            intent.putExtra("isLive", liveChannelModel.getIsLive());
            // 直播链接
            intent.putExtra("livelink", liveChannelModel.getLiveLink());
            // 直播频道前面的LOGO图片地址
            intent.putExtra("picUrl", liveChannelModel.getPicPath());
            // 预约开始时间
            intent.putExtra("startTime", liveChannelModel.getLiveBeginDate());
            // 预约时LOGO
            intent.putExtra("logo", liveChannelModel.getLiveBeginLogo());
            intent.putExtra("liveEvent", liveChannelModel.getLiveEventID());
            intent.putExtra("newsID", liveChannelModel.getLiveNewChID());
            // This status is the model's own begin status, separate from the status computed
            // above.
            intent.putExtra("status", liveChannelModel.getLiveBeginStatus());
            intent.putExtra("liveType", 2);

            intent.putExtra("LiveLink", liveChannelModel.getLiveLink());
            intent.putExtra("LiveBeginType", liveChannelModel.getLiveBeginType());
            intent.putExtra("LiveBeginMedia", liveChannelModel.getLiveBeginMedia());

            intent.putExtra("readNum", liveChannelModel.getReadNo());
            intent.putExtra("jianjie", liveChannelModel.getLiveIntroduce());

            intent.putExtra("liveVideoLogo", liveChannelModel.getLiveVideoLogo());
            intent.putExtra("position", liveChannelModel.getLiveVideoLogoPosition());
            intent.putExtra("IsIntroduce", liveChannelModel.getIsIntroduce());

            intent.putExtra("LiveEndType", liveChannelModel.getLiveEndType());

            intent.putExtra("LiveEndMedia", liveChannelModel.getLiveEndMedia());
            intent.putExtra("LiveEndLogo", liveChannelModel.getLiveEndLogo());
            intent.putExtra("IsTopAD", liveChannelModel.getIsTopAD());

        } else {
            // The audio screen gets a smaller set of extras, reads the channel name under
            // channelName instead of livename, and gets no liveType.
            intent = new Intent(getActivity(), LiveAudioActivity.class);
            intent.putExtra("VideoUrl", liveChannelModel.getVideoUrl());
            intent.putExtra("RTMPUrl", liveChannelModel.getLiveRTMPUrl());
            intent.putExtra("ID", liveChannelModel.getID());
            intent.putExtra("Week", liveChannelModel.getWeek());
            intent.putExtra("CommentsNum", liveChannelModel.getCommentsNum());
            intent.putExtra("name", liveChannelModel.getLiveProgramName());
            intent.putExtra("channelName", liveChannelModel.getLiveChannelName());
            intent.putExtra("nowtime", liveChannelModel.getLiveProgramDate());
            intent.putExtra("startTime", liveChannelModel.getLiveBeginDate());
            intent.putExtra("logo", liveChannelModel.getLiveBeginLogo());
            intent.putExtra("newsID", liveChannelModel.getLiveNewChID());
        }
        startActivity(intent);
    }

    /**
     * Classifies an event by the current time: 0 before getLiveBeginDate, 1 from the start through
     * getLiveEndDate inclusive, 2 after the end, and -1 when a date fails to parse or any other
     * exception occurs. With begin 10:00:00 and end 12:00:00 on the same day, at 11:00:00 Begin is
     * positive and End negative, giving 1; at 12:00:01 End is positive, giving 2.
     */
    private int getStatus(LiveChannelModel liveChannelModel) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        int strState = -1;
        try {
            Date strBegin = formatter.parse(liveChannelModel.getLiveBeginDate());
            Date strEnd = formatter.parse(liveChannelModel.getLiveEndDate());
            // The current time is turned into text with the same pattern and back into a Date by
            // DateTool, so its milliseconds are dropped in the text step.
            Date strNow = DateTool.convertStrToDate2(formatter.format(curDate));
            int Begin = strNow.compareTo(strBegin);
            int End = strNow.compareTo(strEnd);
            // The end check comes first, so a begin date later than the end date still yields 2
            // once the end has passed.
            if (End > 0) {
                strState = 2;
            } else if (Begin >= 0 && End <= 0) {
                strState = 1;
            } else if (Begin < 0) {
                strState = 0;
            }
        } catch (ParseException e) {
        } catch (Exception e) {
        }
        return strState;
    }

    /**
     * One row per group in mDataList; the count reads 0 while the list is still null.
     */
    private class PindaoAdapter extends RecyclerView.Adapter<DefaultViewHolder> {
        @Override
        public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DefaultViewHolder(LayoutInflater.from(MyApplication.context)
                    .inflate(R.layout.item_traffic_list2, null, false));
        }

        @Override
        public void onBindViewHolder(DefaultViewHolder holder, int position) {
            holder.bindView(position);
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }
    }

    private class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private RecyclerView mRecyclerView;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.mTitleTv);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
        }

        public void bindView(int position) {
            // The row title comes from getMTMReadDate and the grid from getNews of the same group.
            BlockLiveChannalBean.BlockChannelBean itemBean = mDataList.get(position);
            String mtmReadDate = itemBean.getMTMReadDate();
            mTitleTv.setText(mtmReadDate);
            List<LiveChannelModel> channels = itemBean.getNews();
            // A new layout manager and ItemAdapter are made on every bind, so a recycled holder
            // always shows the channels of the group now bound to it.
            mRecyclerView.setLayoutManager(new GridLayoutManager(MyApplication.context, 2));
            mRecyclerView.setAdapter(new ItemAdapter(channels));
        }
    }

    /**
     * Adapter over one group's channels; a null list shows an empty grid.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        private List<LiveChannelModel> channels;

        public ItemAdapter(List<LiveChannelModel> channels) {
            this.channels = channels;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(MyApplication.context).inflate(R.layout.item_traffic_list2_item,
                    null, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.bind(channels.get(position));
        }

        @Override
        public int getItemCount() {
            return channels == null ? 0 : channels.size();
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private ImageView mLogoIv;
        /**
         * Image height is 9/16 of its width, a 16:9 box.
         */
        private static final double RATE_IMG_HEIGHT_TO_WIDTH = 9.0 / 16;
        private static final double RATE_IMG_TO_WINDOW1 = 0.4666666666666667;

        public ItemHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.mTitleTv);
            mLogoIv = itemView.findViewById(R.id.mLogoIv);
            // The width is a fixed share of the screen width, set once per holder; a 720-pixel
            // screen gives about 336 pixels wide and about 189 high after truncation to int.
            int w1 = (int) (DisplayMetricsTool.getWidth(MyApplication.context) * RATE_IMG_TO_WINDOW1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w1, (int) (w1 *
                    RATE_IMG_HEIGHT_TO_WIDTH));
            mLogoIv.setLayoutParams(layoutParams);
        }

        public void bind(LiveChannelModel itemBean) {
            mTitleTv.setText(itemBean.getLiveChannelName());
            String imgUrl = itemBean.getLiveImageUrl();

            // The same placeholder shows while loading and on failure, and FitCenter scales the
            // picture inside the sized box.
            MyImageLoader.getGlide()
                    .load(imgUrl)
                    .placeholder(R.drawable.dt_standard_index_news_bg)
                    .error(R.drawable.dt_standard_index_news_bg)
                    .transform(new FitCenter(com.evnedor.base.application.MyApplication.context))
                    .into(mLogoIv);

            // The listener is replaced on every bind so a tap opens the channel now shown, not the
            // one the holder first held.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(itemBean);
                }
            });
        }
    }

    /**
     * Every id falls to default, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Starts LivesService with API code 60, the url, the sign and a caller-supplied Messenger, so
     * the reply goes wherever that Messenger points rather than to this fragment's handler.
     */
    public void get_live_channels(Context context, String url, String sign,
                                  Messenger messenger) {
        Intent intent = new Intent(context, LivesService.class);
        intent.putExtra("api", 60);
        intent.putExtra(NewsAPI.LIVE_VIDEO_LIST_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("sign", sign);
        context.startService(intent);
    }

    private ViewGroup rela_anren;
    private ImageView reload;
    private SharedPreferences mSp;
    private int itemType = 2;
    private AnimationDrawable animationDrawable;
    private AlertDialog choose;
}
