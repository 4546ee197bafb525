/*
 * Exercises the event live list: paging as the list is scrolled to its end, which screen an
 * event's type opens, the read count sent on each opening tap, and the mobile-data question.
 * open() starts the list with the extras of the home grid. Tests that set a Wi-Fi network with
 * LiveTests.wifi() tap straight through. The test that leaves the network unset gets a dialog on
 * every tap until its positive answer.
 */
package com.evnedor.base.livelib.activtity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ScrollView;

import com.evnedor.base.livelib.LiveTests;
import com.evnedor.base.livelib.R;
import com.evnedor.guangdianchenzhou.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityLiveListTest {

	@Rule
	public AppHost host = new AppHost();

	private Activity open() {
		// as the home module grid opens it
		return host.start(ActivityLiveList.class, new Intent().putExtra("Title", "活动直播").putExtra("TitleName", "活动直播")
				.putExtra("LanMuId", "0"));
	}

	@Test
	public void listsTenEventsThenLoadsTheRestAtTheBottom() {
		// Without this Wi-Fi network, as the third test shows, a tap brings a dialog instead of
		// opening the event.
		LiveTests.wifi();
		Activity a = open();
		host.until(() -> AppHost.texts(a).contains("东江湖国际马拉松赛"));
		assertTrue(AppHost.texts(a).contains("12850人参与"));
		// The first page shows ten events, and the twelfth, 宜章县龙舟赛, is not among them.
		assertFalse(AppHost.texts(a).contains("宜章县龙舟赛"));
		host.screen(a, "live-events");

		// lv_activity sits inside a ScrollView. Scrolling that parent past its end is what asks
		// for the next page.
		ScrollView scroll = (ScrollView) a.findViewById(R.id.lv_activity).getParent();
		scroll.scrollTo(0, 100000);
		host.until(() -> AppHost.texts(a).contains("宜章县龙舟赛"));
		// The paging request carries dtop=10, matching the ten rows already shown, and the count
		// becomes 12.
		assertTrue(host.server.requests().toString().contains("dtop=10"));
		assertEquals(12, a.<android.widget.ListView>findViewById(R.id.lv_activity).getCount());

		// Scrolling back up and down again asks once more. With nothing left, the toast shows and
		// the count stays at 12.
		scroll.scrollTo(0, 0);
		host.settle();
		scroll.scrollTo(0, 100000);
		host.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, a.<android.widget.ListView>findViewById(R.id.lv_activity).getCount());
	}

	@Test
	public void theEventsTypeDecidesTheScreenAndEachTapIsCounted() {
		LiveTests.wifi();
		Activity a = open();
		host.until(() -> AppHost.texts(a).contains("中国（湖南）国际矿物宝石博览会开幕式"));
		LiveTests.tapRow(host, a.getWindow().getDecorView(), "中国（湖南）国际矿物宝石博览会开幕式");
		Intent video = host.nextIntent();
		assertEquals(LiveMainActivity.class.getName(), video.getComponent().getClassName());
		// An event of this kind opens LiveMainActivity with liveType 2 and both its stream and
		// replay links. status "2" is passed through as text.
		assertEquals(2, video.getIntExtra("liveType", 0));
		assertEquals("rtmp://live.media.example/event/ev03", video.getStringExtra("RTMPUrl"));
		assertEquals("http://media.example/vod/event/ev03.mp4", video.getStringExtra("livelink"));
		assertEquals("2", video.getStringExtra("status"));
		assertTrue(video.hasExtra("LiveEndType"));
		// The read count goes to the server as AddReadNum with the event's id.
		host.until(() -> host.server.requests().toString().contains("AddReadNum&ID=ev03"));

		// A picture-and-text event opens PictureAndTextLive instead, with its id as zhiboid.
		LiveTests.tapRow(host, a.getWindow().getDecorView(), "北湖区防汛抢险图文直播");
		Intent picText = host.nextIntent();
		assertEquals(PictureAndTextLive.class.getName(), picText.getComponent().getClassName());
		assertEquals("ev04", picText.getStringExtra("zhiboid"));
		assertEquals("北湖区防汛抢险图文直播", picText.getStringExtra("EventName"));

		// a counted view shows on the next refresh
		a.<com.scwang.smartrefresh.layout.SmartRefreshLayout>findViewById(R.id.pull_refresh).autoRefresh();
		host.until(() -> AppHost.texts(a).contains("48211人参与"));
	}

	@Test
	public void onMobileDataATapAsksFirstAndOpensOnlyOnceAllowed() {
		Activity a = open();
		host.until(() -> AppHost.texts(a).contains("东江湖国际马拉松赛"));
		LiveTests.tapRow(host, a.getWindow().getDecorView(), "东江湖国际马拉松赛");
		// On this network the tap starts nothing and sends no read count until the question is
		// answered.
		assertNull(host.nextIntent());
		assertFalse(host.server.requests().toString().contains("AddReadNum"));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());

		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		// The negative answer leaves IS_NET_TYPE false in the SETTING preferences.
		assertFalse(a.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getBoolean("IS_NET_TYPE", false));

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "东江湖国际马拉松赛");
		// The positive answer only confirms with a toast and still opens nothing. The following
		// tap then opens the event without a question.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals("成功开启!", ShadowToast.getTextOfLatestToast());
		assertNull(host.nextIntent());

		LiveTests.tapRow(host, a.getWindow().getDecorView(), "东江湖国际马拉松赛");
		assertEquals(LiveMainActivity.class.getName(), host.nextIntent().getComponent().getClassName());
	}
}
