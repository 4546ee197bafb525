/*
 * Shows an HTML introduction text in a single TextView. The text is read only in onCreateView, so
 * setReMark must be called before the view is created. Later calls do not update a view already
 * shown.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.guangdianchenzhou.R;

/**
 * 政务简介: shows the channel's ReMark (HTML text).
 */
public class ZhengwuFragment12 extends Fragment {
	/**
	 * Empty by default, so Html.fromHtml gets a non-null string when no text was set.
	 */
	private String reMark = "";

	public void setReMark(String reMark) {
		this.reMark = reMark;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zhengwu_fragment12, container, false);
		((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml(reMark));
		return view;
	}
}
