/*
 * Robolectric tests of the home activity, run through the AppHost rule. Each test builds a home
 * screen with HomeTests.home and acts on it with clicks, key events or broadcasts. It then checks
 * the pager, tab colours, toasts, dialogs or the next started intent. Server data in server.Data
 * can be edited before the screen is built, so the screen loads the changed entries.
 */
package com.evnedor.guangdianchenzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.HomeTests;
import com.evnedor.guangdianchenzhou.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Reads the current text colour of the TextView with this id, which is how the checks tell the
	 * chosen tab from the others.
	 */
	private static int color(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void tabsShowTheirPagesAndTheBarMarksTheChosenOne() {
		HomeActivity home = HomeTests.home(host);
		// the server's newest version is this one: nothing is offered
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// on is the chosen tab's colour and off is every other tab's colour, so the inner loop
		// expects exactly one tab in on.
		int on = home.getResources().getColor(R.color.common_color);
		int off = home.getResources().getColor(R.color.Text60GreyColor);
		int[] tabs = {R.id.tv_home, R.id.tv_read, R.id.tv_zhibo, R.id.tv_activity, R.id.tv_my};
		// Visits tabs 1, 2, 3 and 4, then 0, so each click moves away from the previous tab and
		// the last one comes back to the first page.
		for (int i : new int[]{1, 2, 3, 4, 0}) {
			host.click(home.findViewById(tabs[i]));
			// A tab's index in the tabs array must equal the pager page it selects.
			assertEquals(i, home.mViewPager.getCurrentItem());
			for (int t = 0; t < tabs.length; t++) {
				assertEquals(t == i ? on : off, color(home, tabs[t]));
			}
		}
		assertTrue(home.mViewPager.getAdapter().getCount() == 5 && AppHost.texts(home).contains("我要爆料"));
		host.screen(home, "home");
	}

	@Test
	public void scrollingTheFeedTurnsTheHomeTabIntoBackToTop() {
		HomeActivity home = HomeTests.home(host);
		// The scroll is applied to the inner ScrollView of the pull-to-refresh wrapper, because
		// that view holds the scroll position.
		ScrollView feed = ((PullToRefreshScrollView) HomeTests.feed(home, R.id.pull_refresh_scrollview)).getRefreshableView();
		feed.scrollTo(0, 600);
		// settle runs queued work so the scroll listener can relabel the home tab before the
		// check.
		host.settle();
		assertEquals("回到顶部", ((TextView) home.findViewById(R.id.tv_home)).getText().toString());
		// With the feed scrolled, a click on the home tab scrolls back to 0 and restores the tab's
		// usual label.
		host.click(home.findViewById(R.id.tv_home));
		assertEquals(0, feed.getScrollY());
		assertEquals("首页", ((TextView) home.findViewById(R.id.tv_home)).getText().toString());
	}

	@Test
	public void backTwiceLeavesTheApp() {
		HomeActivity home = HomeTests.home(host);
		// The first back press only shows a toast and keeps the activity; a second press right
		// after finishes it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void theBannerTellsOfALostNetworkAndOpensTheSettings() {
		HomeActivity home = HomeTests.home(host);
		View banner = home.findViewById(R.id.net_net);
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity manager report no connection, and the
		// broadcast makes the activity check again.
		shadowOf(cm).setActiveNetworkInfo(null);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.settle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		host.click(banner);
		assertEquals("android.settings.SETTINGS", host.nextIntent().getAction());
	}

	@Test
	public void aNewerVersionOnTheServerOffersTheDownloadThatGoesToTheInstaller() throws Exception {
		// An entry with VersionCode 2, added before the screen is built, is newer than the
		// installed version, so the home offers a dialog naming VersionName 1.1.
		Data.array("home_versions").put(new JSONObject().put("StID", "0").put("VersionCode", "2").put("VersionName", "1.1")
				.put("DownLoadUrl", "http://app.example/APP/guangdianchenzhou-1.1.apk"));
		HomeTests.home(host);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("发现新版本1.1，是否下载更新？", shadowOf(offer).getMessage().toString());

		// The positive button yields an ACTION_VIEW intent typed as an Android package archive,
		// which hands the file to the package installer.
		host.click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent install = host.nextIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
