/*
 * Tests the video page, a tabbed fragment shown in a FragmentActivity by AppHost, whose tabs list
 * TV channels, programmes and radio channels from the server. The tests check which list each tab
 * shows, that showing a tab again sends its list request once more, and which player a tapped
 * channel opens. Network state is set through LiveTests: on wifi a channel opens at once, on
 * mobile data it first asks, and offline the lists come from what the last online load kept.
 * host.until waits for the asynchronous loads before each check.
 */
package com.evnedor.guangdianchenzhou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;

import com.evnedor.base.livelib.LiveTests;
import com.evnedor.base.livelib.activtity.LiveAudioActivity;
import com.evnedor.base.livelib.activtity.LiveMainActivity;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The "视频" page: TV live, programmes on demand, radio live. */
@RunWith(RobolectricTestRunner.class)
public class AllVideoFragmentTest {

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Counts requests whose action is exactly this name: it must be followed by "&" or by the
	 * closing "]" of the list's text, so "action=GetLiveChannels&" counts while a longer name with
	 * the same prefix does not. The -1 limit keeps a trailing empty piece, so a match at the very
	 * end still adds one.
	 */
	private static int count(AppHost host, String action) {
		return host.server.requests().toString().split("action=" + action + "[&\\]]", -1).length - 1;
	}

	/**
	 * Selecting a tab starts the fragment work, and settle lets it run before the caller checks.
	 */
	private static void tab(AppHost host, FragmentActivity a, int i) {
		((TabLayout) a.findViewById(R.id.mTabLayout)).getTabAt(i).select();
		host.settle();
	}

	@Test
	public void tabsShowTvChannelsProgrammesAndRadioAndRefreshWhenShownAgain() {
		FragmentActivity a = host.show(new AllVideoFragment());
		host.until(() -> AppHost.texts(a).contains("郴州新闻综合频道"));
		assertTrue(AppHost.texts(a).contains("桂阳电视台"));
		assertFalse(AppHost.texts(a).contains("郴州新闻广播 FM99.0"));
		host.screen(a, "video-tv");

		tab(host, a, 1);
		host.until(() -> AppHost.texts(a).contains("早安郴州"));
		assertTrue(AppHost.texts(a).contains("郴州新闻联播"));
		assertFalse(AppHost.texts(a).contains("郴州新闻综合频道"));
		// The programmes tab shows only some programmes; 百姓生活 must stay out.
		assertFalse(AppHost.texts(a).contains("百姓生活"));

		tab(host, a, 2);
		host.until(() -> AppHost.texts(a).contains("郴州交通音乐广播 FM102.8"));
		assertFalse(AppHost.texts(a).contains("桂阳电视台"));
		host.screen(a, "video-radio");

		// Takes the count just before switching back, so exactly one more channel request proves
		// the tab reloaded when shown again.
		int channels = count(host, "GetLiveChannels");
		tab(host, a, 0);
		host.until(() -> count(host, "GetLiveChannels") == channels + 1);
		int programmes = count(host, "GetResByTrueProgram");
		tab(host, a, 1);
		host.until(() -> count(host, "GetResByTrueProgram") == programmes + 1);
	}

	@Test
	public void aTvChannelOpensTheVideoPlayerAndARadioChannelTheRadioPlayer() {
		// Wifi is set before the page starts, so a tap opens the player without the mobile-data
		// prompt.
		LiveTests.wifi();
		FragmentActivity a = host.show(new AllVideoFragment());
		host.until(() -> AppHost.texts(a).contains("郴州公共频道"));
		LiveTests.tapRow(host, a.getWindow().getDecorView(), "郴州公共频道");
		Intent tv = host.nextIntent();
		assertEquals(LiveMainActivity.class.getName(), tv.getComponent().getClassName());
		assertEquals(1, tv.getIntExtra("liveType", 0));
		assertEquals("rtmp://live.media.example/tv/tv2", tv.getStringExtra("RTMPUrl"));
		assertEquals("郴州公共频道", tv.getStringExtra("livename"));
		// Opening a channel also sends an AddReadNum request for that channel's ID.
		host.until(() -> host.server.requests().toString().contains("AddReadNum&ID=tv2"));

		tab(host, a, 2);
		host.until(() -> AppHost.texts(a).contains("郴州新闻广播 FM99.0"));
		LiveTests.tapRow(host, a.getWindow().getDecorView(), "郴州新闻广播 FM99.0");
		Intent radio = host.nextIntent();
		assertEquals(LiveAudioActivity.class.getName(), radio.getComponent().getClassName());
		assertEquals("郴州新闻广播 FM99.0", radio.getStringExtra("channelName"));
		assertEquals("早安郴州", radio.getStringExtra("name"));
	}

	@Test
	public void onMobileDataAChannelOpensOnceAllowed() {
		FragmentActivity a = host.show(new AllVideoFragment());
		host.until(() -> AppHost.texts(a).contains("资兴电视台"));
		LiveTests.tapRow(host, a.getWindow().getDecorView(), "资兴电视台");
		// On mobile data the first tap starts nothing; it shows a dialog instead.
		assertNull(host.nextIntent());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals("资兴电视台", host.nextIntent().getStringExtra("livename"));
		// Once allowed, a second channel opens without asking again.
		LiveTests.tapRow(host, a.getWindow().getDecorView(), "桂阳电视台");
		assertEquals("桂阳电视台", host.nextIntent().getStringExtra("livename"));
	}

	@Test
	public void offlineTheListsShowTheChannelsKeptFromTheLastLoad() {
		FragmentActivity online = host.show(new AllVideoFragment());
		host.until(() -> AppHost.texts(online).contains("郴州新闻综合频道"));
		int asked = count(host, "GetLiveChannels");

		LiveTests.offline();
		// A fresh page shown offline must display the kept TV channels at once, without waiting.
		FragmentActivity a = host.show(new AllVideoFragment());
		assertTrue(AppHost.texts(a).contains("郴州新闻综合频道"));
		assertFalse(AppHost.texts(a).contains("郴州新闻广播 FM99.0"));
		tab(host, a, 2);
		assertTrue(AppHost.texts(a).contains("郴州新闻广播 FM99.0"));
		// The channel request count is unchanged, so both lists came from kept data and not from
		// the server.
		assertEquals(asked, count(host, "GetLiveChannels"));
	}

	@Test
	public void afterARotationOnTheRadioOnlyTheTvChannelsShow() {
		FragmentActivity a = host.show(new AllVideoFragment());
		tab(host, a, 2);
		host.until(() -> AppHost.texts(a).contains("郴州交通音乐广播 FM102.8"));
		// Recreation shows the TV tab again and not the radio tab that was selected.
		Activity again = host.recreate(a);
		host.until(() -> AppHost.texts(again).contains("郴州新闻综合频道"));
		assertFalse(AppHost.texts(again).contains("郴州交通音乐广播 FM102.8"));
	}
}
