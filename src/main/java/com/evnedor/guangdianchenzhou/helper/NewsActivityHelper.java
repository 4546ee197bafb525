/*
 * Builds an Intent for a tapped live-channel item and starts the matching screen.
 * HandleTvItemClick branches on the item's live type string. "1" opens LiveMainActivity with
 * liveType 1. "3" opens LiveMainActivity with liveType 2 and a longer set of extras. Any other
 * value opens LiveAudioActivity. For type "3" only, getStatus compares the current time with the
 * item's begin and end strings, and the result decides which address goes into the "RTMPUrl"
 * extra.
 */
package com.evnedor.guangdianchenzhou.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnedor.base.livelib.activtity.LiveAudioActivity;
import com.evnedor.base.livelib.activtity.LiveMainActivity;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.utils.DateTool;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsActivityHelper {

	/**
	 * Copies the model's fields into intent extras under fixed keys that the receiving activity
	 * reads, then starts it. The keys differ by branch: the channel name goes under "livename" for
	 * LiveMainActivity but under "channelName" for LiveAudioActivity. A null data argument throws
	 * NullPointerException at the first getter.
	 */
	public static void HandleTvItemClick(Context context, LiveChannelModel data) {
		Intent intent;
		if ("1".equals(data.getLiveType())) {
			intent = new Intent(context, LiveMainActivity.class);
			Bundle bundle = new Bundle();
			// The list goes in through a cast, so its runtime class must implement Serializable,
			// or the cast throws ClassCastException before any activity starts.
			bundle.putSerializable("tabList",
					(Serializable) data.getTabList());
			intent.putExtras(bundle);
			intent.putExtra("VideoUrl", data.getVideoUrl());
			intent.putExtra("RTMPUrl", data.getLiveRTMPUrl());
			intent.putExtra("PicPath", data.getLiveImageUrl());
			intent.putExtra("ID", data.getID());
			intent.putExtra("Week", data.getWeek());
			intent.putExtra("CommentsNum", data.getCommentsNum());
			intent.putExtra("name", data.getLiveProgramName());
			intent.putExtra("livename", data.getLiveChannelName());
			intent.putExtra("nowtime", data.getLiveProgramDate());
			intent.putExtra("isLive", data.getIsLive());
			intent.putExtra("picUrl", data.getPicPath());
			intent.putExtra("startTime", data.getLiveBeginDate());
			intent.putExtra("logo", data.getLiveBeginLogo());
			intent.putExtra("newsID", data.getLiveNewChID());
			intent.putExtra("status", data.getLiveBeginStatus());
			// The extra is an int, 1 here and 2 in the type "3" branch, not the raw type string.
			intent.putExtra("liveType", 1);

		} else if ("3".equals(data.getLiveType())) {
			intent = new Intent(context, LiveMainActivity.class);
			// Status 0 and 1 take the RTMP address. Status 2, after the end time, takes the live
			// link instead. The -1 from a parse failure matches no case, so no "RTMPUrl" extra is
			// set.
			switch (getStatus(data)) {
			case 0:
				intent.putExtra("RTMPUrl", data.getLiveRTMPUrl());
				break;
			case 1:
				intent.putExtra("RTMPUrl", data.getLiveRTMPUrl());
				break;
			case 2:
				intent.putExtra("RTMPUrl", data.getLiveLink());// 将直播连接赋给它
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("tabList",
					(Serializable) data.getTabList());
			intent.putExtras(bundle);
			intent.putExtra("VideoUrl", data.getVideoUrl());
			intent.putExtra("PicPath", data.getLiveImageUrl());
			intent.putExtra("ID", data.getID());
			intent.putExtra("Week", data.getWeek());
			intent.putExtra("CommentsNum", data.getCommentsNum());
			intent.putExtra("name", data.getLiveProgramName());
			intent.putExtra("livename", data.getLiveChannelName());
			intent.putExtra("nowtime", data.getLiveProgramDate());
			intent.putExtra("isLive", data.getIsLive());
			intent.putExtra("livelink", data.getLiveLink());
			intent.putExtra("picUrl", data.getPicPath());
			intent.putExtra("startTime", data.getLiveBeginDate());
			intent.putExtra("logo", data.getLiveBeginLogo());
			intent.putExtra("liveEvent", data.getLiveEventID());
			intent.putExtra("newsID", data.getLiveNewChID());
			intent.putExtra("status", data.getLiveBeginStatus());
			intent.putExtra("liveType", 2);
			intent.putExtra("LiveLink", data.getLiveLink());
			intent.putExtra("LiveBeginType", data.getLiveBeginType());
			intent.putExtra("LiveBeginMedia", data.getLiveBeginMedia());
			intent.putExtra("readNum", data.getReadNo());
			intent.putExtra("jianjie", data.getLiveIntroduce());
			intent.putExtra("liveVideoLogo", data.getLiveVideoLogo());
			intent.putExtra("position", data.getLiveVideoLogoPosition());
			intent.putExtra("IsIntroduce", data.getIsIntroduce());
			intent.putExtra("LiveEndType", data.getLiveEndType());
			intent.putExtra("LiveEndMedia", data.getLiveEndMedia());
			intent.putExtra("LiveEndLogo", data.getLiveEndLogo());
			intent.putExtra("IsTopAD", data.getIsTopAD());
		} else {
			// Reached for any other type string, including null, because the literal-first equals
			// calls return false for null.
			intent = new Intent(context, LiveAudioActivity.class);
			intent.putExtra("VideoUrl", data.getVideoUrl());
			intent.putExtra("RTMPUrl", data.getLiveRTMPUrl());
			intent.putExtra("ID", data.getID());
			intent.putExtra("Week", data.getWeek());
			intent.putExtra("CommentsNum", data.getCommentsNum());
			intent.putExtra("name", data.getLiveProgramName());
			intent.putExtra("channelName", data.getLiveChannelName());
			intent.putExtra("nowtime", data.getLiveProgramDate());
			intent.putExtra("startTime", data.getLiveBeginDate());
			intent.putExtra("logo", data.getLiveBeginLogo());
			intent.putExtra("newsID", data.getLiveNewChID());
		}
		context.startActivity(intent);
	}

	/**
	 * Classifies the item against the current time. It starts at -1 and adds 3, 2 or 1, giving 2
	 * after the end, 1 from begin to end inclusive, and 0 before the begin. If anything throws, it
	 * stays -1.
	 */
	private static int getStatus(LiveChannelModel data) {
		int strState = -1;
		// Both stored dates must match this pattern. A differently shaped string throws
		// ParseException, a null one throws from parse, and in either case the catch blocks leave
		// -1.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		Date strBegin;
		try {
			strBegin = formatter.parse(data.getLiveBeginDate());

			Date strEnd = formatter.parse(data.getLiveEndDate());
			// Formatting with this pattern drops the milliseconds of the current time.
			// DateTool.convertStrToDate2 then turns that string back into the Date compared below.
			Date strNow = DateTool.convertStrToDate2(formatter
					.format(curDate));
			int Begin = strNow.compareTo(strBegin);
			int End = strNow.compareTo(strEnd);
			// The end is checked first. Both bounds are inclusive. For example, a current time
			// exactly equal to the begin time gives Begin 0 and End at most 0, so the result is -1
			// + 2 = 1, live.
			if (End > 0) {
				strState = strState + 3;
			} else if (Begin >= 0 && End <= 0) {// 正在直播
				strState = strState + 2;
			} else {// 直播预告
				strState = strState + 1;

			}
		} catch (ParseException e) {

		} catch (Exception e) {

		}
		return strState;
	}
}
