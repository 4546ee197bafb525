/*
 * Tests the parts of the home feed that HomeActivity builds: the module pager, the live and
 * recommended cards, the activity ticker, the ad banner, the weather and the toolbar with its
 * share pop-up. Views are reached with HomeTests.feed. The helpers opened and module click a view
 * or a module cell and return what the click started, through host.nextIntent. Several tests edit
 * the home data in server.Data first, so the feed is built from the changed objects. count scans
 * host.server's request log to show which calls the screen made.
 */
package com.evnedor.guangdianchenzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.dtnews.activity.ImageDetailActivity;
import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.base.livelib.activtity.LiveMainActivity;
import com.evnedor.base.livelib.activtity.TVShowActivity;
import com.evnedor.base.model.ADModel;
import com.evnedor.dtnewslist.activity.ActivityNewsFromIndex;
import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.dtnewslist.activity.NewsTheme;
import com.evnedor.dtscan.activity.GoodsCaptureActivity;
import com.evnedor.dtsearch.activity.ActivitySearch;
import com.evnedor.dtsetting.activity.AboutUsActivity;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.HomeTests;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.IndexModel;
import com.evnedor.test.TestNewsDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activity.ActivityWeather;
import server.Data;

@RunWith(RobolectricTestRunner.class)
public class HomePagerPartsTest {

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Clicks v and returns the class name of the started component, or null when the click started
	 * nothing.
	 */
	private String opened(View v) {
		host.click(v);
		Intent next = host.nextIntent();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Searches the pager's child grids page by page for the named module, clicks it and returns
	 * what it started, which may be null. Only grids present as pager children are searched.
	 */
	private Intent module(HomeActivity home, String name) {
		ViewPager pages = (ViewPager) HomeTests.feed(home, R.id.viewpager);
		for (int p = 0; p < pages.getChildCount(); p++) {
			GridView grid = (GridView) pages.getChildAt(p);
			for (int i = 0; i < grid.getCount(); i++) {
				if (name.equals(((IndexModel) grid.getItemAtPosition(i)).getModuleName())) {
					// The position is passed as the row id as well.
					grid.performItemClick(grid.getChildAt(i), i, i);
					host.settle();
					return host.nextIntent();
				}
			}
		}
		throw new AssertionError("no module " + name);
	}

	@Test
	public void theModulePagerShowsTenAPageAndOpensEachModule() throws Exception {
		Data.find(Data.array("module_list"), "ModuleName", "扫一扫").put("IsHtml", "True")
				.put("HtmlUrl", "http://web.newsapp.example/Html/scan.html").remove("JumpTo");
		HomeActivity home = HomeTests.home(host);
		// 15 modules of the station's home, then "更多"
		assertEquals(2, ((ViewPager) HomeTests.feed(home, R.id.viewpager)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) HomeTests.feed(home, R.id.ll_oval)).getChildCount());

		Intent news = module(home, "郴州新闻");
		assertEquals(CommonActivity.class.getName(), news.getComponent().getClassName());
		// The id extra carries the module's channel id: 12 here and 20 for the county news below.
		assertEquals("12", news.getStringExtra("id"));
		Intent county = module(home, "县区新闻");
		assertEquals(ActivityNewsFromIndex.class.getName(), county.getComponent().getClassName());
		assertEquals("20", county.getStringExtra("id"));
		assertEquals(ActivityWeather.class.getName(), module(home, "天气").getComponent().getClassName());
		Intent tv = module(home, "电视直播");
		assertEquals(TVShowActivity.class.getName(), tv.getComponent().getClassName());
		assertEquals("电视直播", tv.getStringExtra("Title"));
		assertEquals("http://web.newsapp.example/Html/scan.html", module(home, "扫一扫").getStringExtra("PageUrl"));
		// The more cell starts no screen; instead the home pager moves to page 2, the module
		// centre.
		assertNull(module(home, "更多"));
		assertEquals(2, home.mViewPager.getCurrentItem());
	}

	@Test
	public void liveAndRecommendedCardsOpenTheirScreens() throws Exception {
		// Item 2103 gets ResourceType 3, which marks it as pictures, so one of the recommended
		// cards opens ImageDetailActivity.
		Data.find(Data.object("home").getJSONArray("res"), "ID", "2103").put("ResourceType", "3");
		HomeActivity home = HomeTests.home(host);
		// With a live present, the ll_lives layout is used: iv_img1 is the live card and iv_img2
		// and iv_img3 are the recommended items.
		assertEquals(View.VISIBLE, HomeTests.feed(home, R.id.ll_lives).getVisibility());
		assertTrue(AppHost.texts(home).contains("郴州新闻综合频道"));

		host.click(HomeTests.feed(home, R.id.iv_img1));
		Intent live = host.nextIntent();
		assertEquals(LiveMainActivity.class.getName(), live.getComponent().getClassName());
		// The live card passes liveType 1, while the ticker's live entry below passes 2.
		assertEquals(1, live.getIntExtra("liveType", 0));
		assertEquals("http://media.example/live/tv1/index.m3u8", live.getStringExtra("VideoUrl"));
		host.click(HomeTests.feed(home, R.id.iv_img2));
		Intent column = host.nextIntent();
		assertEquals(NewsTheme.class.getName(), column.getComponent().getClassName());
		assertEquals("21", column.getStringExtra("LanMuId"));
		assertEquals(ImageDetailActivity.class.getName(), opened(HomeTests.feed(home, R.id.iv_img3)));
	}

	@Test
	public void withoutALiveTheTwoCardsOpenPictureAndWebNews() throws Exception {
		// no live and two recommended items: 2103 (pictures) and 1011 (a web page)
		JSONObject data = Data.object("home");
		// An empty lives array and one fewer res entry leave only 2103 and 1011, which switches
		// the feed to the ll_lives_02 layout.
		data.put("lives", new JSONArray());
		data.getJSONArray("res").remove(0);
		Data.find(data.getJSONArray("res"), "ID", "2103").put("ResourceType", "3");
		Data.find(data.getJSONArray("res"), "ID", "1011").put("StID", "0");
		HomeActivity home = HomeTests.home(host);
		assertEquals(View.VISIBLE, HomeTests.feed(home, R.id.ll_lives_02).getVisibility());
		assertEquals(ImageDetailActivity.class.getName(), opened(HomeTests.feed(home, R.id.iv_img2_02)));
		assertEquals(NewsWebView.class.getName(), opened(HomeTests.feed(home, R.id.iv_img3_02)));
	}

	@Test
	public void theTickerRunsTheActivitiesAndOpensThem() {
		HomeActivity home = HomeTests.home(host);
		ViewGroup ticker = (ViewGroup) HomeTests.feed(home, R.id.dtadver);
		// Child 0 of the ticker opens a web page by PageUrl, and child 1 opens a live stream with
		// its name in livename.
		assertEquals(3, ticker.getChildCount());
		host.click(ticker.getChildAt(0));
		assertEquals("http://web.newsapp.example/Active/changpao.html", host.nextIntent().getStringExtra("PageUrl"));
		host.click(ticker.getChildAt(1));
		Intent live = host.nextIntent();
		assertEquals(LiveMainActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(2, live.getIntExtra("liveType", 0));
		assertEquals("东江湖国际马拉松赛", live.getStringExtra("livename"));
	}

	@Test
	public void theAdBannerIsKeptAndATapIsCountedThenOpens() throws Exception {
		HomeActivity home = HomeTests.home(host);
		assertEquals(View.VISIBLE, HomeTests.feed(home, R.id.ad_news).getVisibility());
		// The banner's ads are kept in the database as type 4 rows; three are expected.
		assertEquals(3, AppHost.db().getMode(ADModel.class)
				.queryForEq("ADTypeID", "4").size());
		assertEquals("郴州高铁新城建设全面提速", ((TextView) HomeTests.feed(home, R.id.adtitle)).getText().toString());

		// the system refuses the subscriber id (API 29 and later): the tap still counts and opens
		shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		// With READ_PHONE_STATE refused, reading the subscriber id fails, yet the tap must still
		// be counted on the server and open the ad.
		AdapterView<?> gallery = (AdapterView<?>) HomeTests.feed(home, R.id.adgallery);
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		host.settle();
		// home_adclicks in the server data counts taps per ad id, so one tap on ad-01 gives 1.
		assertEquals(1, Data.object("home_adclicks").getInt("ad-01"));
		Intent ad = host.nextIntent();
		assertEquals(TestNewsDetailActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("a1f0c001-0000-4000-8000-000000001013", ad.getStringExtra("ID"));

		// unchanged ads: the next start shows the kept ones without asking for the list
		int lists = count("ListAd");
		HomeActivity again = HomeTests.home(host);
		assertEquals(View.VISIBLE, HomeTests.feed(again, R.id.ad_news).getVisibility());
		assertEquals(lists, count("ListAd"));
	}

	/**
	 * Counts logged requests whose text contains action= plus the name; each matching request adds
	 * one, repeats included.
	 */
	private int count(String action) {
		int n = 0;
		for (String r : host.server.requests()) {
			n += r.contains("action=" + action) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void weatherAndToolbar() {
		HomeActivity home = HomeTests.home(host);
		assertEquals("16℃", ((TextView) HomeTests.feed(home, R.id.tv_weather)).getText().toString());
		// getCreatedFromResId gives the drawable resource set on the weather icon, which the
		// weather data chooses.
		assertEquals(R.drawable.l_xiaoyu1, shadowOf(((ImageView) HomeTests.feed(home, R.id.iv_weather)).getDrawable()).getCreatedFromResId());
		assertEquals(ActivityWeather.class.getName(), opened(HomeTests.feed(home, R.id.ll_weather)));
		assertEquals(ActivitySearch.class.getName(), opened(HomeTests.feed(home, R.id.iv_search)));
		// Both search icons open the same search screen.
		assertEquals(ActivitySearch.class.getName(), opened(HomeTests.feed(home, R.id.iv_sousuo)));
		assertEquals(GoodsCaptureActivity.class.getName(), opened(HomeTests.feed(home, R.id.iv_scan)));

		// The share pop-up opens in its own window, so it is found among the WindowManagerGlobal
		// views as the one holding lvShare. If several match the last wins; if none do, pop stays
		// null.
		host.click(HomeTests.feed(home, R.id.home_share));
		View pop = null;
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			pop = v.findViewById(R.id.lvShare) != null ? v : pop;
		}
		AdapterView<?> share = pop.findViewById(R.id.lvShare);
		assertEquals(5, share.getCount());
		// Item 1 of the five share choices builds a chooser, and the wrapped intent's text carries
		// the app's download page link.
		share.performItemClick(share.getChildAt(1), 1, 1);
		Intent chooser = host.nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.contains("http://app.example/APP/hmyDown.html"));
		assertEquals(AboutUsActivity.class.getName(), opened(pop.findViewById(R.id.ll_gywm)));

		// "more news" opens the first channel of the news tab, which stays shown
		host.click(HomeTests.feed(home, R.id.tv_more_news));
		// The home pager stays on page 0 while the embedded indexnews pager moves to item 1.
		assertEquals(0, home.mViewPager.getCurrentItem());
		assertEquals(1, home.indexnews.viewpager.getCurrentItem());
	}
}
