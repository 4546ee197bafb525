/*
 * Turns a list of recommended programmes into rows showing each programme's logo, name and
 * introduction. The list comes in later through setData, which does not refresh the view. The
 * caller has to call notifyDataSetChanged after setting it.
 */
package com.evnedor.dtvoc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.model.TuiJianProgram;

import java.util.List;

/**
 * 推荐栏目: logo, name and introduction of each programme.
 */
public class TuiJianProgramAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<TuiJianProgram> list;

	public TuiJianProgramAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setData(List<TuiJianProgram> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// setData must run before the adapter is attached to a view, because a null list here
		// throws a NullPointerException.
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
			// A row is inflated only when no recycled view is given. A recycled row has its logo
			// and both texts overwritten, so no old values remain.
			convertView = inflater.inflate(R.layout.item_tuijian_program, parent, false);
		}
		TuiJianProgram program = list.get(position);
		ImgTool.getInstance().loadImg(program.getProgramLogo(), (ImageView) convertView.findViewById(R.id.iv_logo));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(program.getProgramName());
		((TextView) convertView.findViewById(R.id.tv_intro)).setText(program.getProgramIntro());
		return convertView;
	}
}
