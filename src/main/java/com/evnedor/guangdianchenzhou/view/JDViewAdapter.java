/*
 * Builds ticker line views from a list of activities; the ticker reads the count, then asks for
 * each view in turn.
 */
package com.evnedor.guangdianchenzhou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.Actives;

import java.util.List;

/** The lines of the activity ticker (DTAdverView): one activity name each; a tap reports its activity. */
public class JDViewAdapter {

	public interface OnItemClick {
		void onItemClick(Actives model);
	}

	private final LayoutInflater inflater;
	/**
	 * Kept as given, so later changes to the list show only after the ticker's setAdapter runs
	 * again.
	 */
	private final List<Actives> list;
	private OnItemClick onItemClick;

	public JDViewAdapter(Context context, List<Actives> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	/**
	 * Package-private so only the ticker in this package reads the lines.
	 */
	int getCount() {
		return list.size();
	}

	View getView(int position, ViewGroup parent) {
		final Actives model = list.get(position);
		// The layout's root must be a TextView because of the cast; it is not attached here
		// because the flipper adds it.
		TextView view = (TextView) inflater.inflate(R.layout.item_dtadver, parent, false);
		view.setText(model.getActiveName());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after the views were built still
				// applies, and with none set a tap does nothing.
				if (onItemClick != null) {
					onItemClick.onItemClick(model);
				}
			}
		});
		return view;
	}
}
