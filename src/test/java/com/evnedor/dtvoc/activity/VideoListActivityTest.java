/*
 * Opens episode lists with the same extras the programme screens send, then checks what they show.
 * Video episodes come newest first. An audio episode plays when tapped, then pauses and resumes
 * from its row button. A programme with no episodes shows a toast. Play state is read from the
 * static VideoListAdapter.isStart and from the drawable that the bar button's background was
 * created from.
 */
package com.evnedor.dtvoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.evnedor.base.livelib.LiveTests;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.adapter.VideoListAdapter;
import com.evnedor.guangdianchenzhou.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A programme's episodes, opened as the programme lists open them (id, VODType, ProgramName). */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Builds the extras a programme screen sends: VODType "1" is a video programme, "2" an audio
	 * one.
	 */
	private static Intent programme(String id, String type, String name) {
		return new Intent().putExtra("id", id).putExtra("VODType", type).putExtra("ProgramName", name);
	}

	@Test
	public void aVideoProgrammeListsItsEpisodesNewestFirst() {
		Activity a = host.start(VideoListActivity.class, programme("vp1", "1", "郴州新闻联播"));
		host.until(() -> AppHost.texts(a).contains("郴州新闻联播 12月03日"));
		assertTrue(AppHost.texts(a).contains("2024-12-03 19:00:00"));
		// texts() lists in layout order, so the lower index is the row higher up: 12月03日 above
		// 12月01日.
		assertTrue(AppHost.texts(a).indexOf("郴州新闻联播 12月03日") < AppHost.texts(a).indexOf("郴州新闻联播 12月01日"));
		assertFalse(AppHost.texts(a).contains("今日关注：城区停车难怎么解"));
		host.screen(a, "vod-episodes");
	}

	@Test
	public void anAudioProgrammePlaysATappedEpisodeAndItsButtonPausesIt() {
		LiveTests.media("http://media.example/vod/vp5/2.mp3");
		Activity a = host.start(BroadCastListActivity.class, programme("vp5", "2", "早安郴州"));
		host.until(() -> AppHost.texts(a).contains("早安郴州 12月02日"));
		assertTrue(AppHost.texts(a).contains("2024-12-02"));

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "早安郴州 12月02日");
		Button bar = a.findViewById(R.id.btn_bar);
		assertEquals("早安郴州 12月02日", bar.getText().toString());
		// Playback may begin only after the tap has settled, so the test waits until both the flag
		// and the play drawable hold.
		host.until(() -> VideoListAdapter.isStart
				&& shadowOf(bar.getBackground()).getCreatedFromResId() == R.drawable.dt_standard_live_radio_play);

		ListView list = a.findViewById(R.id.lv_video);
		// Child 1 is the second row on screen; each click of its button flips the state, once to
		// pause and once back to play.
		Button row = list.getChildAt(1).findViewById(R.id.btn_play);
		host.click(row);
		assertFalse(VideoListAdapter.isStart);
		assertEquals(R.drawable.dt_standard_live_radio_pause, shadowOf(bar.getBackground()).getCreatedFromResId());
		host.click(row);
		assertTrue(VideoListAdapter.isStart);
		host.screen(a, "vod-audio");
	}

	@Test
	public void aProgrammeWithoutEpisodesSaysSo() {
		host.start(VideoListActivity.class, programme("vp4", "1", "法治在线"));
		host.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
	}
}
