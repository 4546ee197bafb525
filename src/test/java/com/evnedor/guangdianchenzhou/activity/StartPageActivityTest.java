/*
 * Tests the splash screen and the guide after it. The splash loads a start picture and settings
 * from the server, counts down, then opens the guide on a first start or the home on later ones. A
 * stored StartPageModel row with IsShow "unShow" is what sends a start straight home. Skip and the
 * caption leave before the countdown ends, and a logged-in user also gets the score rules and
 * daily start points.
 */
package com.evnedor.guangdianchenzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evnedor.base.model.UserScoreList;
import com.evnedor.dtflash.model.StartPageModel;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

	@Rule
	public AppHost host = new AppHost();

	@Test
	public void splashShowsTheServersPictureThenTheGuideOnAFirstStart() {
		Activity splash = host.launch();
		assertTrue(AppHost.texts(splash).contains("郴州春色：东江湖晨雾"));
		assertTrue(host.server.requests().toString().contains("/UpLoadFiles/OpenPic/dongjianghu-720.jpg"));
		// The Rural address from the server is saved in the UserInfo preferences and later passed
		// on to the guide.
		assertEquals("http://web.newsapp.example/Rural/index.html",
				splash.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("Rural", null));
		assertNull(host.nextIntent());

		// After 3000 ms on the clock, the splash opens the guide and finishes itself.
		host.advance(3000);
		Intent lead = host.nextIntent();
		assertEquals(LeadActivity.class.getName(), lead.getComponent().getClassName());
		assertEquals("http://web.newsapp.example/Rural/index.html", lead.getStringExtra("Rural"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aLaterStartGoesStraightHome() {
		StartPageModel shown = new StartPageModel();
		// A stored row with IsShow "unShow" makes the countdown lead to the home, with isAnimation
		// set to "True".
		shown.setIsShow("unShow");
		AppHost.db().getMode(StartPageModel.class).create(shown);

		host.launch();
		host.advance(3000);
		Intent home = host.nextIntent();
		assertEquals("com.evnedor.guangdianchenzhou.home", home.getAction());
		assertEquals("True", home.getStringExtra("isAnimation"));
	}

	@Test
	public void skipLeavesBeforeTheCountdownEnds() {
		Activity splash = host.launch();
		host.click(splash.findViewById(R.id.imgGoTo));
		assertEquals(LeadActivity.class.getName(), host.nextIntent().getComponent().getClassName());
		// Leaving through skip still stores exactly one StartPageModel row.
		assertEquals(1, AppHost.db().getMode(StartPageModel.class).queryForAll().size());
	}

	@Test
	public void theCaptionOpensTheAdsChannel() {
		Activity splash = host.launch();
		host.click(splash.findViewById(R.id.rlTitle));
		Intent list = host.nextIntent();
		assertEquals("com.evnedor.guangdianchenzhou.newsList", list.getAction());
		// The caption opens the news list of channel 12.
		assertEquals("12", list.getStringExtra("lanmuChID"));
	}

	@Test
	public void theCachedPictureShowsWhenTheServerHasNone() {
		host.launch();
		host.server.reset();
		// The first launch has cached the picture; with this property set, the second launch gets
		// no server data, so the shown caption comes from the cache.
		System.setProperty("stub.data", "target/no-data");
		try {
			Activity again = host.launch();
			assertTrue(AppHost.texts(again).contains("郴州春色：东江湖晨雾"));
		} finally {
			System.clearProperty("stub.data");
		}
	}

	@Test
	public void theGuidesStartButtonLeadsHome() {
		// The guide takes ShareUrl and Rural extras, and it hands Rural on to the home.
		Activity lead = host.start(LeadActivity.class, new Intent().putExtra("ShareUrl", "s").putExtra("Rural", "r"));
		ViewPager pages = lead.findViewById(R.id.viewpager);
		assertEquals(3, pages.getAdapter().getCount());
		// The start button is clicked on the last of the three pages.
		pages.setCurrentItem(2);
		host.settle();
		host.click(lead.findViewById(R.id.startBtn));
		Intent home = host.nextIntent();
		assertEquals("com.evnedor.guangdianchenzhou.home", home.getAction());
		assertEquals("r", home.getStringExtra("Rural"));
	}

	@Test
	public void aLoggedInUserGetsTheScoreRulesAndTheStartPoints() throws Exception {
		AppHost.login("u-1001", "13800000001");

		// The first start stores the 4 score rules, and the second start shows the daily start
		// points toast.
		host.launch();
		List<UserScoreList> rules = AppHost.db().getMode(UserScoreList.class).queryForAll();
		assertEquals(4, rules.size());

		host.launch();
		// settle lets the points request finish before the toast is read.
		host.settle();
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals("每日启动 +2积分", ShadowToast.getTextOfLatestToast());
	}
}
