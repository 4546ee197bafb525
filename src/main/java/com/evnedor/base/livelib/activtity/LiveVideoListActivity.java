/*
 * Fragment that lists the live channels of one LiveType, given as the type argument of
 * getInstance. With a connection it auto-refreshes, and getData asks
 * LiveAudioListActivity.get_live_channels to reply to handler, which keeps only the channels of
 * that type. Offline it reads the LiveChannelModel table through getHelper().getMode. A tap
 * records the channel, sends a view-count request, and then opens the channel through
 * NewsActivityHelper on Wi-Fi or once mobile playback is allowed. Otherwise it hands this fragment
 * to VideoPlaySwitch.swich as its dialog listener, and a positive answer in onClick stores the
 * permission and opens the channel.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.evnedor.base.api.API;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.VideoPlaySwitch;
import com.evnedor.base.view.MyListView;
import com.evnedor.guangdianchenzhou.adapter.PingDaoZhiBoAdapter;
import com.evnedor.guangdianchenzhou.helper.NewsActivityHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视直播 (type "1") or 广播直播 (type "2"): the channels of that LiveType, from the server or, offline, from
 * the LiveChannelModel table. A tap counts a view and opens the channel's player, asking first on mobile data.
 */
public class LiveVideoListActivity extends BaseFragment implements DialogInterface.OnClickListener {
	private String type;
	private View mMainView;
	private SmartRefreshLayout pull_refresh;
	private final List<LiveChannelModel> lists = new ArrayList<LiveChannelModel>();
	private PingDaoZhiBoAdapter mAdapter;
	private LiveChannelModel selected;

	/**
	 * Using a factory keeps the type in the arguments bundle, which Android restores when it
	 * recreates the fragment.
	 */
	public static LiveVideoListActivity getInstance(String type) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		LiveVideoListActivity fragment = new LiveVideoListActivity();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is set only when the fragment is made through getInstance.
		type = getArguments().getString("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.activity_live_video_list, container, false);
		mMainView.findViewById(R.id.rela_anren).setVisibility(View.GONE);
		// Type "1" gets the TYPE_BOFANG item style, and every other type gets TYPE_TING.
		mAdapter = new PingDaoZhiBoAdapter(getActivity(), lists,
				"1".equals(type) ? PingDaoZhiBoAdapter.TYPE_BOFANG : PingDaoZhiBoAdapter.TYPE_TING);
		MyListView listView = (MyListView) mMainView.findViewById(R.id.mlv_live_list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The channel is kept in a field because the dialog answer in onClick opens it
				// later.
				selected = lists.get(position);
				// The view count is sent before the network check, so a tap is counted even if the
				// user then declines playback over mobile data.
				requestData(getActivity(), API.COMMON_URL + "interface/LiveAPI.ashx?action=AddReadNum&ID=" + selected.getID()
						+ "&STid=0", new Messenger(handler), API.GET_REDNUM, API.GET_REDNUM_MESSENGER, LivesService.class);
				if (Assistant.isWifi(getActivity())
						|| getActivity().getSharedPreferences("SETTING", Context.MODE_PRIVATE).getBoolean("IS_NET_TYPE", false)) {
					NewsActivityHelper.HandleTvItemClick(getActivity(), selected);
				} else {
					VideoPlaySwitch.swich(getActivity(), LiveVideoListActivity.this);
				}
			}
		});
		pull_refresh = (SmartRefreshLayout) mMainView.findViewById(R.id.pull_refresh);
		// Load-more is off because each refresh fetches the whole list.
		pull_refresh.setEnableLoadmore(false);
		pull_refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				if (Assistant.IsContectInterNet(getActivity(), false)) {
					getData();
				} else {
					// A 404 sent to the handler both ends the refresh animation and shows the
					// offline toast.
					handler.sendEmptyMessage(404);
				}
			}
		});
		if (Assistant.IsContectInterNet2(getActivity())) {
			pull_refresh.autoRefresh();
		} else {
			// queryForEq filters on the LiveType column, the same filter that case 1000 applies to
			// server replies.
			lists.addAll(getHelper().getMode(LiveChannelModel.class).queryForEq("LiveType", type));
			mAdapter.notifyDataSetChanged();
		}
		return mMainView;
	}

	/**
	 * Lets the host restart loading; it does nothing before onCreateView has set up the layout.
	 */
	public void setAutoResfsh() {
		if (pull_refresh != null) {
			pull_refresh.autoRefresh();
		}
	}

	private void getData() {
		// All channels are requested and the handler filters them by type, so the TV and radio
		// lists use the same request.
		LiveAudioListActivity.get_live_channels(getActivity(), API.COMMON_URL + "Interface/LiveAPI.ashx?action=GetLiveChannels",
				"0", new Messenger(handler));
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Replies can arrive after the fragment has detached; getActivity is then null and the
			// message is dropped.
			if (getActivity() == null) {
				return;
			}
			// Any message, whatever its code, stops the refresh indicator; codes not handled in
			// the switch do nothing else.
			pull_refresh.finishRefresh();
			switch (msg.what) {
				case 1000:
					// The list is cleared only on success, so a failed refresh keeps the channels
					// already shown.
					lists.clear();
					// The first element of the parcelable list is itself the whole channel list.
					for (LiveChannelModel model : (List<LiveChannelModel>) msg.getData().getParcelableArrayList("list").get(0)) {
						if (type.equals(model.getLiveType())) {
							lists.add(model);
						}
					}
					mAdapter.notifyDataSetChanged();
					break;
				case 404:
					Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
					break;
				case 505:
					Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The choice is committed to SETTING so that later taps open the channel at once.
			getActivity().getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit().putBoolean("IS_NET_TYPE", true).commit();
			Toast.makeText(getActivity(), "成功开启!", Toast.LENGTH_SHORT).show();
			NewsActivityHelper.HandleTvItemClick(getActivity(), selected);
		}
	}
}
