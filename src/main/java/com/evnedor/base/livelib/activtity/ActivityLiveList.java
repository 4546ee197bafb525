/*
 * Shows a paged list of live entries. getData builds a LiveAPI URL and passes it to requestData
 * with a Messenger wrapping mHandler, and the reply comes back to mHandler, which merges it into
 * list and redraws the adapter. Pull-to-refresh requests from offset 0 and replaces the list,
 * while load-more requests from list.size() and appends; the isUp flag tells the handler which of
 * the two to do. Tapping a row either shows a network prompt or records a read and opens a screen
 * chosen by the entry's live type. The activity also listens for clicks on that prompt and saves
 * the user's consent in SharedPreferences.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.ActivityAdapter;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.VideoPlaySwitch;
import com.evnedor.base.view.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityLiveList extends BaseActivity  implements
		DialogInterface.OnClickListener {
    private SharedPreferences mSp;
	private PullToRefreshScrollView mPullToRefreshScrollView;	
	
	/**
	 * Set by the refresh listeners just before each request. True means the next reply is appended
	 * and false means it replaces list. Overlapping requests share this one flag, so only the
	 * latest setting counts.
	 */
	private boolean isUp=false;
	private MyListView mListView;
	private ActivityAdapter mAdapter;
	/**
	 * Backing data for the clicked positions; the handler passes this same list object to the
	 * adapter.
	 */
	private List<LiveChannelModel> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("活动直播");
		inite();
	}
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_live_list;
	}

	private SmartRefreshLayout pull_refresh;
	
	/**
	 * Builds the list, adapter and refresh controls, then requests the first page (offset 0, 10
	 * rows) only after the adapter is attached.
	 */
	private void inite() {
		// This is the same "SETTING" file that onClick writes to.
		mSp=getSharedPreferences("SETTING", Context.MODE_PRIVATE);
		
		list=new ArrayList<LiveChannelModel>();
		mAdapter=new ActivityAdapter(getLayoutInflater(), this);
		mListView = (MyListView) findViewById(R.id.lv_activity);
		
		initRefreshModule();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// On a non-Wi-Fi connection, unless IS_NET_TYPE is stored as true, the tap only
				// calls VideoPlaySwitch with this activity as listener. A positive answer in
				// onClick stores the flag, so later taps go straight through.
				if(!Assistant.isWifi(ActivityLiveList.this)&&!mSp.getBoolean("IS_NET_TYPE", false)){
					VideoPlaySwitch.swich(ActivityLiveList.this, ActivityLiveList.this);
				}else{
					// The read count for the tapped entry's ID is sent before any navigation. Its
					// reply also reaches mHandler, so finishRefresh runs for it as well.
					String url=API.COMMON_URL+"interface/LiveAPI.ashx?action=AddReadNum&ID="+list.get(position).getID()+"&STid=0";
					requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_REDNUM, API.GET_REDNUM_MESSENGER, LivesService.class);
					String type = list.get(position).getLiveType();
					// An empty or null type, or any type other than "3" or "4", leaves the tap
					// with only the read-count request.
					if (!"".equals(type) && type!= null) {
						if ("3".equals(type)) {
							Intent intent = new Intent(getApplicationContext(),
									LiveMainActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("tabList",(Serializable)list.get(position).getTabList());
							intent.putExtras(bundle);
							intent.putExtra("VideoUrl",list.get(position).getVideoUrl());
							intent.putExtra("RTMPUrl",list.get(position).getLiveRTMPUrl());
							intent.putExtra("PicPath",list.get(position).getBannerImgUrl());
							intent.putExtra("ID",list.get(position).getID());
							intent.putExtra("Week",list.get(position).getWeek());
							intent.putExtra("CommentsNum",list.get(position).getCommentsNum());
							intent.putExtra("name",list.get(position).getLiveProgramName());
							intent.putExtra("livename",list.get(position).getLiveChannelName());
							intent.putExtra("nowtime",list.get(position).getLiveProgramDate());
							intent.putExtra("isLive",list.get(position).getIsLive());
							intent.putExtra("picUrl",list.get(position).getPicPath());//视频直播时的直播主图
							intent.putExtra("startTime",list.get(position).getLiveBeginDate());
							intent.putExtra("logo",list.get(position).getLiveBeginLogo());//开场动画
							intent.putExtra("liveEvent",list.get(position).getLiveEventID());//赛事分组
							intent.putExtra("newsID",list.get(position).getLiveNewChID());//赛事分类
							intent.putExtra("status", list.get(position).getLiveBeginStatus());
							intent.putExtra("livelink",list.get(position).getLiveLink());
							// The extra is the constant 2, not the entry's own type value "3".
							intent.putExtra("liveType",2);
							intent.putExtra("readNum",list.get(position).getReadNo());
							intent.putExtra("jianjie",list.get(position).getLiveIntroduce());//简介
							intent.putExtra("position",list.get(position).getLiveVideoLogoPosition());//水印
							intent.putExtra("IsIntroduce",list.get(position).getIsIntroduce());//简介
							intent.putExtra("LiveEndType",list.get(position).getLiveEndType());//直播结束静态自定义类型
							intent.putExtra("LiveEndMedia",list.get(position).getLiveEndMedia());//直播结束图片/视频地址
							intent.putExtra("LiveEndLogo",list.get(position).getLiveEndLogo());//直播结束顶部赞助商logo
							intent.putExtra("IsTopAD",list.get(position).getIsTopAD());
							startActivity(intent);
						} else if ("4".equals(type)) {// 图文直播
							Intent intent = new Intent(getApplicationContext(), PictureAndTextLive.class);
							intent.putExtra("zhiboid", list.get(position).getID());
							intent.putExtra("imglogin", list.get(position).getBannerImgUrl());
							intent.putExtra("EventName", list.get(position).getLiveChannelName());
							startActivity(intent);
						}
					}
				}
			
				
			}
		});
		
		mListView.setAdapter(mAdapter);
		getData(0, 10);
	}
	
	/**
	 * @Title: initRefreshModule
	 * @Description: 初始化刷新模块
	 */
	private void initRefreshModule() {
		pull_refresh = (SmartRefreshLayout) findViewById(R.id.pull_refresh);
		pull_refresh.setEnableLoadmore(true);// 启用加载
		pull_refresh.setEnableRefresh(true);// 启用刷新
		pull_refresh.setEnableAutoLoadmore(true);// 启用列表惯性滑动到底部时自动加载更多
		
		pull_refresh.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance().getHeader(this,getClass()));
		pull_refresh.setRefreshFooter(RefreshHeaderAndFooterFactory.getInstance().getFooter(this, getClass()));
		
		// Load-more uses the current size as the offset. For example, with 20 entries loaded it
		// requests dtop=20 and top=10, and the reply is appended.
		pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				isUp = true;
				getData(list.size(), 10);
			}
		});
		pull_refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Resets isUp so the reply to this request replaces the list instead of extending
				// it.
				isUp=false;
				getData(0, 10);
			}
		});
	}
	
	/**
	 * dtop is the number of rows to skip and top is the page size. Both go straight into the query
	 * string with type=3 and StID=0, and the request is tagged with the GET_ACTIVITY_LIST
	 * constants so LivesService can route it.
	 */
	private void getData(int dtop,int top) {
		String f_strUrlHeader = API.COMMON_URL+"/Interface/LiveAPI.ashx?action=GetLiveByType&type=3&top="+top+"&dtop="+dtop+"&StID=0";
		requestData(getApplicationContext(), f_strUrlHeader, new Messenger(mHandler), API.GET_ACTIVITY_LIST, API.GET_ACTIVITY_LIST_MESSENGER, LivesService.class);
	}
	
	Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch, so the header and footer stop for every message, including
			// 404 and codes the switch ignores.
			finishRefresh();
			switch (msg.what) {
			case 200:
				// The first element of the parcelable "list" array is itself cast to the list of
				// models.
				List<LiveChannelModel> tempList = (List<LiveChannelModel>) msg.getData().getParcelableArrayList("list").get(0);
				// A null or empty page leaves list and the adapter unchanged, so an empty refresh
				// keeps the old rows on screen.
				if(tempList!=null&&tempList.size()>0){
					if(isUp){
						list.addAll(tempList);
					}else{
						list.clear();
						list.addAll(tempList);
					}
					// The adapter gets the same list instance on every reply, so it shows the
					// merged contents.
					mAdapter.setData(list);
					mAdapter.notifyDataSetChanged();
				}
				break;
			case 404:
				Toast.makeText(getApplicationContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Ends both the load-more footer and the refresh header, so whichever one started the request
	 * stops.
	 */
	private void finishRefresh(){
		if(mPullToRefreshScrollView!=null){
			 mPullToRefreshScrollView.onRefreshComplete();
		}
		if(pull_refresh!=null){
			pull_refresh.finishLoadmore();  
			pull_refresh.finishRefresh();
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// commit writes the flag synchronously, so the next tap in the item click listener
			// already sees it.
			mSp.edit().putBoolean("IS_NET_TYPE", true).commit();
			Toast.makeText(getApplicationContext(), "成功开启!", Toast.LENGTH_SHORT).show();
			break;
		}
		
	}
}
