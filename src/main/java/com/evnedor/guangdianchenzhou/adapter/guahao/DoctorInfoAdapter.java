/*
 * Binds a list of doctors to rows that show each doctor's name, title and description. Each row
 * also holds a nested MyListView of that doctor's schedule entries, driven by a fresh
 * DoctorListView. A tap on a nested entry reaches the registered Callback with both the outer
 * doctor index and the inner entry index. setData and setmCallback must be called before the list
 * binds rows; neither value is null-checked in getCount, and a missing callback makes taps do
 * nothing.
 */
package com.evnedor.guangdianchenzhou.adapter.guahao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.base.view.MyListView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.RegChildInfo;
import com.evnedor.guangdianchenzhou.model.RegInfo;

import java.util.List;

public class DoctorInfoAdapter extends BaseAdapter {
	private List<RegInfo> regInfo;
	private LayoutInflater inflater;


	public DoctorInfoAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * Keeps the caller's list reference as given; getCount, getItem and getView read it directly,
	 * so it must be set before the adapter is attached.
	 */
	public void setData(List<RegInfo> regInfo) {
		this.regInfo = regInfo;
	}

	@Override
	public int getCount() {
		return regInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return regInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int mPosition, View convertView, ViewGroup parent) {
		// Reuses the holder stored in a recycled row's tag, so findViewById runs only when a row
		// is first inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.register_item_list, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
			holder.tv_line_num = (TextView) convertView
					.findViewById(R.id.tv_line_num);
			holder.tv_ping_num = (TextView) convertView
					.findViewById(R.id.tv_ping_num);
			holder.tv_summry = (TextView) convertView
					.findViewById(R.id.tv_summry);
			holder.mListView = (MyListView) convertView
					.findViewById(R.id.mListView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both count fields always show a dash; no field of RegInfo is written to them.
		holder.tv_line_num.setText("-");
		holder.tv_ping_num.setText("-");
		holder.tv_name.setText(regInfo.get(mPosition).getDoctorName());
		holder.tv_job.setText(regInfo.get(mPosition).getDoctorTitle());
		// A null or empty description shows a fixed placeholder text instead.
		if ("".equals(regInfo.get(mPosition).getDesc()) || null == regInfo.get(mPosition).getDesc()) {
			holder.tv_summry.setText("无介绍");
		} else {
			holder.tv_summry.setText(regInfo.get(mPosition).getDesc());			
		}
		final List<RegChildInfo> childInfos = regInfo.get(mPosition).getRegInfo();
		// A new nested adapter is built on every bind, so a recycled row always shows the schedule
		// list of its current doctor.
		DoctorListView mAdapter = new DoctorListView(inflater);
		mAdapter.setData(childInfos);
		holder.mListView.setAdapter(mAdapter);
		// The listener is replaced on each bind and captures the final mPosition and childInfos,
		// so a tap reports this row's doctor even after the view is recycled.
		holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mCallback != null) {
					mCallback.click(view, mPosition , position, childInfos);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Forwards the same arguments as the nested tap listener, so outside code can fire the
	 * callback directly.
	 */
	public void onClick(View v,int mPosition, int postion, List<RegChildInfo> childInfos) {
		if (mCallback != null) {
			mCallback.click(v,mPosition, postion, childInfos);
		}
	}

	class ViewHolder {
		TextView tv_name, tv_job, tv_line_num, tv_ping_num, tv_summry;
		MyListView mListView;
	}
	
	private Callback mCallback;
	
	public Callback getmCallback() {
		return mCallback;
	}
	
	/**
	 * groupPosition is the doctor row, childPosition the entry inside childInfos.
	 */
	public interface Callback {
		public void click(View v, int groupPosition, int childPosition, List<RegChildInfo> childInfos);
		

	}

	public void setmCallback(Callback mCallback) {
		this.mCallback = mCallback;
	}
}
