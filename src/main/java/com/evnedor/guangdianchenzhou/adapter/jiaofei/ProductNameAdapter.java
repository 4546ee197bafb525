/*
 * Shows product names as a list, one text row per string, from the list given at construction.
 */
package com.evnedor.guangdianchenzhou.adapter.jiaofei;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.guangdianchenzhou.R;

import java.util.List;

/**
 * 商品名称列表
 */
public class ProductNameAdapter extends BaseAdapter {
	private List<String> names;
	private LayoutInflater inflater;

	public ProductNameAdapter(List<String> names, LayoutInflater inflater) {
		this.names = names;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_product_name, parent, false);
		}
		((TextView) convertView).setText(names.get(position));
		return convertView;
	}
}
