/*
 * These tests check the home screen's web tab, which opens from tv_activity. They check that it
 * loads the rural start page, that it lets ordinary links load and shares the page it is showing
 * through a chooser, and that its back and forward buttons drive the WebView's history. They also
 * check that non-web links and refresh go back to the start page, and that a recreated view is set
 * up again. The AppHost rule performs clicks and captures started intents, while ShadowWebView
 * records loads, history calls and the WebViewClient.
 */
package com.evnedor.guangdianchenzhou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.HomeTests;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsWebFragmentTest {

	private static final String PAGE = "http://web.newsapp.example/Rural/village.html";

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Keeps the last NewsWebFragment found among the activity's fragments, because the ternary
	 * holds on to the previous match. It returns null if none is attached.
	 */
	private static Fragment webTab(HomeActivity home) {
		Fragment tab = null;
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			tab = f instanceof NewsWebFragment ? f : tab;
		}
		return tab;
	}

	@Test
	public void theWebTabBrowsesTheRuralPageAndSharesWhereItIs() {
		HomeActivity home = HomeTests.home(host);
		host.click(home.findViewById(R.id.tv_activity));
		View tab = webTab(home).getView();
		WebView web = AppHost.webView(tab);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(HomeTests.RURAL, shadow.getLastLoadedUrl());

		// False means the WebView loads the link itself. The share below then shows that the tab
		// took the link as its current page.
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, PAGE));
		host.click(tab.findViewById(R.id.bt_share));
		Intent chooser = host.nextIntent();
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(PAGE));

		// Two pushed entries give the history somewhere to go back and forward to. The shadow only
		// counts the calls.
		shadow.pushEntryToHistory(HomeTests.RURAL);
		shadow.pushEntryToHistory(PAGE);
		host.click(tab.findViewById(R.id.iv_left));
		host.click(tab.findViewById(R.id.iv_right));
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(1, shadow.getGoForwardInvocations());
		// back again: the web view reports the page it shows, and that page is shared
		host.click(tab.findViewById(R.id.iv_left));
		// The history update is handed to the client directly, with the URL the web view reports
		// after going back, so that share picks up that page.
		shadow.getWebViewClient().doUpdateVisitedHistory(web, web.getUrl(), false);
		host.click(tab.findViewById(R.id.bt_share));
		assertTrue(((Intent) host.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.contains(HomeTests.RURAL));

		// a link the tab can't show brings back the start page
		web.loadUrl(PAGE);
		// True means the tab handles the tel: link itself instead of loading it, and it reloads
		// the start page.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:07352222222"));
		assertEquals(HomeTests.RURAL, shadow.getLastLoadedUrl());
		web.loadUrl(PAGE);
		// Refresh, even after loading another page, loads the start page rather than the page
		// shown.
		host.click(tab.findViewById(R.id.iv_refresh));
		assertEquals(HomeTests.RURAL, shadow.getLastLoadedUrl());
	}

	@Test
	public void theWebTabIsSetUpAgainWhenItsViewIsMadeAgain() {
		HomeActivity home = HomeTests.home(host);
		host.click(home.findViewById(R.id.tv_activity));
		Fragment tab = webTab(home);
		// After the view is rebuilt, its new WebView must be loaded and the share button wired
		// again.
		host.remakeView(tab);
		assertEquals(HomeTests.RURAL, shadowOf(AppHost.webView(tab.getView())).getLastLoadedUrl());
		host.click(tab.getView().findViewById(R.id.bt_share));
		assertEquals(Intent.ACTION_CHOOSER, host.nextIntent().getAction());
	}
}
