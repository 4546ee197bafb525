/*
 * Builds rows for radio, TV and channel-live lists from LiveChannelModel items. The type passed to
 * the constructor picks one row style for every position. TYPE_OTHER gives a full-width 7:3 banner
 * with a title, a participant count and a time-based status badge. Any other type gives a
 * quarter-width 16:9 thumbnail with a title and a play or listen icon. Each style keeps its child
 * views in its own holder, stored as the view's tag. Images load through Glide; URLs ending in
 * .gif are loaded as animated GIFs, and all other images get a fit-center transform.
 */
package com.evnedor.guangdianchenzhou.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.imgdisplay.GlideRoundTransform;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.guangdianchenzhou.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电台、电视台频道 公用的Adapter
 *
 */
public class PingDaoZhiBoAdapter extends BaseAdapter {
	/**
	 * 电台
	 */
	public static final int TYPE_TING = 0x1;
	/**
	 * 电视台
	 */
	public static final int TYPE_BOFANG = 0x2;
	/**
	 * 频道直播
	 */
	public static final int TYPE_OTHER = 0x3;
	/**
	 * 窗口间距
	 */
	private static final int WINDOWS_MARGIN = 20;

	/**
	 * 占窗口百分比多少
	 */
	private static final double RATE_IMG_TO_WINDOW1 = 1.0 / 4.0 * (1 - 0.04);
	/**
	 * 占窗口百分比多少
	 */
	private static final double RATE_IMG_TO_WINDOW2 = 0.058666666666666666;
	/**
	 * 图片的宽高比
	 */
	private static final double RATE_IMG_HEIGHT_TO_WIDTH = 9.0 / 16.0;
	/**
	 * 状态图片占窗口百分比多少
	 */
	private static final double RATE_IMG_STATUS_TO_WINDOW = 65.0 / 360.0;
	/**
	 * 图片的宽高比
	 */
	private static final double RATE_IMG_HEIGHT_TO_WIDTH_STATUS = 40.0 / 130.0;
	/**
	 * 图片的宽高比,直播高 3 ：宽 7
	 */
	private static final double RATE_IMG_HEIGHT_TO_WIDTH_ZHIBO = 3.0 / 7.0;
	/**
	 * getItemViewType returns only these two values. The choice depends on type alone, so every
	 * row in one adapter shares the same value.
	 */
	private static final int VIEWTYPE_GUANGDIAN = 101;
	private static final int VIEWTYPE_ZHIBO = 100;
	private Context context;
	private List<LiveChannelModel> list;
	/**
	 * Set only by the constructor. TYPE_OTHER selects the live layout, and any other value selects
	 * the replay layout.
	 */
	private int type = 0;
	public List<LiveChannelModel> delList = new ArrayList<LiveChannelModel>();
	

	public PingDaoZhiBoAdapter(Context context, List<LiveChannelModel> list, int type) {
		super();
		this.context = context;
		this.list = list;
		this.type = type;
	}

	/**
	 * Replaces the reference without notifying observers. A null list is allowed, because getCount
	 * and getItem check for null.
	 */
	public void setList(List<LiveChannelModel> newsLiveChannelModels) {
		list = newsLiveChannelModels;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return type != TYPE_OTHER ? VIEWTYPE_GUANGDIAN : VIEWTYPE_ZHIBO;
	}

	@Override
	public Object getItem(int position) {

		// Returns null for a null list or a position at or past the end, instead of throwing.
		return list != null && position < list.size() ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {

		switch (getItemViewType(position)) {
		// 频道直播
		case VIEWTYPE_ZHIBO:
			ZhiBoHolder zhiboHolder;
			if (converView == null) {
				converView = LayoutInflater.from(context).inflate(
						R.layout.item_home_zhibo, parent, false);
				zhiboHolder = new ZhiBoHolder();
				zhiboHolder.mLogoIv = (ImageView) converView
						.findViewById(R.id.mLogoIv);
				zhiboHolder.mStatusIv = (ImageView) converView
						.findViewById(R.id.mStatusIv);
				zhiboHolder.mPersionTv = (TextView) converView
						.findViewById(R.id.mPersionTv);
				zhiboHolder.mTitleTv = (TextView) converView
						.findViewById(R.id.mTitleTv);
				converView.setTag(zhiboHolder);
			} else {
				zhiboHolder = (ZhiBoHolder) converView.getTag();
			}
			// The banner fills the screen width, and its height is width * 3/7. At 1080 px wide,
			// the height is (int) 462.86 = 462. The cast requires mLogoIv's parent in
			// item_home_zhibo to be a FrameLayout.
			int width = DisplayMetricsTool.getWidth(context);
			FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) zhiboHolder.mLogoIv
					.getLayoutParams();
			ivParams.width = width;
			ivParams.height = (int) (width * RATE_IMG_HEIGHT_TO_WIDTH_ZHIBO);
			zhiboHolder.mLogoIv.setLayoutParams(ivParams);
			// The suffix test runs on the upper-cased URL, so ".gif", ".Gif" and ".GIF" all take
			// the GIF path. That path decodes the file as an animation, skips the crossfade and
			// caches the source data on disk.
			if (list.get(position).getLiveImageUrl().toUpperCase()
					.endsWith(".GIF")) {
				MyImageLoader
						.getGlide()
						.load(list.get(position).getLiveImageUrl())
						.asGif()
						.placeholder(R.drawable.dt_standard_index_news_bg)
						.error(R.drawable.dt_standard_index_news_bg)
						.dontAnimate().fitCenter()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(zhiboHolder.mLogoIv);
			} else {
				MyImageLoader
						.getGlide()
						.load(list.get(position).getLiveImageUrl())
						.placeholder(R.drawable.dt_standard_index_news_bg)
						.error(R.drawable.dt_standard_index_news_bg)
						.transform(new FitCenter(MyApplication.context))
						.into(zhiboHolder.mLogoIv);
			}

			if (!TextUtils.isEmpty(list.get(position).getLiveChannelName())) {
				zhiboHolder.mTitleTv.setText(list.get(position)
						.getLiveChannelName());
			}
			if (!TextUtils.isEmpty(list.get(position).getReadNo())) {
				zhiboHolder.mPersionTv.setText(list.get(position).getReadNo()
						+ "人参与");
			}

			// liveState: 2.回看 1.直播中 0.即将直播
			// 通过时间来判断直播状态
			int strState = -1;
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());
			Date strBegin = null;
			try {
				strBegin = formatter.parse(list.get(position)
						.getLiveBeginDate());
				Date strEnd = formatter.parse(list.get(position)
						.getLiveEndDate());
				Date strNow = formatter.parse(formatter.format(curDate));

				int Begin = strNow.compareTo(strBegin);
				int End = strNow.compareTo(strEnd);
				// Past the end gives replay (2). Between begin and end, inclusive at both ends,
				// gives live (1). Before begin gives upcoming (0).
				if (End > 0) {
					strState = 2;
				} else if (Begin >= 0 && End <= 0) {
					strState = 1;
				} else {
					strState = 0;
				}
			} catch (ParseException e) {
				zhiboHolder.mStatusIv.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Logs the computed state for the first row only.
			if (position == 0) {
				Log.e("zhibo  position --->", position + "strState -->"
						+ strState);
			}
			// 复用的条目可能之前被隐藏了状态图
			zhiboHolder.mStatusIv.setVisibility(View.VISIBLE);
			switch (strState) {
			// 0.即将直播
			case 0:
				// Status drawables load through Glide with the application context from the app's
				// own MyApplication class.
				Glide.with(com.evnedor.guangdianchenzhou.application.MyApplication.context)
						.load(R.drawable.live_start_coming)
						.into(zhiboHolder.mStatusIv);
				break;
			// 1.直播中
			case 1:
				Glide.with(com.evnedor.guangdianchenzhou.application.MyApplication.context)
						.load(R.drawable.live_started)
						.into(zhiboHolder.mStatusIv);
				break;
			// 2.回看
			case 2:
				Glide.with(com.evnedor.guangdianchenzhou.application.MyApplication.context)
						.load(R.drawable.live_replay).into(zhiboHolder.mStatusIv);
				break;
			default:
				// A parse failure or any other exception leaves strState at -1, so the badge ends
				// up hidden here.
				zhiboHolder.mStatusIv.setVisibility(View.INVISIBLE);

				break;
			}

			break;

		// 频道回看
		case VIEWTYPE_GUANGDIAN:

			PingDaoLiveViewHolder holder;
			// Also inflates a new row when the recycled view has no holder tag.
			if (converView == null || converView.getTag() == null) {
				holder = new PingDaoLiveViewHolder();
				converView = LayoutInflater.from(context).inflate(
						R.layout.item_jiemu_dianbo, null);
				holder.mLogoIv = (ImageView) converView
						.findViewById(R.id.mLogoIv);
				holder.mTitleTv = (TextView) converView
						.findViewById(R.id.mTitleTv);
				holder.mContentTv = (TextView) converView
						.findViewById(R.id.mContentTv);
				holder.mJumpToIv = (ImageView) converView
						.findViewById(R.id.mJumpToIv);
				// The thumbnail width is the screen width * 0.24 (1/4 of 0.96), and its height is
				// width * 9/16. At 1080 px this gives 259 by 145, and the jump icon gets 1080 *
				// 0.058666… = 63 px square. Sizes depend only on screen width, so they are set
				// once, at inflation.
				int w1 = (int) (DisplayMetricsTool.getWidth(context) * RATE_IMG_TO_WINDOW1);
				LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.mLogoIv
						.getLayoutParams();
				layoutParams1.width = w1;
				layoutParams1.height = (int) (w1 * RATE_IMG_HEIGHT_TO_WIDTH);
				holder.mLogoIv.setLayoutParams(layoutParams1);
				int w2 = (int) (DisplayMetricsTool.getWidth(context) * RATE_IMG_TO_WINDOW2);
				LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.mJumpToIv
						.getLayoutParams();
				layoutParams2.width = w2;
				layoutParams2.height = w2;
				holder.mJumpToIv.setLayoutParams(layoutParams2);
				// The icon is chosen once, at inflation. TYPE_BOFANG gets the bofang drawable and
				// every other non-live type gets ting. Since type never changes, recycled rows
				// keep the right icon.
				if (type == TYPE_BOFANG) {
					holder.mJumpToIv.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.bofang));
				} else {
					holder.mJumpToIv.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.ting));
				}

				converView.setTag(holder);

			} else {
				holder = (PingDaoLiveViewHolder) converView.getTag();
			}
			if (list.get(position).getLiveImageUrl().toUpperCase()
					.endsWith(".GIF")) {
				MyImageLoader
						.getGlide()
						.load(list.get(position).getLiveImageUrl())
						.asGif()
						.placeholder(R.drawable.dt_standard_index_news_bg)
						.error(R.drawable.dt_standard_index_news_bg)
						.dontAnimate().fitCenter()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(holder.mLogoIv);
			} else {
				// Non-GIF thumbnails are fit-centered and then rounded by GlideRoundTransform.
				MyImageLoader
						.getGlide()
						.load(list.get(position).getLiveImageUrl())
						.placeholder(R.drawable.dt_standard_index_news_bg)
						.error(R.drawable.dt_standard_index_news_bg)
						.transform(new FitCenter(MyApplication.context),
								new GlideRoundTransform(MyApplication.context,
										5)).into(holder.mLogoIv);
			}
			if (!TextUtils.isEmpty(list.get(position).getLiveChannelName())) {
				holder.mTitleTv.setText(list.get(position).getLiveChannelName());
			}
			// The remark is rendered as HTML. The content view is then set to GONE on the next
			// statement regardless.
			if (!TextUtils.isEmpty(list.get(position).getReMark())) {
				holder.mContentTv.setText(Html.fromHtml(list.get(position)
						.getReMark()));
			}
			holder.mContentTv.setVisibility(View.GONE);

			break;
		}
		return converView;
	}

	/**
	 * Caches the four child views of a replay row. It is stored as the view's tag.
	 */
	public class PingDaoLiveViewHolder {
		public TextView mTitleTv;
		public ImageView mLogoIv;
		public TextView mContentTv;
		public ImageView mJumpToIv;
	}

	/**
	 * Caches the four child views of a live row. It is stored as the view's tag.
	 */
	public class ZhiBoHolder {
		public TextView mTitleTv;
		public ImageView mLogoIv;
		public ImageView mStatusIv;
		public TextView mPersionTv;
	}
}
