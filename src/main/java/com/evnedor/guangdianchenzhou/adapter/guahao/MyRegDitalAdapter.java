/*
 * Lists registration orders, one row per OrderIds, showing the order id, department name,
 * registration date and a start-to-end time range. setData must run before the list binds rows,
 * because getCount reads the list without a null check.
 */
package com.evnedor.guangdianchenzhou.adapter.guahao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.OrderIds;

import java.util.List;

public class MyRegDitalAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<OrderIds> orderIds;
	
	/**
	 * The inflater is kept for the adapter's lifetime and used for every new row.
	 */
	public MyRegDitalAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	
	/**
	 * Stores the given list reference; the rows follow that list on the next bind.
	 */
	public void setData(List<OrderIds> orderIds) {
		this.orderIds = orderIds;
	}

	@Override
	public int getCount() {
		return orderIds.size();
	}

	@Override
	public Object getItem(int position) {
		return orderIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row brings its holder in its tag, so view lookups happen once per inflated
		// row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.check_list, null);
			holder.tv_danhao_num = (TextView) convertView.findViewById(R.id.tv_danhao_num);
			holder.tv_keshi_name = (TextView) convertView.findViewById(R.id.tv_keshi_name);
			holder.bt_register = (TextView) convertView.findViewById(R.id.bt_register);
			holder.tv_regster_time = (TextView) convertView.findViewById(R.id.tv_regster_time);
			holder.start_time = (TextView) convertView.findViewById(R.id.start_time);
			holder.end_time = (TextView) convertView.findViewById(R.id.end_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_danhao_num.setText(orderIds.get(position).getOrderId());
		holder.tv_keshi_name.setText(orderIds.get(position).getDeptName());
		holder.tv_regster_time.setText(orderIds.get(position).getRegDate());
		holder.start_time.setText(orderIds.get(position).getStartTime());
		// The end time is prefixed with a tilde and two spaces, so together with the start field
		// the row reads as a range.
		holder.end_time.setText("~  "+orderIds.get(position).getEndTime());
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_danhao_num, tv_keshi_name, start_time, end_time, tv_regster_time,bt_register;
	}

}
