/*
 * A fragment that lists activities fetched from the server. onCreateView builds the list and asks
 * ActivitiesService, through requestData, to fetch the list URL. The reply comes back to handler
 * as a Message: success replaces the list contents, refreshes the adapter and toggles the empty
 * label, and any other code shows msg.obj as a toast. A tap on a row opens NewsWebView with that
 * row's name and page URL.
 */
package com.evnedor.dtactivities.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.dtactivities.service.ActivitiesService;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.Actives;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动: the station's activities; a tap opens the activity's page. Shown by CommonActivity (name "活动").
 */
public class ActivitiesActivity extends BaseFragment {

	/**
	 * Shared by handler, adapter and the click listener; it is changed only in handleMessage.
	 */
	private final List<Actives> actives = new ArrayList<Actives>();
	private BaseAdapter adapter;
	private TextView tv_empty;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply can arrive after the fragment has left its activity; it is dropped then.
			if (getActivity() == null) {
				return;
			}
			if (msg.what == API.GET_ACTIVE_LIST) {
				actives.clear();
				// The payload is the first element of the "list" parcelable array list, and that
				// element is itself the list of activities.
				actives.addAll((List<Actives>) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
				// The empty label shows only when the server returned no activities.
				tv_empty.setVisibility(actives.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				// Error replies carry their text in msg.obj.
				Toast.makeText(getActivity(), (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_activities, container, false);
		// The title bar shows only when the isShowTitle argument is exactly "True".
		if (getArguments() != null && "True".equals(getArguments().getString("isShowTitle"))) {
			view.findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.title_bar_center)).setText("活动");
			// The fragment itself handles the click; onClick finishes the hosting activity.
			view.findViewById(R.id.title_bar_back).setOnClickListener(this);
		}
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		ListView listView = (ListView) view.findViewById(R.id.lv_activities);
		adapter = new ActivesAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), NewsWebView.class);
				intent.putExtra("Title", actives.get(position).getActiveName());
				intent.putExtra("PageUrl", actives.get(position).getActiveUrl());
				startActivity(intent);
			}
		});
		// StID=0, top=20 and dtop=0 are fixed query values. The reply arrives at handler with what
		// = API.GET_ACTIVE_LIST.
		requestData(getActivity(), API.COMMON_URL + "Interface/ActiveAPI.ashx?action=GetActiveList&StID=0&top=20&dtop=0",
				new Messenger(handler), API.GET_ACTIVE_LIST, API.GET_ACTIVE_LIST_MESSENGER, ActivitiesService.class);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_back) {
			getActivity().finish();
		}
	}

	private class ActivesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return actives.size();
		}

		@Override
		public Object getItem(int position) {
			return actives.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused; ViewHolderUtils caches their child views in
			// the row tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_activities, parent, false);
			}
			Actives active = actives.get(position);
			// Image, name and time are set on every bind, so a reused row never shows a previous
			// item's data.
			ImgTool.getInstance().loadImg(active.getBannerImgUrl(), ViewHolderUtils.<ImageView>get(convertView, R.id.iv_banner));
			ViewHolderUtils.<TextView>get(convertView, R.id.tv_title).setText(active.getActiveName());
			ViewHolderUtils.<TextView>get(convertView, R.id.tv_time).setText(active.getCreateTime());
			return convertView;
		}
	}
}
