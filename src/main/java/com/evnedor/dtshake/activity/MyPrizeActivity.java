/*
 * Lists the user's prizes. getData sends the GET_JIFEN request; ShakeService replies with the
 * "Prizes" array parsed into YYle items, and mHandler gives that list to the adapter. Loading runs
 * when the view is created and again each time the page becomes visible. With no stored user
 * nothing is requested, and the empty view stays.
 */
package com.evnedor.dtshake.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.adapter.YYLAdapter;
import com.evnedor.dtshake.model.YYle;
import com.evnedor.dtshake.service.ShakeService;

import java.util.List;

/**
 * 我的奖品：兑换到的奖品和兑换码，每次切换到本页时刷新。
 */
public class MyPrizeActivity extends BaseFragment {
	private YYLAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_prize, container, false);
		ListView lv_prize = (ListView) view.findViewById(R.id.lv_prize);
		// Shown while the adapter has no items, including before the first reply.
		lv_prize.setEmptyView(view.findViewById(R.id.tv_empty));
		adapter = new YYLAdapter(getActivity(), null);
		lv_prize.setAdapter(adapter);
		getData();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can be called before onCreateView. The adapter is set only in
		// onCreateView, so this check skips loading until the view exists.
		if (isVisibleToUser && adapter != null) {
			getData();
		}
	}

	private void getData() {
		UserInfoModel user = Assistant.getUserInfoByOrm(getActivity());
		if (user != null) {
			requestData(getActivity(), API.COMMON_URL + "interface/ShakeAPI.ashx?action=GetUserScore&UserGUID="
					+ user.getUserGUID() + "&StID=0", new Messenger(mHandler), ShakeService.GET_JIFEN,
					ShakeService.GET_JIFEN_MESSAGE, ShakeService.class);
		}
	}

	private Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == ShakeService.GET_JIFEN) {
				// Uses only the list part of the reply; the score JSON in msg.obj is not read
				// here.
				adapter.setList((List<YYle>) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
