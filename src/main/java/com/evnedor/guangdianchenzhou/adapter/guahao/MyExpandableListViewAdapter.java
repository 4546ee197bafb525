/*
 * Drives an animated expandable list of department groups. setData supplies the DeptInfo list;
 * group rows show the group name and an icon that follows the expanded state, and child rows show
 * the ChildDept names under each group. Every lookup indexes into that one list, so it must be set
 * before the adapter is attached.
 */
package com.evnedor.guangdianchenzhou.adapter.guahao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.view.AnimatedExpandableListView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.DeptInfo;

import java.util.List;

/**
 * 科室分组 (DeptInfo) 和其下的科室 (ChildDept).
 */
public class MyExpandableListViewAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * null until setData is called; getGroupCount dereferences it, so setData comes first.
	 */
	private List<DeptInfo> list;
	private LayoutInflater inflater;

	public MyExpandableListViewAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setData(List<DeptInfo> list) {
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and hasStableIds returns false, so an id means nothing beyond
		// the current data.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getChildDept().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.register_group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(groupPosition).getDeptName());
		((ImageView) convertView.findViewById(R.id.iv_parent)).setImageResource(isExpanded ? R.drawable.xuanqu1 : R.drawable.xuanze);
		return convertView;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.register_child_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(groupPosition).getChildDept().get(childPosition).getDeptName());
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// A group whose ChildDept list is empty gets a count of 0 and shows no children.
		return list.get(groupPosition).getChildDept().size();
	}
}
