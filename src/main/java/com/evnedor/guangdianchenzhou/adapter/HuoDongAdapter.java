/*
 * Lists live activities. Each row shows a channel name, a rounded image, a participant count and a
 * status badge. The badge comes from comparing the current time with the activity's begin and end
 * time strings, which are parsed with the shared yyyy-MM-dd HH:mm:ss formatter after any slashes
 * become dashes. A ViewHolder stored as the row view's tag caches the child views so recycled rows
 * skip findViewById.
 */
package com.evnedor.guangdianchenzhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.DateTool;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.ZhiboHuodongModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HuoDongAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by setData without a notify call. getCount calls size() on it directly.
	 */
	private List<ZhiboHuodongModel> activesList;
	// 格式化时间的
	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public HuoDongAdapter(Context context, List<ZhiboHuodongModel> activesList) {
		this.context = context;
		this.activesList = activesList;
	}

	public void setData(List<ZhiboHuodongModel> activesList) {
		this.activesList = activesList;
	}

	@Override
	public int getCount() {
		return activesList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates with a null parent, so the layout_ attributes on the item's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_adapter_huodong, null);
			holder.iv_status = (ImageView) convertView
					.findViewById(R.id.iv_status);
			holder.iv_item_huodong = (ImageView) convertView
					.findViewById(R.id.iv_item_huodong);
			holder.tv_item_huodong = (TextView) convertView
					.findViewById(R.id.tv_item_huodong);
			holder.tv_join_people = (TextView) convertView
					.findViewById(R.id.tv_join_people);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZhiboHuodongModel actives = activesList.get(position);
		// liveState: 2.回看 1.直播中 0.即将直播

		holder.tv_item_huodong.setText(actives.getLiveChannelName());
		ImgTool.getInstance().loadRoundImg(actives.getLiveImageUrl(),
				holder.iv_item_huodong, 5);
		// The read count is joined with the suffix "人参与". A null count would show as the text
		// "null".
		holder.tv_join_people.setText(actives.getSumReadNo() + "人参与");
		// 通过时间来判断直播状态
		int strState = -1;
		Date curDate = new Date(System.currentTimeMillis());
		Date strBegin = null;
		Date strEnd = null;
		try {
			// Rewrites yyyy/MM/dd-style input to yyyy-MM-dd so the single dash-based formatter can
			// parse both forms.
			if (actives.getLiveBeginDate().contains("/")) {
				strBegin = formatter.parse(actives.getLiveBeginDate().replace(
						"/", "-"));
			} else {
				strBegin = formatter.parse(actives.getLiveBeginDate());
			}
			if (actives.getLiveEndDate().contains("/")) {
				strEnd = formatter.parse(actives.getLiveEndDate().replace("/",
						"-"));
			} else {
				strEnd = formatter.parse(actives.getLiveEndDate());
			}
			Date strNow = DateTool.convertStrToDate(formatter.format(curDate));

			int Begin = strNow.compareTo(strBegin);
			int End = strNow.compareTo(strEnd);
			// The end time is checked first, so anything after the end counts as replay (2). With
			// begin 10:00:00, end 11:00:00 and now 10:30:00, Begin > 0 and End < 0, which gives
			// live (1). At exactly 10:00:00 Begin is 0, which still gives 1. Before 10:00:00 the
			// state is upcoming (0).
			if (End > 0) {
				strState = 2;
			} else if (Begin >= 0 && End <= 0) {
				strState = 1;
			} else {
				strState = 0;
			}
		} catch (Exception e) {
			// A parse failure or a null date string lands here, which leaves strState at -1. The
			// switch below then sets no drawable for that row.
			e.printStackTrace();
		}
		switch (strState) {
		// 0.即将直播
		case 0:
			holder.iv_status.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.live_start_coming));
			break;
		// 1.直播中
		case 1:
			holder.iv_status.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.live_started));
			break;
		// 2.回看
		case 2:
			holder.iv_status.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.live_replay));
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Caches the four child views of one row. It is stored with setTag and read back with getTag
	 * when the view is reused.
	 */
	class ViewHolder {
		// 直播状态定位
		ImageView iv_status;
		ImageView iv_item_huodong;
		TextView tv_item_huodong;
		TextView tv_join_people;
	}

}
