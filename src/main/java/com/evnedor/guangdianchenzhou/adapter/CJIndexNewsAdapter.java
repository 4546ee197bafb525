/*
 * Binds the rows of a home news list. getView fills each row from the model at its position and
 * decides whether the title is read by checking the "IsReadHome" preferences first, then the
 * model's IsRead. setData swaps the backing list, and updateView redraws one title from the model
 * alone; CommonTools.IsRead styles the title in both paths.
 */
package com.evnedor.guangdianchenzhou.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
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

/**
 * 首页新闻列表 (头条, 要闻, 关注): title, source and picture; a title read before (its ResourceGUID stored in the
 * "IsReadHome" preferences) shows grey.
 */
public class CJIndexNewsAdapter extends BaseAdapter {

	private List<CJIndexNewsListModel> list;
	private LayoutInflater inflater;
	/**
	 * Holds the read marks: key and value are both a ResourceGUID, and a row counts as read only
	 * when the stored value equals its GUID.
	 */
	private SharedPreferences mReadPreferences;

	public CJIndexNewsAdapter(Context context, List<CJIndexNewsListModel> list, FragmentManager fragmentManager) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		mReadPreferences = context.getSharedPreferences("IsReadHome", Context.MODE_PRIVATE);
	}

	/**
	 * Does not notify; callers call notifyDataSetChanged afterwards for the list to redraw.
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
			convertView = inflater.inflate(R.layout.item_cj_index_news, parent, false);
		}
		CJIndexNewsListModel model = list.get(position);
		String guid = model.getResourceGUID();
		// Example: GUID "g1" stored under "g1" gives "true"; when nothing is stored, getString
		// returns "" and the model's own IsRead decides.
		String isRead = mReadPreferences.getString(guid, "").equals(guid) ? "true" : model.getIsRead();
		CommonTools.IsRead(model.getTitle(), isRead, (TextView) ViewHolderUtils.get(convertView, R.id.tv_title));
		((TextView) ViewHolderUtils.get(convertView, R.id.tv_source)).setText(model.getSourceForm());
		ImageView iv_pic = ViewHolderUtils.get(convertView, R.id.iv_pic);
		if (TextUtils.isEmpty(model.getSmallPicUrl())) {
			// Recycled rows may have shown a picture, so visibility is set in both branches rather
			// than only hidden.
			iv_pic.setVisibility(View.GONE);
		} else {
			iv_pic.setVisibility(View.VISIBLE);
			ImgTool.getInstance().loadImg(model.getSmallPicUrl(), iv_pic);
		}
		return convertView;
	}

	/** Redraws the title of a shown row after a tap. */
	public void updateView(int position, View view, CJIndexNewsListModel model) {
		// Reads only the model's IsRead, not the preferences, so the caller sets IsRead on the
		// model before calling.
		CommonTools.IsRead(model.getTitle(), model.getIsRead(), (TextView) ViewHolderUtils.get(view, R.id.tv_title));
	}
}
