/*
 * Checks the recommended-programme screen, shown as a fragment. It loads programmes with
 * GetResByTrueProgram for STid 0. A tapped programme opens VideoListActivity when its VODType is
 * "1" and BroadCastListActivity when it is "2", passing id, VODType and ProgramName. Further tests
 * cover RefreshVersion 2 and an offline start after one online load.
 */
package com.evnedor.dtvoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.evnedor.base.application.MyApplication;
import com.evnedor.base.livelib.LiveTests;
import com.evnedor.guangdianchenzhou.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 栏目点播, as the "视频" page adds it: new TuiJianActivity(). */
@RunWith(RobolectricTestRunner.class)
public class TuiJianActivityTest {

	@Rule
	public AppHost host = new AppHost();

	@Test
	public void aProgrammeOpensItsListByItsType() {
		FragmentActivity a = host.show(new TuiJianActivity());
		host.until(() -> AppHost.texts(a).contains("郴州新闻联播"));
		assertTrue(AppHost.texts(a).contains("每晚七点，郴州本地要闻。"));
		// requests() holds what reached the stub server, so the query is matched as text.
		assertTrue(host.server.requests().toString().contains("action=GetResByTrueProgram&STid=0"));
		host.screen(a, "vod-recommended");

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "郴州新闻联播");
		Intent video = host.nextIntent();
		assertEquals(VideoListActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("vp1", video.getStringExtra("id"));
		assertEquals("1", video.getStringExtra("VODType"));
		assertEquals("郴州新闻联播", video.getStringExtra("ProgramName"));

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "早安郴州");
		Intent audio = host.nextIntent();
		assertEquals(BroadCastListActivity.class.getName(), audio.getComponent().getClassName());
		assertEquals("2", audio.getStringExtra("VODType"));
	}

	@Test
	public void theOtherRefreshVersionShowsTheProgrammesToo() {
		// RefreshVersion is static and AppHost.after() does not reset it, so the finally block
		// puts back 1 for the tests that follow in the same JVM.
		MyApplication.RefreshVersion = 2;
		try {
			FragmentActivity a = host.show(new TuiJianActivity());
			host.until(() -> AppHost.texts(a).contains("郴州新闻联播"));
		} finally {
			MyApplication.RefreshVersion = 1;
		}
	}

	@Test
	public void offlineTheLastLoadedProgrammesShow() {
		FragmentActivity online = host.show(new TuiJianActivity());
		host.until(() -> AppHost.texts(online).contains("法治在线"));

		// Offline, the new instance still shows a programme seen in the online load, but not 百姓生活.
		LiveTests.offline();
		FragmentActivity a = host.show(new TuiJianActivity());
		assertTrue(AppHost.texts(a).contains("法治在线"));
		assertFalse(AppHost.texts(a).contains("百姓生活"));
	}
}
