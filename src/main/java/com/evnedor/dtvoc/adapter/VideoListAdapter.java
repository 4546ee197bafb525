/*
 * Builds list rows in one of two layouts, chosen by the type string given to setData. Type "1"
 * gives an image row with name, date and a hidden counter. Type "2" gives a row whose play button
 * pauses or resumes a MediaPlayer passed in from outside. Each play button also changes the
 * background of a second button passed in from outside, so the two stay in step. The static
 * isStart flag records the play state and is shared by every row and every adapter instance.
 * setData must run before the adapter is asked for rows, because the list is read with no null
 * check.
 */
package com.evnedor.dtvoc.adapter;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.base.application.MyApplication;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.DensityUtil;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.StringOper;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.model.VODChannelsContent;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	private Button btn_play;
	private List<VODChannelsContent> list;
	private String vODType;
	private LayoutInflater inflater;
	private MediaPlayer player;
	/**
	 * Shared play state: while true, a click pauses the player if it is playing; while false, a
	 * click starts it again.
	 */
	public static boolean isStart = true;

	/**
	 * Keeps the inflater, the outside button and the player that the type "2" click handlers act
	 * on.
	 */
	public VideoListAdapter(LayoutInflater inflater, Button btn_play,
			MediaPlayer mMediaPlayer, int width) {
		this.inflater = inflater;
		this.btn_play = btn_play;
		this.player = mMediaPlayer;
	}

	/**
	 * Only swaps the references and does not notify, so the caller must refresh the view after
	 * calling it.
	 */
	public void setData(List<VODChannelsContent> list, String VODType) {
		this.list = list;
		this.vODType = VODType;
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
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The literal is on the left, so a null type skips both branches instead of throwing.
		if ("1".equals(vODType)) {
			ViewHolder holder;

			// A new row inflates its layout and caches its child views in a holder tag; a recycled
			// row reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_video, parent,
						false);
				holder.iv_logo = (ImageView) convertView
						.findViewById(R.id.content_logo);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_redNo = (TextView) convertView
						.findViewById(R.id.tv_redNo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final VODChannelsContent vodChannelsContent = list.get(position);
			// An empty ReadNo is shown as "0" after the same fixed label prefix.
			if (!"".equals(vodChannelsContent.ReadNo)) {
				holder.tv_redNo.setText("\u70b9\u51fb\u91cf\uff1a" + vodChannelsContent.ReadNo);
			} else {
				holder.tv_redNo.setText("\u70b9\u51fb\u91cf\uff1a" + "0");
			}
			// The counter text is set but the view is then always hidden.
			holder.tv_redNo.setVisibility(View.GONE);
			// Half the screen width less a 30dp margin gives the logo width, and 0.5625 gives a
			// 16:9 height. For example, a 1080px screen at density 3 gives 1080 - 90 = 990, so the
			// width is 495 and the height is (int) 278.4375 = 278.
			int iv_logo_with = DisplayMetricsTool.getWidth(MyApplication.context)
					- DensityUtil.dip2px(MyApplication.context, 30);
			RelativeLayout.LayoutParams lpmBtn = (RelativeLayout.LayoutParams) holder.iv_logo
					.getLayoutParams();
			lpmBtn.width = iv_logo_with / 2;
			lpmBtn.height = (int) ((iv_logo_with / 2.0f) * 0.5625f);
			holder.iv_logo.setLayoutParams(lpmBtn);
			ImgTool.getInstance().loadImg(vodChannelsContent.ProgramContentLogo,
					holder.iv_logo);
			holder.tv_name.setText(vodChannelsContent.ProgramContentName);
			// A missing date shows as blank; otherwise each "/" in the date becomes "-".
			if (vodChannelsContent.ProgramDate != null) {
				holder.tv_time.setText(vodChannelsContent.ProgramDate
						.replaceAll("/", "-"));
			}else {
				holder.tv_time.setText("");
			}
		} else {
			if("2".equals(vODType)){
				// final so that the click listener below can change this row's button.
				final ViewHolder1 holder;
				if (convertView == null) {
					holder = new ViewHolder1();
					convertView = inflater.inflate(R.layout.item_guangbo_list,
							parent, false);
					holder.tv_name = (TextView) convertView
							.findViewById(R.id.tv_name);
					holder.tv_time = (TextView) convertView
							.findViewById(R.id.tv_count);
					holder.btn_play = (Button) convertView
							.findViewById(R.id.btn_play);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder1) convertView.getTag();
				}
				// A new listener is set on every bind, replacing the one a recycled row had
				// before.
				holder.btn_play.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// If isStart is true but the player is not playing, the click changes
						// nothing.
						if (isStart) {
							if (player.isPlaying()) {
								player.pause();
								holder.btn_play
										.setBackgroundResource(R.drawable.dt_standard_live_radio_pause);
								btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_pause);
								isStart = false;
							}
						} else {
							player.start();
							holder.btn_play
									.setBackgroundResource(R.drawable.dt_standard_live_radio_play);
							btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_play);
							isStart = true;
						}
					}
				});
				holder.tv_name.setText(list.get(position).ProgramContentName);
				holder.tv_time.setText(StringOper.getDate2(list.get(position).ProgramDate));
			}
		}
		return convertView;
	}

	/**
	 * Cached child views of a type "1" row.
	 */
	static class ViewHolder {
		ImageView iv_logo;
		TextView tv_name;
		TextView tv_time;
		TextView tv_redNo;
	}

	/**
	 * Cached child views of a type "2" row; tv_time holds the tv_count view.
	 */
	static class ViewHolder1 {
		TextView tv_name;
		TextView tv_time;
		Button btn_play;
	}

}
