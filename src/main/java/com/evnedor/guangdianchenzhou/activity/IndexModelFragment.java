/*
 * Builds a plain object rather than a Fragment. The constructor creates a five-column GridView
 * over the current module list and exposes it as mMainView for the caller to place. setData swaps
 * in a new list and refreshes the grid. A tap reaches the ItemClick callback with its position and
 * module, and taps are ignored while no callback is set.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.IndexModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块的一页：最多10个模块(图标+名称)，每行5个。mMainView 直接加到 HomePager 的 ViewPager 里。
 */
public class IndexModelFragment {

	public interface ItemClick {
		void onItemClick(int position, IndexModel model);
	}

	public View mMainView;
	/**
	 * Starts empty, so the grid shows no cells until setData is called.
	 */
	private List<IndexModel> list = new ArrayList<IndexModel>();
	private ItemClick itemClick;
	private final LayoutInflater inflater;
	private final BaseAdapter adapter = new BaseAdapter() {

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
				// A cell is inflated only when no recycled view is given. A recycled cell has its
				// icon and name overwritten on every call.
				convertView = inflater.inflate(R.layout.item_index_model, parent, false);
			}
			ImgTool.getInstance().loadImg(list.get(position).getModuleLogo(), (ImageView) ViewHolderUtils.get(convertView, R.id.iv_icon));
			((TextView) ViewHolderUtils.get(convertView, R.id.tv_name)).setText(list.get(position).getModuleName());
			return convertView;
		}
	};

	public IndexModelFragment(Activity activity) {
		inflater = activity.getLayoutInflater();
		GridView gridView = new GridView(activity);
		gridView.setNumColumns(5);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemClick != null) {
					itemClick.onItemClick(position, list.get(position));
				}
			}
		});
		mMainView = gridView;
	}

	public void setData(List<IndexModel> list) {
		// The caller's list is kept as is, so its later changes show after the next refresh. A
		// null list would make getCount throw on the next layout pass.
		this.list = list;
		adapter.notifyDataSetChanged();
	}

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
	}
}
