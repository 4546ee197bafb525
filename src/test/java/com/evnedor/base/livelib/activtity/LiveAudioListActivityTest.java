/*
 * Tests the radio channel list fragment: which rows it shows, how a tap leads to the radio player,
 * how a refresh with no radio rows clears it, and what it shows offline. show() puts the fragment
 * into a host activity, calls inite() only after that, and settles. Each test therefore sees a
 * loaded list. The Wi-Fi network is never set here, so a tap first asks the mobile-data question.
 */
package com.evnedor.base.livelib.activtity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.evnedor.base.livelib.LiveTests;
import com.evnedor.base.livelib.R;
import com.evnedor.guangdianchenzhou.AppHost;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Data;

/** The radio list fragment; no screen of the app holds it: the test host shows it and calls inite(). */
@RunWith(RobolectricTestRunner.class)
public class LiveAudioListActivityTest {

	@Rule
	public AppHost host = new AppHost();

	private FragmentActivity show() {
		LiveAudioListActivity f = new LiveAudioListActivity();
		FragmentActivity a = host.show(f);
		// inite() runs after host.show(f), so the fragment is already attached to its activity
		// when it loads.
		f.inite();
		host.settle();
		return a;
	}

	@Test
	public void radioChannelsOpenTheRadioPlayerAfterTheMobileDataQuestion() {
		FragmentActivity a = show();
		host.until(() -> AppHost.texts(a).contains("郴州交通音乐广播 FM102.8"));
		// Each row shows its click count as "点击量：" plus the number. The TV channel 郴州新闻综合频道 is
		// left out because only radio rows are listed.
		assertTrue(AppHost.texts(a).contains("点击量：8430"));
		assertFalse(AppHost.texts(a).contains("郴州新闻综合频道"));

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "郴州交通音乐广播 FM102.8");
		// Before the dialog is answered, the tap starts no screen.
		assertNull(host.nextIntent());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		// After the positive answer the player intent carries the channel's name, and the read
		// count for fm2 is sent.
		assertEquals("郴州交通音乐广播 FM102.8", host.nextIntent().getStringExtra("channelName"));
		host.until(() -> host.server.requests().toString().contains("AddReadNum&ID=fm2"));
	}

	@Test
	public void aRefreshWithNoRadioChannelsLeftClearsTheList() throws Exception {
		FragmentActivity a = show();
		host.until(() -> AppHost.texts(a).contains("郴州交通音乐广播 FM102.8"));
		JSONArray channels = Data.array("live_channels");
		// Every channel is set to LiveType "1" on the server, so the refresh finds no radio
		// channel. It answers with the "暂无数据" toast and leaves the list empty.
		for (int i = 0; i < channels.length(); i++) {
			channels.getJSONObject(i).put("LiveType", "1");
		}
		a.<SmartRefreshLayout>findViewById(R.id.pull_refresh).autoRefresh();
		host.settle();
		assertTrue(ShadowToast.showedToast("暂无数据"));
		assertFalse(AppHost.texts(a).contains("郴州交通音乐广播 FM102.8"));
	}

	@Test
	public void offlineTheStoredRadioChannelsShow() {
		FragmentActivity online = show();
		host.until(() -> AppHost.texts(online).contains("郴州新闻广播 FM99.0"));
		// The first show loads online. The second, made after going offline, shows what the first
		// stored: radio rows only, so 桂阳电视台 stays absent.
		LiveTests.offline();
		FragmentActivity a = show();
		assertTrue(AppHost.texts(a).contains("郴州新闻广播 FM99.0"));
		assertFalse(AppHost.texts(a).contains("桂阳电视台"));
	}
}
