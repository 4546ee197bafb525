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

	@Test
	public void theWebTabBrowsesTheRuralPageAndSharesWhereItIs() {
		HomeActivity home = HomeTests.home(host);
		host.click(home.findViewById(R.id.tv_activity));
		View tab = null;
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			tab = f instanceof NewsWebFragment ? f.getView() : tab;
		}
		WebView web = AppHost.webView(tab);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(HomeTests.RURAL, shadow.getLastLoadedUrl());

		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, PAGE));
		host.click(tab.findViewById(R.id.bt_share));
		Intent chooser = host.nextIntent();
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(PAGE));

		shadow.pushEntryToHistory(HomeTests.RURAL);
		shadow.pushEntryToHistory(PAGE);
		host.click(tab.findViewById(R.id.iv_left));
		host.click(tab.findViewById(R.id.iv_right));
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(1, shadow.getGoForwardInvocations());

		// a link the tab can't show brings back the start page
		web.loadUrl(PAGE);
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:07352222222"));
		assertEquals(HomeTests.RURAL, shadow.getLastLoadedUrl());
		web.loadUrl(PAGE);
		host.click(tab.findViewById(R.id.iv_refresh));
		assertEquals(HomeTests.RURAL, shadow.getLastLoadedUrl());
	}
}
