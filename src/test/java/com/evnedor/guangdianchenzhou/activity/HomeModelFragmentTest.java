/*
 * Tests the module-centre fragment, shown on its own in an activity by AppHost.show. open waits
 * until the news grid fills or a toast appears, and tap finds a module by name across the six
 * grids and clicks it. The tests then check the grids, the stored module table or the intent each
 * module starts. The screen field is set only by open, so open must run before tap or any lookup
 * in screen. Some tests edit the module list in server.Data first, so the fragment loads the
 * changed entries.
 */
package com.evnedor.guangdianchenzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.base.livelib.LiveTests;
import com.evnedor.base.livelib.activtity.LiveMainActivity;
import com.evnedor.base.livelib.activtity.TVShowActivity;
import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.dtsearch.activity.ActivitySearch;
import com.evnedor.dtvoc.activity.DianBoActivity;
import com.evnedor.dtvoc.activity.VideoListActivity;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.IndexModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class HomeModelFragmentTest {

	/**
	 * The grids in the order tap searches them; a name present in more than one grid is taken from
	 * the first.
	 */
	private static final int[] GRIDS = {R.id.gv_news, R.id.gv_video, R.id.gv_interactive, R.id.gv_travel, R.id.gv_business,
			R.id.gv_convenience};

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Set by open and read by tap and the tests; it is null until open runs.
	 */
	private FragmentActivity screen;

	// the module centre is tab 2 of the home screen, held here by a plain activity
	private FragmentActivity open() {
		screen = host.show(new HomeModelFragment());
		// Waiting stops on either outcome: a filled grid means the load worked and a toast means
		// it failed, which aFailedLoadSaysWhy relies on.
		host.until(() -> ((GridView) screen.findViewById(R.id.gv_news)).getCount() > 0
				|| ShadowToast.getTextOfLatestToast() != null);
		return screen;
	}

	private void tap(String name) {
		for (int id : GRIDS) {
			GridView grid = screen.findViewById(id);
			// Compares each cell's module name; a name found in no grid ends in the AssertionError
			// below.
			for (int i = 0; i < grid.getCount(); i++) {
				if (name.equals(((IndexModel) grid.getItemAtPosition(i)).getModuleName())) {
					grid.performItemClick(grid.getChildAt(i), i, i);
					// settle lets the click's work finish, so nextIntent sees the screen it
					// started.
					host.settle();
					return;
				}
			}
		}
		throw new AssertionError("no module " + name);
	}

	/**
	 * Reads every IndexModel row in the app database, the table the fragment fills from the
	 * server's module list.
	 */
	private static List<IndexModel> table() {
		return AppHost.db().getMode(IndexModel.class).queryForAll();
	}

	@Test
	public void gridsShowTheStationsModulesByType() {
		open();
		// All 20 modules are kept in the table, while the grids show only some of them, as the
		// text checks below show.
		assertEquals(20, table().size());
		GridView news = screen.findViewById(R.id.gv_news);
		assertEquals(4, news.getCount());
		GridView travel = screen.findViewById(R.id.gv_travel);
		assertEquals("天气", ((IndexModel) travel.getItemAtPosition(1)).getModuleName());
		assertTrue(AppHost.texts(screen).contains("掌上政务"));
		assertFalse(AppHost.texts(screen).contains("汝城新闻"));
		// an odd group gets a blank cell: 3 convenience modules, 4 cells
		assertEquals(4, ((GridView) screen.findViewById(R.id.gv_convenience)).getCount());
		host.screen(screen, "module-centre");
	}

	@Test
	public void aTapOpensTheModulesScreen() throws Exception {
		// Makes the scan module a web module: IsHtml True with an HtmlUrl and no JumpTo, so
		// tapping it starts a screen carrying that URL in PageUrl.
		Data.find(Data.array("module_list"), "ModuleName", "扫一扫").put("IsHtml", "True")
				.put("HtmlUrl", "http://web.newsapp.example/Html/scan.html").remove("JumpTo");
		open();
		tap("扫一扫");
		assertEquals("http://web.newsapp.example/Html/scan.html", host.nextIntent().getStringExtra("PageUrl"));
		tap("郴州旅游");
		Intent web = host.nextIntent();
		assertEquals(NewsWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("http://travel.example/chenzhou/index.html", web.getStringExtra("PageUrl"));
		assertEquals("郴州旅游", web.getStringExtra("Title"));
		assertEquals("4", web.getStringExtra("Type"));

		// Some modules open CommonActivity, which receives the target activity's class name as the
		// packgeName string extra rather than as its component.
		tap("活动");
		Intent activities = host.nextIntent();
		assertEquals(CommonActivity.class.getName(), activities.getComponent().getClassName());
		assertEquals("活动", activities.getStringExtra("name"));
		assertEquals("com.evnedor.dtactivities.activity.ActivitiesActivity", activities.getStringExtra("packgeName"));

		tap("搜索");
		Intent search = host.nextIntent();
		assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
		assertEquals("搜索", search.getStringExtra("TitleName"));

		// The fuwu_refresh view opens MoreActivity, the list of every module.
		host.click(screen.findViewById(R.id.fuwu_refresh));
		assertEquals(MoreActivity.class.getName(), host.nextIntent().getComponent().getClassName());
	}

	@Test
	public void theTvTileShowsTheChannelBlocksAndAChannelOpensItsPlayer() {
		open();
		tap("电视直播");
		// follow builds the activity that the last tap started, so its own loading and views can
		// be checked.
		Activity tv = host.follow();
		assertEquals(TVShowActivity.class, tv.getClass());
		host.until(() -> AppHost.texts(tv).contains("桂阳电视台"));
		assertEquals("电视直播", ((TextView) tv.findViewById(R.id.title_bar_center)).getText().toString());
		host.screen(tv, "tv-show");
		// The click goes to the parent of the view showing the channel name, not to the text view
		// itself.
		host.click((View) AppHost.viewWithText(tv, "资兴电视台").getParent());
		assertEquals(LiveMainActivity.class.getName(), host.nextIntent().getComponent().getClassName());
	}

	@Test
	public void theOnDemandTileShowsTheChannelsAndAProgrammeOpensItsList() {
		open();
		tap("视频点播");
		Activity vod = host.follow();
		assertEquals(DianBoActivity.class, vod.getClass());
		host.until(() -> AppHost.texts(vod).contains("郴州公共频道"));
		assertEquals("视频点播", ((TextView) vod.findViewById(R.id.title_bar_center)).getText().toString());
		host.screen(vod, "vod-show");
		// tapRow from the live library selects the channel row before its programme is clicked.
		LiveTests.tapRow(host, vod.getWindow().getDecorView(), "郴州公共频道");
		host.click(AppHost.viewWithText(vod, "乡村振兴在郴州"));
		assertEquals(VideoListActivity.class.getName(), host.nextIntent().getComponent().getClassName());
	}

	@Test
	public void aViewMadeAgainShowsTheModulesAgain() {
		open();
		Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
		// remakeView rebuilds the fragment's view, and the rebuilt grids must again hold the same
		// 4 news cells.
		host.remakeView(page);
		host.settle();
		assertEquals(4, ((GridView) screen.findViewById(R.id.gv_news)).getCount());
	}

	@Test
	public void moreChoosesWhichModulesTheHomeShows() {
		open();
		host.click(screen.findViewById(R.id.fuwu_refresh));
		Activity more = host.follow();
		ListView list = more.findViewById(R.id.lv_more);
		// The list has one row per stored module (20), and the checked rows are read with
		// isItemChecked.
		assertEquals(20, list.getCount());
		assertEquals("专题", list.getItemAtPosition(2));
		assertFalse(list.isItemChecked(2));
		assertTrue(list.isItemChecked(0));

		// Each click is written to the IsDel column of that module's stored row, which the loop
		// below reads back by module name.
		shadowOf(list).performItemClick(2);
		shadowOf(list).performItemClick(0);
		assertEquals(1, shadowOf(more).getResultCode());
		IndexModel topics = null, news = null;
		// The loop keeps the last row found for each name; a missing name leaves its variable
		// null.
		for (IndexModel m : table()) {
			topics = "专题".equals(m.getModuleName()) ? m : topics;
			news = "郴州新闻".equals(m.getModuleName()) ? m : news;
		}
		assertEquals("True", topics.getIsDel());
		assertEquals("False", news.getIsDel());
	}

	@Test
	public void aModuleWithNoScreenOpensNothing() {
		open();
		// Neither module starts a screen, so after both taps no intent is pending.
		tap("商城");
		tap("公交查询");
		assertNull(host.nextIntent());
	}

	@Test
	public void theVoteAsksForLoginFirst() {
		open();
		tap("投票");
		// With no logged-in user, the vote module shows a toast and sends the login action instead
		// of opening.
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals("com.evnedor.guangdianchenzhou.login", host.nextIntent().getAction());
	}

	@Test
	public void aFailedLoadSaysWhy() {
		// A system property is JVM-wide, so it is cleared in finally even if open fails; later
		// tests then read the default data again.
		System.setProperty("stub.data", "target/no-data");
		try {
			open();
		} finally {
			System.clearProperty("stub.data");
		}
		assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
		// After a failed load the news grid stays empty.
		assertEquals(0, ((GridView) screen.findViewById(R.id.gv_news)).getCount());
	}
}
