/*
 * Shows one row per channel with the channel's icon and name, using a layout inflated from
 * R.layout.zhengwu_item. The icon is loaded through ImgTool, and each field is filled only when
 * its value is non-null and non-empty.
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
import com.evnedor.dtnewslist.model.ParentChannelModel;

import java.util.List;

public class GovernmentAdapter extends BaseAdapter {

	/**
	 * Stays null until setData is called, and getCount dereferences it directly. So setData must
	 * come before the list asks for rows.
	 */
	private List<ParentChannelModel> NewsChilds;
	private Context context;

	public GovernmentAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setData(List<ParentChannelModel> NewsChilds) {
		this.NewsChilds = NewsChilds;
	}

	@Override
	public int getCount() {
		return NewsChilds.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ParentChannelModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhengwu_item, parent, false);
		}
		ImageView iv_icon = ViewHolderUtils.get(convertView, R.id.iv_icon);
		TextView tv_name = ViewHolderUtils.get(convertView, R.id.tv_name);
		// When the URL is null, the first test passes ("".equals(null) is false), and the second
		// test then rejects it. So neither null nor "" starts a load.
		if ((!"".equals(NewsChilds.get(position).getImageUrl()))
				&& NewsChilds.get(position).getImageUrl() != null) {
			ImgTool.getInstance().loadImg(
					NewsChilds.get(position).getImageUrl(), iv_icon);
		}
		// Uses the same null-and-empty guard for the name. When the guard fails, setText is
		// skipped.
		if ((!"".equals(NewsChilds.get(position).getChannelName()))
				&& NewsChilds.get(position).getChannelName() != null) {
			tv_name.setText(NewsChilds.get(position).getChannelName());
		}
		return convertView;
	}

}
