/*
 * Builds each row from the list given to setData and reuses row views through a Holder stored in
 * each view's tag. setData only swaps the reference, so the owner must call notifyDataSetChanged
 * itself to redraw.
 */
package com.evnedor.base.livelib.adapter;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 活动直播列表: banner, name, 参与人数 and the state icon (LiveBeginStatus 0 预告, 1 直播中, 2 回看).
 */
public class ActivityAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final Context context;
	/**
	 * Starts empty, so getCount is 0 before setData; setData keeps the caller's list itself, and
	 * the list must not be null because getCount calls size on it.
	 */
	private List<LiveChannelModel> list = new ArrayList<LiveChannelModel>();

	public ActivityAdapter(LayoutInflater inflater, Context context) {
		this.inflater = inflater;
		this.context = context;
	}

	public void setData(List<LiveChannelModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		Holder holder;
		// On first inflation the four child views are looked up once and kept in a Holder in the
		// view's tag; recycled views read them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_zhibo, parent, false);
			holder = new Holder();
			holder.logo = (ImageView) convertView.findViewById(R.id.mLogoIv);
			holder.status = (ImageView) convertView.findViewById(R.id.mStatusIv);
			holder.title = (TextView) convertView.findViewById(R.id.mTitleTv);
			holder.persion = (TextView) convertView.findViewById(R.id.mPersionTv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		LiveChannelModel model = list.get(position);
		ImgTool.getInstance().loadImg(model.getBannerImgUrl(), holder.logo);
		holder.title.setText(model.getLiveChannelName());
		// A null ReadNo shows as "0人参与"; ReadNo "35" gives "35人参与".
		holder.persion.setText((model.getReadNo() == null ? "0" : model.getReadNo()) + "人参与");
		String status = model.getLiveBeginStatus();
		// Status "1" picks the live-now icon, "2" the replay icon, and any other value, null
		// included, the coming-soon icon; calling equals on the literal avoids a null check.
		holder.status.setImageDrawable(context.getResources().getDrawable("1".equals(status) ? R.drawable.live_started
				: "2".equals(status) ? R.drawable.live_replay : R.drawable.live_start_coming));
		return convertView;
	}

	static class Holder {
		ImageView logo;
		ImageView status;
		TextView title;
		TextView persion;
	}
}
