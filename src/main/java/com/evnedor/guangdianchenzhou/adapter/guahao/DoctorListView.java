/*
 * Builds the nested list of one doctor's schedule entries. Each row is a single text line made
 * from the date, weekday, a time-of-day label and the remaining count. setData must be called
 * before the list asks for rows, because getCount reads the list without a null check.
 */
package com.evnedor.guangdianchenzhou.adapter.guahao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.RegChildInfo;

import java.util.List;

public class DoctorListView extends BaseAdapter {
	private List<RegChildInfo> regInfo;
	private LayoutInflater inflater;

	public DoctorListView(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setData(List<RegChildInfo> regInfo) {
		this.regInfo = regInfo;
	}

	@Override
	public int getCount() 
	{
		return regInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return regInfo.get(position);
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
			convertView = inflater.inflate(R.layout.doctor_list_item, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null or empty flag leaves the label empty. "1", "2" and "3" each map to their own
		// fixed label, and any other non-empty value gets a fourth label.
		String timeflag = "";
		if ("".equals(regInfo.get(position).getTimeFlag()) || null == regInfo.get(position).getTimeFlag()) {
			//当是空的时候该怎么取时间段
		} else {
			if ("1".equals(regInfo.get(position).getTimeFlag())) {
				timeflag = "上午";
			} else if ("2".equals(regInfo.get(position).getTimeFlag())) {
				timeflag = "下午";
			} else if ("3".equals(regInfo.get(position).getTimeFlag())) {
				timeflag = "晚上";
			} else {
				timeflag = "白天";
			}
		}
		String mNum = "";
		// The remaining count gets a fixed prefix only when it is non-null and non-empty;
		// otherwise that part stays empty.
		if ("".equals(regInfo.get(position).getRegleaveCount()) || null == regInfo.get(position).getRegleaveCount()) {
			
		} else {
			mNum = "余号:"+regInfo.get(position).getRegleaveCount();
		
		}
		
		String date = "";
		// A date with no space in it is kept whole, because split returns the full string as
		// element 0.
		if ("".equals(regInfo.get(position).getRegDate()) || null == regInfo.get(position).getRegDate()) {
			
		} else {
			// Only the date part of RegDate is kept.
			date = regInfo.get(position).getRegDate().split(" ")[0];
			
		}
		// The format is date, the weekday in parentheses, two spaces, the label, two spaces, the
		// count. Empty parts keep their separators, so with no label and no count the line ends
		// with four spaces after the closing parenthesis.
		final String time =
				date+"(" + regInfo.get(position).getRegWeekDay() + ")"
						+ "  "
						+ timeflag
						+ "  "
						+ mNum;
		holder.tv_time.setText(time);

		return convertView;
	}

	class ViewHolder {
		TextView tv_time;
	}
}
