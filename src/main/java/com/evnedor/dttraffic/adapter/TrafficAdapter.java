/*
 * Binds a list of traffic camera entries to list rows. Each row shows the camera's name and its
 * logo image, loaded through ImgTool. The list is kept by reference, so the owner's changes show
 * once the adapter is notified.
 */
package com.evnedor.dttraffic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.model.TrafficModel;

import java.util.List;

/**
 * 路况列表（不分组）
 */
public class TrafficAdapter extends BaseAdapter {
	private List<TrafficModel> list;
	private LayoutInflater inflater;

	public TrafficAdapter(List<TrafficModel> list, LayoutInflater inflater) {
		this.list = list;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the ListView never asks getView or getItem for a
		// position in it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is given. A recycled row keeps its
			// views and gets its title and logo overwritten below.
			convertView = inflater.inflate(R.layout.item_traffic_list3_item, parent, false);
		}
		TrafficModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.mTitleTv)).setText(model.getTrafficName());
		ImgTool.getInstance().loadImg(model.getVideoLogo(), (ImageView) convertView.findViewById(R.id.mLogoIv));
		return convertView;
	}
}
