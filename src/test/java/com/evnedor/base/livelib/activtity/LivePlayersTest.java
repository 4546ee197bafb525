/*
 * Plays the live players against streams registered with the shadow media player, and reads their
 * state from the status label. event() builds the extras the event list gives an event, with the
 * status text as the one variable. LiveTests.media() must register a URL before a player opens it;
 * a player given a URL that was never registered shows "无法播放". Taps on fl_player or btn_play
 * toggle between playing and paused, except before an event starts.
 */
package com.evnedor.base.livelib.activtity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnedor.base.livelib.LiveTests;
import com.evnedor.base.livelib.R;
import com.evnedor.guangdianchenzhou.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LivePlayersTest {

	@Rule
	public AppHost host = new AppHost();

	/**
	 * tv_live_status is the one label every player test reads its state from.
	 */
	private static String status(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_live_status)).getText().toString();
	}

	/** The extras the event list gives an event. */
	private static Intent event(String status) {
		return new Intent().putExtra("liveType", 2).putExtra("livename", "中国（湖南）国际矿物宝石博览会开幕式")
				.putExtra("name", "开幕式全程回看").putExtra("startTime", "2023/05/18 09:00:00").putExtra("status", status)
				.putExtra("RTMPUrl", "rtmp://live.media.example/event/ev03").putExtra("VideoUrl", "http://media.example/live/event/ev03.m3u8")
				.putExtra("livelink", "http://media.example/vod/event/ev03.mp4");
	}

	@Test
	public void videoLivePlaysTheStreamOfTheEventsStateAndPausesOnATap() {
		// With status "2" the player opens livelink, the replay file, so that is the URL
		// registered first.
		LiveTests.media("http://media.example/vod/event/ev03.mp4");
		Activity ended = host.start(LiveMainActivity.class, event("2"));
		host.until(() -> "直播回看".equals(status(ended)));
		assertTrue(AppHost.texts(ended).contains("中国（湖南）国际矿物宝石博览会开幕式"));
		assertTrue(AppHost.texts(ended).contains("开始时间：2023/05/18 09:00:00"));
		// A tap pauses ("已暂停") and a second tap resumes the replay label.
		host.click(ended.findViewById(R.id.fl_player));
		assertEquals("已暂停", status(ended));
		host.click(ended.findViewById(R.id.fl_player));
		assertEquals("直播回看", status(ended));

		LiveTests.media("rtmp://live.media.example/event/ev03");
		Intent channel = event("1");
		// With status "1" the RTMP stream plays ("直播中"). Without startTime, the time row
		// tv_live_time is GONE.
		channel.removeExtra("startTime"); // as a channel list opens a channel
		Activity live = host.start(LiveMainActivity.class, channel);
		host.until(() -> "直播中".equals(status(live)));
		assertEquals(View.GONE, live.findViewById(R.id.tv_live_time).getVisibility());

		Activity coming = host.start(LiveMainActivity.class, event("0"));
		// With status "0" nothing plays and a tap leaves "直播未开始" as it was. No media is registered
		// for this case.
		assertEquals("直播未开始", status(coming));
		host.click(coming.findViewById(R.id.fl_player));
		assertEquals("直播未开始", status(coming));
	}

	@Test
	public void aChannelWithoutAStreamTheDeviceKnowsSaysSo() {
		Activity a = host.start(LiveMainActivity.class, new Intent().putExtra("liveType", 1).putExtra("livename", "郴州新闻综合频道")
				.putExtra("status", "1").putExtra("RTMPUrl", "rtmp://live.media.example/tv/tv9"));
		assertEquals("无法播放", status(a));
	}

	@Test
	public void radioPlaysTheChannelAndTheButtonPausesIt() {
		// The radio player opens its RTMPUrl, so that URL is registered. btn_play pauses it.
		LiveTests.media("rtmp://live.media.example/fm/fm1");
		Activity a = host.start(LiveAudioActivity.class, new Intent().putExtra("channelName", "郴州新闻广播 FM99.0")
				.putExtra("name", "早安郴州").putExtra("nowtime", "07:00-08:00").putExtra("RTMPUrl", "rtmp://live.media.example/fm/fm1")
				.putExtra("VideoUrl", "http://media.example/live/fm1/index.m3u8"));
		host.until(() -> "正在收听".equals(status(a)));
		assertTrue(AppHost.texts(a).containsAll(java.util.Arrays.asList("郴州新闻广播 FM99.0", "早安郴州", "07:00-08:00")));
		host.click(a.findViewById(R.id.btn_play));
		assertEquals("已暂停", status(a));
		host.screen(a, "live-radio");
	}

	@Test
	public void pictureAndTextLiveShowsTheEventsPostsNewestFirst() {
		Activity a = host.start(PictureAndTextLive.class, new Intent().putExtra("zhiboid", "ev04")
				.putExtra("imglogin", "http://img.media.example/UpLoadFiles/Live/event04.jpg").putExtra("EventName", "北湖区防汛抢险图文直播"));
		host.until(() -> AppHost.texts(a).contains("抢险队员正在加固鲁塘镇河堤。"));
		host.screen(a, "live-pictext");
		android.widget.ListView posts = a.findViewById(R.id.lv_pic_text);
		// The three posts of ev04 are listed newest first: index 0 is 11:15 and index 2 is 08:05.
		assertEquals(3, posts.getCount());
		assertEquals("2024/06/20 11:15:00", ((com.evnedor.base.livelib.model.LivePicTextModel) posts.getItemAtPosition(0)).getCreateTime());
		assertEquals("2024/06/20 08:05:00", ((com.evnedor.base.livelib.model.LivePicTextModel) posts.getItemAtPosition(2)).getCreateTime());

		// ev01 has no posts, which leads to the "暂无图文直播内容" toast instead of a list.
		host.start(PictureAndTextLive.class, new Intent().putExtra("zhiboid", "ev01").putExtra("EventName", "东江湖国际马拉松赛"));
		host.until(() -> "暂无图文直播内容".equals(ShadowToast.getTextOfLatestToast()));
	}
}
