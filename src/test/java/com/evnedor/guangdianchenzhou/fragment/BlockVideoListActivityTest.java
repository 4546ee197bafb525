/*
 * Tests the block list of TV channels, shown here in a plain FragmentActivity through AppHost:
 * each block heading is followed by its channels in server order, and tapping a channel opens the
 * video player with the channel's stream address. With the live_channels data emptied, the page
 * shows the server's "no more data" toast and no blocks.
 */
package com.evnedor.guangdianchenzhou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evnedor.base.livelib.activtity.LiveMainActivity;
import com.evnedor.guangdianchenzhou.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Data;

/** The block list of TV channels (TVShowActivity holds it), here in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class BlockVideoListActivityTest {

	@Rule
	public AppHost host = new AppHost();

	@Test
	public void blocksShowTheirChannelsAndAChannelOpensItsPlayer() {
		FragmentActivity a = host.show(new BlockVideoListActivity());
		host.until(() -> AppHost.texts(a).contains("桂阳电视台"));
		// Checks order as well as content: from the first heading to the last channel, each
		// heading comes directly before its own channels.
		assertEquals(java.util.Arrays.asList("郴州台", "郴州新闻综合频道", "郴州公共频道", "县市台", "资兴电视台", "桂阳电视台"),
				AppHost.texts(a).subList(AppHost.texts(a).indexOf("郴州台"), AppHost.texts(a).indexOf("桂阳电视台") + 1));
		host.screen(a, "live-blocks");

		host.click((View) AppHost.viewWithText(a, "资兴电视台").getParent());
		Intent tv = host.nextIntent();
		assertEquals(LiveMainActivity.class.getName(), tv.getComponent().getClassName());
		assertEquals(1, tv.getIntExtra("liveType", 0));
		assertEquals("http://media.example/live/tv3/index.m3u8", tv.getStringExtra("VideoUrl"));
	}

	@Test
	public void noBlocksShowsTheServersWord() {
		// Empties the server's channel array in place, one element at a time from the front, so
		// the request below gets an empty answer.
		while (Data.array("live_channels").length() > 0) {
			Data.array("live_channels").remove(0);
		}
		FragmentActivity a = host.show(new BlockVideoListActivity());
		host.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppHost.viewWithText(a, "郴州台"));
		// Even with nothing to show, the page asks for type 1 through GetLiveByTypetwo.
		assertTrue(host.server.requests().toString().contains("GetLiveByTypetwo&type=1"));
	}
}
