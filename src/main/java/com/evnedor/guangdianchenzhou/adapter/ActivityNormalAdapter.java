/*
 * Shows a list of news items, each with a title and a small picture, and marks each title as read
 * or unread. The constructor opens the private "IsReadHome" preferences store. getView then reads
 * the value stored under each item's resource GUID and counts the item as read when that value
 * contains the GUID. updateView redraws only the title of a row that is already shown, using the
 * model's own isRead string instead of the preferences.
 */
package com.evnedor.guangdianchenzhou.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.CommonTools;
import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.CJIndexNewsListModel;

import java.util.List;

public class ActivityNormalAdapter extends BaseAdapter {

	/**
	 * Must be non-null whenever the adapter is asked for rows, because getCount, getItem and
	 * getView use it with no null check.
	 */
	private List<CJIndexNewsListModel> list;

	private LayoutInflater inflate;

	private SharedPreferences mReadPreferences;
	/**
	 * Holds the last preference string that was read. The constructor fills it, and each getView
	 * call writes over it.
	 */
	private String str = "";

	public ActivityNormalAdapter(Context context,
			List<CJIndexNewsListModel> list, LayoutInflater inflater) {
		super();
		this.list = list;
		this.inflate = inflater;
		try {
			// Opens the "IsReadHome" preferences in private mode. A failure is only logged,
			// and str keeps its empty default.
			mReadPreferences = context.getSharedPreferences("IsReadHome", Context.MODE_PRIVATE);
			str = mReadPreferences.getString("isRead", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Swaps in the new list reference only. It does not call notifyDataSetChanged, so the caller
	 * must do that.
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
			convertView = inflate.inflate(R.layout.item_activity_normal,
					parent, false);
		}
		// A missing key returns "", which never contains a non-empty GUID, so unseen items stay
		// unread. If the value stored under key "g1" is "g1", the contains check matches and
		// hasRead becomes true.
		str = mReadPreferences.getString(list.get(position).getResourceGUID(),
				"");
		boolean hasRead = false;
		if (str.contains(list.get(position).getResourceGUID())) {
			hasRead = true;
		}
		TextView tv_title = ViewHolderUtils.get(convertView, R.id.tv_title);
		ImageView iv_banner = ViewHolderUtils.get(convertView, R.id.iv_banner);
		// CommonTools.IsRead takes the read flag as the string "true" or "false", not as a
		// boolean.
		CommonTools.IsRead(list.get(position).getTitle(), String.valueOf(hasRead), tv_title);
		ImgTool.getInstance().loadImg(list.get(position).getSmallPicUrl(),
				iv_banner);
		return convertView;
	}

	/**
	 * Updates one row without rebinding it. itemIndex is not used here, and the image is left as
	 * it is.
	 */
	public void updateView(int itemIndex, View view,
			CJIndexNewsListModel cjIndexNewsListModel) {
		TextView tv_title = ViewHolderUtils.get(view, R.id.tv_title);
		CommonTools.IsRead(cjIndexNewsListModel.getTitle(),
				cjIndexNewsListModel.getIsRead(), tv_title);

	}

}
