/*
 * Tests the home screen's news strip: the channel tabs come from the server, and each tab gets a
 * page fragment chosen by the channel's type. The tests check the tab names and order, the page
 * class behind each tab, retry after a failed load, tabs kept from an earlier start with new
 * server channels added later, the channel editor's result, and a user channel keeping its web
 * address. The helpers read the tab strip and the pager adapter straight from HomeActivity's
 * indexnews fragment, so they depend on its view being made.
 */
package com.evnedor.guangdianchenzhou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.base.model.UserChannelModel;
import com.evnedor.dtnewslist.activity.NewsActivity;
import com.evnedor.dtnewslist.activity.PinDaoActivity;
import com.evnedor.dtnewslist.model.ParentChannelModel;
import com.evnedor.dtsearch.activity.ActivitySearch;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.HomeTests;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.activity.HomeActivity;
import com.evnedor.guangdianchenzhou.activity.HomePager;
import com.evnedor.guangdianchenzhou.activity.NewsActivity2;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityNewsTest {

	@Rule
	public AppHost host = new AppHost();

	private static ViewGroup strip(HomeActivity home) {
		return home.indexnews.getView().findViewById(R.id.tab_content);
	}

	/**
	 * Assumes every child of the strip is a TextView whose text is the channel name.
	 */
	private static List<String> tabs(HomeActivity home) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < strip(home).getChildCount(); i++) {
			names.add(((TextView) strip(home).getChildAt(i)).getText().toString());
		}
		return names;
	}

	/**
	 * Asks the pager's adapter for item i by position, so the class check does not depend on which
	 * pages are currently on screen.
	 */
	private static Object page(HomeActivity home, int i) {
		return ((FragmentStatePagerAdapter) home.indexnews.viewpager.getAdapter()).getItem(i);
	}

	@Test
	public void channelTabsComeFromTheServerEachPageByItsType() {
		HomeActivity home = HomeTests.home(host);
		assertEquals(List.of("推荐", "郴州", "县区", "国内", "直播", "视频", "专题", "时政", "掌上政务", "社会"), tabs(home));
		// Nine parent channels are stored for the ten tabs shown.
		assertEquals(9, AppHost.db().getMode(ParentChannelModel.class).queryForAll().size());
		Class<?>[] kinds = {HomePager.class, NewsActivity.class, NewsActivity.class, NewsActivity.class, HomeLiveFragment.class,
				AllVideoFragment.class, NewsChanelWebViewReset.class, NewsActivity2.class, HallFragment1.class, NewsActivity.class};
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(kinds[i], page(home, i).getClass());
		}

		host.click(strip(home).getChildAt(1));
		assertEquals(1, home.indexnews.viewpager.getCurrentItem());
		// Choosing a tab also sets the static lanmuID to that channel's ID, and its page then
		// shows the channel's news.
		assertEquals("12", IndexActivityNews.lanmuID);
		assertTrue(AppHost.texts(home).contains("郴州高铁新城建设全面提速"));

		host.click(home.indexnews.getView().findViewById(R.id.iv_search));
		assertEquals(ActivitySearch.class.getName(), host.nextIntent().getComponent().getClassName());
		host.click(home.indexnews.getView().findViewById(R.id.main_iv_right));
		assertEquals("com.evnedor.guangdianchenzhou.login", host.nextIntent().getAction());
	}

	@Test
	public void aFailedChannelLoadOffersARetry() throws Exception {
		host.serverDown();
		// Starts the home through its action so the failed load happens on a real start.
		HomeActivity home = (HomeActivity) host.start(new Intent("com.evnedor.guangdianchenzhou.home"));
		host.advance(1000);
		View retry = home.indexnews.getView().findViewById(R.id.rela_anren);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertTrue(AppHost.texts(home).contains("栏目加载失败，点击重试"));
		assertEquals(0, strip(home).getChildCount());

		host.serverUp();
		host.click(retry);
		// Once the server is back, one retry click must bring back all ten tabs and hide
		// rl_drawable.
		host.until(() -> strip(home).getChildCount() == 10);
		assertEquals(10, strip(home).getChildCount());
		assertEquals(View.GONE, home.indexnews.getView().findViewById(R.id.rl_drawable).getVisibility());
	}

	@Test
	public void aLaterStartShowsTheKeptChannelsThenAddsTheServersNewOnes() throws Exception {
		HomeTests.home(host);
		// Adds an eleventh channel to the server data after the first start has kept the ten.
		Data.array("home_channels").put(new JSONObject().put("ID", "35").put("ParentID", "0").put("StID", "0")
				.put("ChannelName", "文旅").put("IsHtml", "False").put("Type", "A").put("IsDel", "True").put("ShowOrder", "10"));
		HomeActivity again = HomeTests.home(host);
		// The second start shows the kept ten at once; the new channel comes only after the server
		// answers, checked here after 3.5 seconds.
		assertEquals(10, strip(again).getChildCount());
		host.advance(3500);
		assertEquals(List.of("推荐", "郴州", "县区", "国内", "直播", "视频", "专题", "时政", "掌上政务", "社会", "文旅"), tabs(again));
	}

	@Test
	public void theChannelEditorsChoiceBecomesTheTabs() {
		HomeActivity home = HomeTests.home(host);
		host.click(home.indexnews.getView().findViewById(R.id.main_iv_right1));
		// The editor is started for a result, so the intent is read from the started-for-result
		// record.
		Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(PinDaoActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("other", edit.getStringExtra("other"));

		PinDaoActivity editor = (PinDaoActivity) host.start(edit);
		GridView mine = editor.findViewById(R.id.gv_mine);
		for (int i = 0; i < mine.getCount(); i++) {
			if ("社会".equals(((ParentChannelModel) mine.getItemAtPosition(i)).getChannelName())) {
				// Clicking 社会 in the user's own grid takes it out of the chosen channels.
				mine.performItemClick(mine.getChildAt(i), i, i);
			}
		}
		editor.finish();
		// Finishing the editor gives result code 20, which the home must treat as a changed
		// choice.
		assertEquals(20, shadowOf(editor).getResultCode());

		// back on the home: paused while the editor was shown, then the result, then resumed
		Instrumentation system = InstrumentationRegistry.getInstrumentation();
		system.callActivityOnPause(home);
		shadowOf(home).receiveResult(edit, 20, null);
		system.callActivityOnResume(home);
		host.settle();
		// After pause, result and resume, the strip is rebuilt from the choice: nine tabs without
		// 社会.
		assertEquals(9, strip(home).getChildCount());
		assertFalse(tabs(home).contains("社会"));
	}

	@Test
	public void theUsersChannelsKeepTheirWebAddressWhenTheServerListComesFirst() {
		UserChannelModel topic = new UserChannelModel();
		topic.setID("33");
		topic.setChannelName("专题");
		topic.setIsHtml("True");
		topic.setType("A");
		topic.setChannelUrl("http://web.newsapp.example/Topic/index.html");
		// Stores a user channel before the home starts, so the server list meets an existing
		// choice.
		AppHost.db().getMode(UserChannelModel.class).create(topic);
		HomeActivity home = HomeTests.home(host);
		// With a stored choice, only 推荐 and that channel show as tabs.
		assertEquals(List.of("推荐", "专题"), tabs(home));
		View page = ((Fragment) page(home, 1)).getView();
		// The channel's page must load the stored web address, not one from the server list.
		assertEquals("http://web.newsapp.example/Topic/index.html", shadowOf(AppHost.webView(page)).getLastLoadedUrl());
	}
}
