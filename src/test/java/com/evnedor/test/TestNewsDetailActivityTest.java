/*
 * These tests check the news detail screen against AppHost's server. An article opened the way the
 * splash picture opens it shows its title, source line, comment count and two pictures. The count
 * opens NewsCommentActivity with the news GUID, and sharing sends a link carrying the GUID inside
 * a chooser. Tapping a picture opens TuJiActivity at that index. Collecting first demands a login,
 * then alternates between add and delete requests. An ID the server lacks shows the network
 * failure toast, and clicks on collect or comments then start nothing.
 */
package com.evnedor.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.evnedor.base.dtnews.R;
import com.evnedor.base.dtnews.activity.NewsCommentActivity;
import com.evnedor.base.dtnews.activity.TuJiActivity;
import com.evnedor.guangdianchenzhou.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TestNewsDetailActivityTest {

	private static final String GUID = "a1f0c001-0000-4000-8000-000000001013";

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Starts the screen by the implicit action package name plus ".NewsDetail", with ID,
	 * ResourceType "1" and isHome set.
	 */
	private Activity article() {
		// as the splash screen's picture opens it
		Activity a = host.start(new Intent(AppHost.app().getPackageName() + ".NewsDetail")
				.putExtra("ID", GUID).putExtra("ResourceType", "1").putExtra("isHome", true));
		// Lets the article's request finish and fill the views before the caller asserts on them.
		host.settle();
		return a;
	}

	@Test
	public void articleShowsItsTextAndPicturesAndOpensItsCommentsAndShares() {
		Activity a = article();
		assertTrue(AppHost.texts(a).containsAll(Arrays.asList("郴州高铁新城建设全面提速", "来源: 郴州日报  2025-06-18 09:30:00", "8 跟帖")));
		assertTrue(AppHost.viewWithText(a, "十二个重点项目集中开工") != null);
		ViewGroup pictures = (ViewGroup) a.findViewById(R.id.ll_news_pics);
		assertEquals(2, pictures.getChildCount());
		host.screen(a, "news-detail");

		host.click(AppHost.viewWithText(a, "8 跟帖"));
		Intent comments = host.nextIntent();
		assertEquals(NewsCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(GUID, comments.getStringExtra("newID"));
		// The count and the comment flag travel as strings, "8" and "True" with a capital T.
		assertEquals("8", comments.getStringExtra("gentie"));
		assertEquals("True", comments.getStringExtra("isComment"));

		host.click(a.findViewById(R.id.iv_news_share));
		// The share intent is wrapped in a chooser, and the actual text intent sits in its
		// EXTRA_INTENT.
		Intent share = host.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Shares.aspx?guid=" + GUID));

		// Child 1 is the second picture, so the photo screen gets both pictures with current set
		// to 1.
		host.click(pictures.getChildAt(1));
		Intent photos = host.nextIntent();
		assertEquals(TuJiActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals(2, photos.getParcelableArrayListExtra("tuji").size());
		assertEquals(1, photos.getIntExtra("current", 0));
	}

	@Test
	public void collectNeedsALoginThenAddsAndRemovesTheCollect() throws Exception {
		Activity a = article();
		// Before a login the click only toasts and starts the login action, with no server
		// request.
		host.click(a.findViewById(R.id.iv_news_collect));
		assertTrue(ShadowToast.showedToast("请您先登录后再收藏！"));
		assertEquals(AppHost.app().getPackageName() + ".login", host.nextIntent().getAction());

		// After this login the next click sends AddCollects with the user GUID. The click after
		// that deletes by ID=3, not by the news GUID.
		AppHost.login("u-1002", "13900000002");
		host.click(a.findViewById(R.id.iv_news_collect));
		host.settle();
		assertTrue(ShadowToast.showedToast("成功收藏！"));
		assertTrue(host.server.requests().toString().contains("AddCollects&CollectType=1&stid=0&CollectID=" + GUID + "&UserGUID=u-1002"));

		host.click(a.findViewById(R.id.iv_news_collect));
		host.settle();
		assertTrue(ShadowToast.showedToast("已取消该收藏！"));
		assertTrue(host.server.requests().toString().contains("DelCollects&ID=3"));
	}

	@Test
	public void anArticleTheServerLacksShowsTheFailureAndOffersNothing() {
		// Started by class rather than by action, with an ID that has no article.
		Activity a = host.start(TestNewsDetailActivity.class, new Intent().putExtra("ID", "no-such-news").putExtra("ResourceType", "1"));
		host.settle();
		assertTrue(ShadowToast.showedToast("网络不给力，请重试！"));
		host.click(a.findViewById(R.id.iv_news_collect));
		host.click(a.findViewById(R.id.tv_gentie));
		// Null shows that neither click started an activity once the article had failed to load.
		assertNull(host.nextIntent());
	}
}
