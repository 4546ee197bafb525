/*
 * Shows readers' reports in a list and links to the sending screen. onResume asks for the list
 * with request code 91 each time the fragment comes back, so a report sent from BaoLiaoMain shows
 * on return. The handler replaces the contents of reports, and ReportAdapter reads that same list.
 * A reply with any other code is shown as a toast of its obj.
 */
package com.evnedor.guangdianchenzhou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.dtbaoliao.activity.BaoLiaoMain;
import com.evnedor.dtbaoliao.model.BaoliaoModel;
import com.evnedor.dtbaoliao.service.BaoLiaoService;
import com.evnedor.guangdianchenzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料 tab of the home screen: the readers' reports, newest first, and sending one.
 */
public class BaoLiaoTabListFragment extends BaseFragment {

	/**
	 * final and refilled in place, so the inner adapter, which reads this field directly, never
	 * needs a new list.
	 */
	private final List<BaoliaoModel> reports = new ArrayList<BaoliaoModel>();
	private BaseAdapter adapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply can arrive after the fragment has been detached; with no activity there is
			// nothing to toast or redraw, so the reply is dropped.
			if (getActivity() == null) {
				return;
			}
			// 91 is the code passed to requestData in onResume.
			if (msg.what == 91) {
				reports.clear();
				reports.addAll((List<BaoliaoModel>) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
			} else {
				// Replies other than 91 carry their message text in obj.
				Toast.makeText(getActivity(), (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_baoliao_list, container, false);
		view.findViewById(R.id.tv_send).setOnClickListener(this);
		adapter = new ReportAdapter();
		((ListView) view.findViewById(R.id.lv_baoliao)).setAdapter(adapter);
		return view;
	}

	// also after a report was sent
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, the first one included, so onCreateView starts no load of its own.
		requestData(getActivity(), API.COMMON_URL + "Interface/RevelationAPI.ashx?action=GetRevelationList&StID=0&top=20&dtop=0",
				new Messenger(handler), 91, BaoLiaoService.BAOLIAO_MESSAGE, BaoLiaoService.class);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_send) {
			startActivity(new Intent(getActivity(), BaoLiaoMain.class));
		}
	}

	private class ReportAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return reports.size();
		}

		@Override
		public Object getItem(int position) {
			return reports.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_baoliao, parent, false);
			}
			BaoliaoModel report = reports.get(position);
			ViewHolderUtils.<TextView>get(convertView, R.id.tv_type).setText(report.getType());
			ViewHolderUtils.<TextView>get(convertView, R.id.tv_content).setText(report.getContent());
			// Name and creation time share one line, two spaces apart, as in "name  time".
			ViewHolderUtils.<TextView>get(convertView, R.id.tv_user).setText(report.getUserName() + "  " + report.getCreateTime());
			return convertView;
		}
	}
}
