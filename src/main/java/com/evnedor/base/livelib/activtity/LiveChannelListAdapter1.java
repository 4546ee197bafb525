/*
 * Binds a list of LiveChannelModel to list rows. The list is kept by reference, so changes the
 * caller makes show up after notifyDataSetChanged. getView reuses rows through a Holder stored as
 * the view tag, then fills in the channel name, programme date, programme name, read count, a type
 * icon chosen by LiveType and an image loaded through ImgTool.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.utils.StringOper;

import java.util.List;

public class LiveChannelListAdapter1 extends BaseAdapter {
	private Context context;
	private List<LiveChannelModel> list;

	/**
	 * Keeps the caller's list itself, not a copy, so the adapter and its owner see the same
	 * contents.
	 */
	public LiveChannelListAdapter1(List<LiveChannelModel> lists, Context context) {
		this.context = context;
		this.list = lists;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Row ids are positions, so an id is only valid until the list is refilled.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder vh;
		// A new row is inflated and its views looked up only when no recycled view is passed in;
		// recycled rows get their Holder back from the tag.
		if (convertView == null) {
			vh = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_video_list, null);
			vh.tv_live_title = (TextView) convertView
					.findViewById(R.id.tv_live_title);
			vh.tv_live_time = (TextView) convertView
					.findViewById(R.id.tv_live_time);
			vh.tv_live_jiaobiao = (TextView) convertView
					.findViewById(R.id.tv_live_jiaobiao);
			vh.tv_live_liulan = (TextView) convertView
					.findViewById(R.id.tv_live_liulan);
			vh.department_item_image = (ImageView) convertView
					.findViewById(R.id.department_item_image);
			vh.start = (ImageView) convertView
					.findViewById(R.id.department_item_arror);
			convertView.setTag(vh);
		} else {
			vh = (Holder) convertView.getTag();
		}

		vh.tv_live_title.setText(list.get(position).getLiveChannelName());
		vh.tv_live_time.setText(list.get(position).getLiveProgramDate());
		vh.tv_live_jiaobiao.setText(list.get(position).getLiveProgramName());

		// Only an empty string shows "0"; any other value, including null, since "".equals(null)
		// is false, is formatted by StringOper.getNumString with "" as its second argument.
		if (!"".equals(list.get(position).getReadNo())) {
			vh.tv_live_liulan.setText("点击量："
                    + StringOper.getNumString(list.get(position).getReadNo(), ""));
		} else {
			vh.tv_live_liulan.setText("点击量：" + "0");
		}
		// LiveType "1" gets the stop icon; every other value, including "2" and null, gets the
		// live radio icon.
		if ("1".equals(list.get(position).getLiveType())) {
			vh.start.setImageDrawable(context.getResources().getDrawable(
					R.drawable.dt_standard_demand_stop));
		} else {
			vh.start.setImageDrawable(context.getResources().getDrawable(
					R.drawable.dt_standard_live_radio));
		}

		ImgTool.getInstance().loadImg(list.get(position).getLiveImageUrl(),
				vh.department_item_image);
		return convertView;
	}

	/**
	 * Caches one row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	public class Holder {
		private TextView tv_live_time;
		private TextView tv_live_title;
		private TextView tv_live_jiaobiao;
		private ImageView department_item_image;
		private TextView tv_live_liulan;
		private ImageView start;
	}

}
