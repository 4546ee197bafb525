/*
 * Feeds a grid from a list of home news models; each cell shows the title, and ImgTool loads the
 * small picture into the cell's image view.
 */
package com.evnedor.guangdianchenzhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.CJIndexNewsListModel;

import java.util.List;

/** 首页图集 and 活动 grid: picture over title. */
public class MyGridVewAdapter extends BaseAdapter {

	private List<CJIndexNewsListModel> list;
	private LayoutInflater inflater;

	public MyGridVewAdapter(Context context, List<CJIndexNewsListModel> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list without notifying; callers call notifyDataSetChanged afterwards.
	 */
	public void setData(List<CJIndexNewsListModel> list) {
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
		if (convertView == null) {
			// A cell is inflated only when no recycled view is offered; the title and picture are
			// both rewritten on every bind, so a reused cell shows the new item.
			convertView = inflater.inflate(R.layout.item_grid_news, parent, false);
		}
		((TextView) ViewHolderUtils.get(convertView, R.id.tv_title)).setText(list.get(position).getTitle());
		ImgTool.getInstance().loadImg(list.get(position).getSmallPicUrl(), (ImageView) ViewHolderUtils.get(convertView, R.id.iv_pic));
		return convertView;
	}
}
