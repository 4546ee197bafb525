/*
 * Drives the all-channel list through AppHost, which shows each screen in a plain FragmentActivity
 * and uses until() to wait for the stub server's data. The first test expands a channel and checks
 * that its programmes sit two to a row. It then reads the intents the app asks to start, to see
 * that a programme opens VideoListActivity with its id, and taps the channel again. The second
 * test loads the list online, then goes offline and checks that a new instance still lists and
 * expands channels.
 */
package com.evnedor.dtvoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evnedor.base.livelib.LiveTests;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.fragment.HomeLiveDianboFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * All channels with their programmes: AllChannelActivity (DianBoActivity holds it; here a plain activity) and
 * HomeLiveDianboFragment.getInstance("-1").
 */
@RunWith(RobolectricTestRunner.class)
public class AllChannelActivityTest {

	@Rule
	public AppHost host = new AppHost();

	@Test
	public void aChannelOpensToItsProgrammesTwoARowAndAProgrammeOpensItsList() {
		FragmentActivity a = host.show(new AllChannelActivity());
		host.until(() -> AppHost.texts(a).contains("郴州新闻广播"));
		assertFalse(AppHost.texts(a).contains("百姓生活"));

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "郴州公共频道");
		assertTrue(AppHost.texts(a).containsAll(java.util.Arrays.asList("百姓生活", "法治在线", "乡村振兴在郴州")));
		// Three programmes make two rows, so the last row holds one; its second slot is INVISIBLE
		// and still takes up its space.
		View lastRow = (View) AppHost.viewWithText(a, "乡村振兴在郴州").getParent();
		assertEquals(View.INVISIBLE, lastRow.findViewById(com.evnedor.dtvoc.R.id.btn_program2).getVisibility());
		host.screen(a, "vod-channels");
		host.click(AppHost.viewWithText(a, "乡村振兴在郴州"));
		assertEquals(VideoListActivity.class.getName(), host.nextIntent().getComponent().getClassName());

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "郴州新闻广播");
		host.click(AppHost.viewWithText(a, "郴州故事"));
		assertEquals("vp6", host.nextIntent().getStringExtra("id"));

		// Tapping this already opened channel once more leaves its programmes hidden again.
		LiveTests.tapRow(host, a.getWindow().getDecorView(), "郴州公共频道");
		assertFalse(AppHost.texts(a).contains("百姓生活"));
	}

	@Test
	public void offlineTheChannelsAndTheirProgrammesComeFromTheirTables() {
		FragmentActivity online = host.show(HomeLiveDianboFragment.getInstance("-1"));
		host.until(() -> AppHost.texts(online).contains("郴州新闻广播"));

		LiveTests.offline();
		FragmentActivity a = host.show(HomeLiveDianboFragment.getInstance("-1"));
		assertTrue(AppHost.texts(a).contains("郴州新闻综合频道"));
		LiveTests.tapRow(host, a.getWindow().getDecorView(), "郴州新闻综合频道");
		assertTrue(AppHost.texts(a).contains("东江湖马拉松精彩回顾"));
	}
}
