/*
 * Shows one prize per row: the logo, the prize name and the code, from a list that setList can
 * replace. getView inflates a row only when none is recycled. It sizes the image to the full
 * screen width at 16:9 and lays the name bar over the image's bottom fifth. The row's views are
 * cached in an ActiveViewHolder3 stored as its tag, so recycled rows only rebind the image and
 * text.
 */
package com.evnedor.dtshake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.newsHolder.ActiveViewHolder3;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.model.YYle;

import java.util.List;

public class YYLAdapter  extends BaseAdapter {
	private List<YYle> list;
	private Context context;
	/**
	 * Swaps the backing list only; the caller has to call notifyDataSetChanged for the list view
	 * to redraw.
	 */
	public void setList(List<YYle> list) {
		this.list = list;
	}
	public YYLAdapter(Context context,List<YYle> list){
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing for a null list or an index past the end.
		return list == null || position >= list.size() ? null : list
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActiveViewHolder3 holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yyl_prize_item, parent,
					false);
			holder = new ActiveViewHolder3();
			holder.setImgActive((ImageView) convertView
					.findViewById(R.id.imgActive));
			holder.setTxtEndTime((TextView) convertView
					.findViewById(R.id.activities_tv3));
			holder.setTxtLox((TextView) convertView
					.findViewById(R.id.tv_time_flag));
			// With a screen width of 1080 the image is 1080*9/16 = 607 px high after integer
			// division, and the name bar is 607/5 = 121 px high, aligned to the image's bottom
			// edge.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayMetricsTool.getWidth(context), DisplayMetricsTool.getWidth(context)*9/16/5);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imgActive);
			holder.getTxtEndTime().setLayoutParams(params);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DisplayMetricsTool.getWidth(context)*9/16);
			holder.getImgActive().setLayoutParams(params2);
			convertView.setTag(holder);
		} else {
			holder = (ActiveViewHolder3) convertView.getTag();
		}
		// load the image for every position so recycled rows show the right picture
		ImgTool.getInstance().loadImg(list.get(position).getPrizeLogo(),
				holder.getImgActive());
		holder.getTxtEndTime().setText(list.get(position).getPrizeName());
		// The prize code goes into the view with id tv_time_flag.
		holder.getTxtLox().setText(list.get(position).getCode());
		
		return convertView;
	}

}
