/*
 * Pager adapter that gives each Photos entry its own ImageView, loaded through ImgTool. The view
 * is also the page key: isViewFromObject compares it by identity and destroyItem removes it. A tap
 * on any page flips the visibility of three static views held by ImageDetailActivity, and toggle
 * skips those that are null.
 */
package com.evnedor.base.dtnews.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnedor.base.dtnews.activity.ImageDetailActivity;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.model.Photos;

import java.util.List;

/**
 * 图集的每张图片一页；点一下图片显示或隐藏图集页面的标题栏、说明和评论栏。
 */
public class PhotoViewAdapter extends PagerAdapter {

	private List<Photos> list;

	public PhotoViewAdapter(List<Photos> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so instantiateItem is never asked for a page.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImgTool.getInstance().loadImg(list.get(position).getPicturePath(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(ImageDetailActivity.nar_ba);
				toggle(ImageDetailActivity.linear_txt);
				toggle(ImageDetailActivity.linear_pinlun);
			}
		});
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	private static void toggle(View view) {
		if (view != null) {
			// VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE; the three views stay in
			// step only if they start in the same state.
			view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
