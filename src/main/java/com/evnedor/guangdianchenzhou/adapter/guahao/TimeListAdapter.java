/*
 * Lists a doctor's time slots. Each row shows the start and end joined by "~" and the remaining
 * count after "余号:". Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.evnedor.guangdianchenzhou.adapter.guahao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.TimeRegInfo;

import java.util.List;

/**
 * 医生某日的排班时段: 时间段和余号.
 */
public class TimeListAdapter extends BaseAdapter {
	private List<TimeRegInfo> list;
	private LayoutInflater inflater;

	public TimeListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * list is null until this is called, and getCount reads it, so setData comes before the
	 * adapter is attached.
	 */
	public void setData(List<TimeRegInfo> list) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.doctor_time_item, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			// Keeping the holder in the tag lets later binds skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: start "08:00", end "08:30" and count "5" give "08:00~08:30" and "余号:5".
		holder.tv_time.setText(list.get(position).getStartTime() + "~" + list.get(position).getEndTime());
		holder.tv_count.setText("余号:" + list.get(position).getRegLeaveCount());
		return convertView;
	}

	class ViewHolder {
		TextView tv_time, tv_count;
	}
}
