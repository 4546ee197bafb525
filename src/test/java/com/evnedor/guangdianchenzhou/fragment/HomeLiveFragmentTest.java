/*
 * Tests the events page: one tab lists live events and another lists event replays, each loaded
 * from the server after the fragment is shown. Tapping an event opens a web page, a
 * picture-and-text live or a video player, depending on the event, and each tap also sends a
 * read-count request. Showing a tab again reloads its list, the replay list returns when its view
 * is made again, and after recreation the events tab shows. The count helper counts requests by a
 * text pattern, so the tests can wait for exactly one more request.
 */
package com.evnedor.guangdianchenzhou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;

import com.evnedor.base.livelib.LiveTests;
import com.evnedor.base.livelib.activtity.LiveMainActivity;
import com.evnedor.base.livelib.activtity.PictureAndTextLive;
import com.evnedor.dtvoc.activity.VideoListActivity;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "活动" page: 活动直播 (LocalLiveListFragment) and 活动回顾 (HomeLiveDianboFragment, recommended type 2). */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveFragmentTest {

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Treats what as a regular expression over the text of all requests and counts its matches;
	 * the -1 limit keeps a trailing empty piece, so a match at the end still counts.
	 */
	private static int count(AppHost host, String what) {
		return host.server.requests().toString().split(what, -1).length - 1;
	}

	@Test
	public void anEventOpensItsWebPageItsVideoOrItsPictureAndTextLive() {
		FragmentActivity a = host.show(new HomeLiveFragment());
		host.until(() -> AppHost.texts(a).contains("资兴东江湖雾漫小东江摄影大赛颁奖"));
		assertTrue(AppHost.texts(a).contains("东江湖国际马拉松赛"));
		// The event list is asked for with top=1000&dtop=0.
		assertTrue(host.server.requests().toString().contains("top=1000&dtop=0"));

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "莽山五指峰旅游文化节");
		Intent web = host.nextIntent();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://web.newsapp.example/live/mangshan.html", web.getStringExtra("url"));
		assertEquals("莽山五指峰旅游文化节", web.getStringExtra("title"));

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "北湖区防汛抢险图文直播");
		Intent picText = host.nextIntent();
		assertEquals(PictureAndTextLive.class.getName(), picText.getComponent().getClassName());
		// A picture-and-text event passes its tab names as a list extra, compared here as text.
		assertEquals("[图文, 评论]", String.valueOf(picText.getSerializableExtra("tabList")));

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "东江湖国际马拉松赛");
		Intent video = host.nextIntent();
		assertEquals(LiveMainActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("rtmp://live.media.example/event/ev01", video.getStringExtra("RTMPUrl"));
		// A video event also carries LiveEndMedia.
		assertTrue(video.hasExtra("LiveEndMedia"));
		// Three taps, three AddReadNum requests, one per event opened.
		host.until(() -> count(host, "AddReadNum") == 3);
		// the counts are not answered to the list (which takes 404 for "no more")
		host.settle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replaysTabListsTheEventReplaysAndEachTabRefreshesWhenShownAgain() {
		FragmentActivity a = host.show(new HomeLiveFragment());
		host.until(() -> AppHost.texts(a).contains("东江湖国际马拉松赛"));
		TabLayout tabs = a.findViewById(R.id.mTabLayout);
		tabs.getTabAt(1).select();
		host.until(() -> AppHost.texts(a).contains("矿博会开幕式回顾"));
		assertTrue(AppHost.texts(a).contains("东江湖马拉松精彩回顾"));
		// The replay tab lists replays only, not the TV programmes or the events.
		assertFalse(AppHost.texts(a).contains("郴州新闻联播"));
		assertFalse(AppHost.texts(a).contains("东江湖国际马拉松赛"));
		host.screen(a, "live-replays");

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "东江湖马拉松精彩回顾");
		Intent list = host.nextIntent();
		assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("vp7", list.getStringExtra("id"));

		// The "&" keeps GetLiveByTypetwo requests out of the count.
		int events = count(host, "GetLiveByType&");
		tabs.getTabAt(0).select();
		host.until(() -> count(host, "GetLiveByType&") == events + 1);
		int replays = count(host, "RecType=2");
		tabs.getTabAt(1).select();
		// Selecting the replay tab again must send one more request of recommended type 2.
		host.until(() -> count(host, "RecType=2") == replays + 1);
		assertNotNull(AppHost.viewWithText(a, "矿博会开幕式回顾"));
	}

	@Test
	public void theReplaysListComesBackWhenItsViewIsMadeAgain() {
		HomeLiveFragment page = new HomeLiveFragment();
		FragmentActivity a = host.show(page);
		((TabLayout) a.findViewById(R.id.mTabLayout)).getTabAt(1).select();
		host.until(() -> AppHost.texts(a).contains("矿博会开幕式回顾"));
		// The replay fragment is found by its tag in the page's child fragment manager; remaking
		// only its view must fill the list again.
		host.remakeView(page.getChildFragmentManager().findFragmentByTag("活动回顾"));
		host.until(() -> AppHost.texts(a).contains("矿博会开幕式回顾"));
	}

	@Test
	public void afterARotationOnTheReplaysOnlyTheEventsShow() {
		FragmentActivity a = host.show(new HomeLiveFragment());
		((TabLayout) a.findViewById(R.id.mTabLayout)).getTabAt(1).select();
		host.until(() -> AppHost.texts(a).contains("矿博会开幕式回顾"));
		Activity again = host.recreate(a);
		host.until(() -> AppHost.texts(again).contains("东江湖国际马拉松赛"));
		// After recreation the events tab is current and the replays are not shown.
		assertFalse(AppHost.texts(again).contains("矿博会开幕式回顾"));
	}
}
