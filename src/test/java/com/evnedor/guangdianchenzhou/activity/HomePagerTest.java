/*
 * Tests the home feed lists. The server's news must be shown and cached by type, and a pull must
 * refresh them. A tap must open the right screen and mark the item read. With neither network nor
 * cache, a reload tip must appear and work. cache gives the ORMLite DAO for the stored feed rows.
 * tap clicks a row in one of the feed's adapter views and returns the intent it started, and pull
 * sends a drag gesture to a view.
 */
package com.evnedor.guangdianchenzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evnedor.base.dtnews.activity.ImageDetailActivity;
import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.HomeTests;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.CJIndexNewsListModel;
import com.evnedor.test.TestNewsDetailActivity;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class HomePagerTest {

	@Rule
	public AppHost host = new AppHost();

	/**
	 * The DAO over stored CJIndexNewsListModel rows; the newsType column separates the five feed
	 * lists.
	 */
	private static RuntimeExceptionDao<CJIndexNewsListModel, String> cache() {
		return AppHost.db().getMode(CJIndexNewsListModel.class);
	}

	private Intent tap(HomeActivity home, int list, int position) {
		AdapterView<?> view = (AdapterView<?>) HomeTests.feed(home, list);
		// The position is passed as the row id too; settle lets the click handler run before the
		// pending intent is taken.
		view.performItemClick(view.getChildAt(position), position, position);
		host.settle();
		return host.nextIntent();
	}

	/**
	 * All four events share one timestamp and x of 100: down at y 10, moves to 60 and 600, up at
	 * 600. That is a 590-pixel drag downward, which the refresh view must take as a pull.
	 */
	private void pull(View v) {
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 600},
				{MotionEvent.ACTION_UP, 600}}) {
			MotionEvent e = MotionEvent.obtain(t, t, step[0], 100, step[1], 0);
			v.dispatchTouchEvent(e);
			// recycle hands each event back to the MotionEvent pool once it has been dispatched.
			e.recycle();
		}
		host.settle();
	}

	@Test
	public void theFeedShowsTheServersListsKeepsThemAndAPullRefreshesThem() throws Exception {
		HomeActivity home = HomeTests.home(host);
		List<String> texts = AppHost.texts(home);
		for (String shown : new String[]{"郴州高铁新城建设全面提速", "市气象台发布暴雨蓝色预警", "北湖公园荷花进入最佳观赏期", "东江湖晨雾美景",
				"寻找郴州最美志愿者投票", "12.5万"}) {
			assertTrue(shown, texts.contains(shown));
		}
		// counts[type - 1] is the expected number of stored rows for newsType 1 to 5; for example,
		// type 1 expects 4.
		String[] counts = {"4", "3", "2", "3", "2"};
		for (int type = 1; type <= 5; type++) {
			assertEquals(Integer.parseInt(counts[type - 1]), cache().queryForEq("newsType", String.valueOf(type)).size());
		}

		// Adds a copy of item 1009 with a new ID, title and GUID and its other fields unchanged,
		// so after the pull the type-1 rows go from 4 to 5.
		Data.object("home").getJSONArray("news").put(new JSONObject(Data.find(Data.object("home").getJSONArray("news"), "ID", "1009").toString())
				.put("ID", "1014").put("Title", "郴州冬季森林防火进入关键期").put("ResourceGUID", "a1f0c001-0000-4000-8000-000000001014"));
		pull(HomeTests.feed(home, R.id.pull_refresh_scrollview));
		host.until(() -> AppHost.texts(home).contains("郴州冬季森林防火进入关键期"));
		assertEquals(5, cache().queryForEq("newsType", "1").size());
	}

	@Test
	public void aTapOpensTheNewsByItsTypeAndMarksItRead() {
		HomeActivity home = HomeTests.home(host);
		Intent detail = tap(home, R.id.lv_toutiao, 0);
		assertEquals(TestNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("a1f0c001-0000-4000-8000-000000001013", detail.getStringExtra("ID"));
		// Opening a news item writes its GUID to the IsReadHome preferences and turns its title
		// grey, #999999.
		assertTrue(home.getSharedPreferences("IsReadHome", Context.MODE_PRIVATE).contains("a1f0c001-0000-4000-8000-000000001013"));
		TextView title = ((View) ((AdapterView<?>) HomeTests.feed(home, R.id.lv_toutiao)).getChildAt(0)).findViewById(R.id.tv_title);
		assertEquals(Color.parseColor("#999999"), title.getCurrentTextColor());

		// Row 1 is a web news item, opened in NewsWebView by its URL.
		Intent web = tap(home, R.id.lv_toutiao, 1);
		assertEquals(NewsWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("http://web.newsapp.example/Html/lyfzdh.html", web.getStringExtra("PageUrl"));
		Intent pictures = tap(home, R.id.grid_tuji, 0);
		assertEquals(ImageDetailActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals("a1f0c001-0000-4000-8000-000000001012", pictures.getStringExtra("ID"));
		assertEquals("a1f0c001-0000-4000-8000-000000001007", tap(home, R.id.focus_news, 0).getStringExtra("ID"));
		assertEquals("http://web.newsapp.example/Active/changpao.html", tap(home, R.id.activity, 0).getStringExtra("PageUrl"));
	}

	@Test
	public void withoutNetworkOrCacheTheFeedOffersAReload() throws Exception {
		HomeTests.home(host);
		// The first start fills the cache; deleting every row and stopping the server leaves the
		// next start nothing to show.
		cache().delete(cache().queryForAll());
		host.serverDown();
		// Starts the home by the same action the splash uses to open it.
		HomeActivity home = (HomeActivity) host.start(new Intent("com.evnedor.guangdianchenzhou.home"));
		// Moves the clock on by 1000 ms so that delayed failure handling runs.
		host.advance(1000);
		View reload = HomeTests.feed(home, R.id.reload_tips);
		assertEquals(View.VISIBLE, reload.getVisibility());
		assertTrue(ShadowToast.shownToastCount() > 0);

		// With the server back, a click on the reload tip reloads the feed, and the tip is hidden
		// once the news arrive.
		host.serverUp();
		host.click(reload);
		host.until(() -> AppHost.texts(home).contains("市气象台发布暴雨蓝色预警"));
		assertEquals(View.GONE, reload.getVisibility());
	}
}
