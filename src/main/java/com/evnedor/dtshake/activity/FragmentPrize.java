/*
 * Lists the prizes that can be exchanged and the logged-in user's score, and exchanges a prize
 * after the user confirms. refresh() sends two requests through ShakeService: the prize list
 * (SHAKE_PRIZE) and the score (GET_JIFEN, skipped when no user is stored). Their answers, the
 * exchange result and 404 failures all return to mHandler. Each list reply replaces the prizes
 * field, which the click handler reads, so a row position indexes the latest list. A successful
 * exchange requests only the score again.
 */
package com.evnedor.dtshake.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.adapter.YYLAdapter;
import com.evnedor.dtshake.model.YYle;
import com.evnedor.dtshake.service.ShakeService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

import java.util.List;

/**
 * 积分兑换：我的积分和奖品列表，点击奖品确认后用积分兑换。
 */
public class FragmentPrize extends BaseFragment {
	private SmartRefreshLayout pull_refresh;
	private TextView tv_jifen;
	private YYLAdapter adapter;
	/**
	 * Null until the first SHAKE_PRIZE reply. The adapter is built with this null value and gets
	 * the real list through setList.
	 */
	private List<YYle> prizes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prize, container, false);
		tv_jifen = (TextView) view.findViewById(R.id.tv_jifen);
		ListView lv_prize = (ListView) view.findViewById(R.id.lv_prize);
		adapter = new YYLAdapter(getActivity(), prizes);
		lv_prize.setAdapter(adapter);
		lv_prize.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the list most recently delivered to mHandler.
				exchange(prizes.get(position));
			}
		});
		pull_refresh = (SmartRefreshLayout) view.findViewById(R.id.pull_refresh);
		// Only pull-down refresh is used; the list has no paging.
		pull_refresh.setEnableLoadmore(false);
		pull_refresh.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				refresh();
			}
		});
		// Runs each time the view is created, so a recreated view fetches again.
		refresh();
		return view;
	}

	public void refresh() {
		requestData(getActivity(), API.COMMON_URL + "interface/ShakeAPI.ashx?action=GetPrizeList&StID=0",
				new Messenger(mHandler), API.SHAKE_PRIZE, API.SHAKE_PRIZE_MESSAGE, ShakeService.class);
		// Needs a stored user, so a logged-out user sees the prize list without a score.
		getJifenData();
	}

	public void startRefresh() {
		// autoRefresh starts the header animation and fires the OnRefreshListener above, which
		// calls refresh().
		pull_refresh.autoRefresh();
	}

	public void getJifenData() {
		UserInfoModel user = Assistant.getUserInfoByOrm(getActivity());
		if (user != null) {
			requestData(getActivity(), API.COMMON_URL + "interface/ShakeAPI.ashx?action=GetUserScore&UserGUID="
					+ user.getUserGUID() + "&StID=0", new Messenger(mHandler), ShakeService.GET_JIFEN,
					ShakeService.GET_JIFEN_MESSAGE, ShakeService.class);
		}
	}

	private void exchange(final YYle prize) {
		final UserInfoModel user = Assistant.getUserInfoByOrm(getActivity());
		// The exchange URL needs the user's GUID, so a logged-out user gets a toast instead of the
		// dialog.
		if (user == null) {
			Toast.makeText(getActivity(), "请先登录!", Toast.LENGTH_SHORT).show();
			return;
		}
		// The message is built from the prize's cost and name, e.g. 确定用100积分兑换 followed by the
		// prize name.
		new AlertDialog.Builder(getActivity())
				.setMessage("确定用" + prize.getScore() + "积分兑换" + prize.getPrizeName() + "吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestData(getActivity(), API.COMMON_URL + "interface/ShakeAPI.ashx?action=Exchange&UserGUID="
								+ user.getUserGUID() + "&PrizeID=" + prize.getID() + "&StID=0", new Messenger(mHandler),
								API.SEND_EXCHANGE, API.SEND_EXCHANGE_MESSENGER, ShakeService.class);
					}
				}).setNegativeButton("取消", null).show();
	}

	private Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case API.SHAKE_PRIZE:
				// Ends the spinner for both the first load and a pull refresh.
				pull_refresh.finishRefresh();
				prizes = (List<YYle>) msg.getData().getParcelableArrayList("list").get(0);
				adapter.setList(prizes);
				adapter.notifyDataSetChanged();
				break;
			case ShakeService.GET_JIFEN:
				// optInt gives 0 when "Score" is missing, so such a reply shows 我的积分：0.
				tv_jifen.setText("我的积分：" + ((JSONObject) msg.obj).optInt("Score"));
				break;
			case API.SEND_EXCHANGE:
				JSONObject result = (JSONObject) msg.obj;
				String text;
				// "Success" comes with Code, the exchange code; "NotEnough" means too few points.
				// Any other value, including a missing key (optString gives ""), is shown as a
				// plain failure.
				if ("Success".equals(result.optString("Result"))) {
					text = "兑换成功！兑换码：" + result.optString("Code");
					// An exchange changes only the score, so the prize list is not reloaded.
					getJifenData();
				} else if ("NotEnough".equals(result.optString("Result"))) {
					text = "积分不足，兑换失败";
				} else {
					text = "兑换失败";
				}
				Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
				break;
			case 404:
				// A failed request also has to end the spinner, or the header would keep spinning.
				pull_refresh.finishRefresh();
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
