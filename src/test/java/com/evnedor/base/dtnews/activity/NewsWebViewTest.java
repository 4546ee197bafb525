/*
 * Checks the two web page screens. Each must show its title, load its page URL into its WebView,
 * and share a text through the system chooser. shared() taps the share image centerimg, requires
 * the next started intent to be ACTION_CHOOSER, and unwraps the intent inside EXTRA_INTENT to read
 * its EXTRA_TEXT.
 */
package com.evnedor.base.dtnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evnedor.base.dtnews.R;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsWebViewTest {

	@Rule
	public AppHost host = new AppHost();

	private String shared(Activity a) {
		host.click(a.findViewById(R.id.centerimg));
		// nextIntent() is the intent the tap started. The chooser wraps the real send intent,
		// which is why the text is read from the inner one.
		Intent chooser = host.nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void webNewsShowsItsPageAndSharesItsShareLink() {
		// as the module centre opens a web module
		Activity a = host.start(NewsWebView.class, new Intent().putExtra("Title", "2025郴州旅游发展大会专题")
				.putExtra("PageUrl", "http://web.newsapp.example/Html/lyfzdh.html").putExtra("Type", "1")
				.putExtra("summary", "山水郴州，林中之城，欢迎您。").putExtra("sharesUrl", "http://web.newsapp.example/Share/lyfzdh.aspx"));
		assertTrue(AppHost.texts(a).contains("2025郴州旅游发展大会专题"));
		// getLastLoadedUrl on the WebView's shadow shows that PageUrl itself was loaded, not the
		// share link.
		assertEquals("http://web.newsapp.example/Html/lyfzdh.html", shadowOf(AppHost.webView(a.getWindow().getDecorView())).getLastLoadedUrl());
		String text = shared(a);
		// With a sharesUrl extra, the shared text holds both the summary and that share link.
		assertTrue(text.contains("山水郴州，林中之城，欢迎您。") && text.contains("http://web.newsapp.example/Share/lyfzdh.aspx"));

		// without a share link the page itself is shared
		Activity plain = host.start(NewsWebView.class, new Intent().putExtra("Title", "网页新闻")
				.putExtra("PageUrl", "http://web.newsapp.example/Html/lyfzdh.html"));
		// With only Title and PageUrl given, the shared text falls back to PageUrl.
		assertTrue(shared(plain).contains("http://web.newsapp.example/Html/lyfzdh.html"));
	}

	@Test
	public void webActivityShowsItsUrlAndSharesIt() {
		// as the splash screen's picture opens it
		Activity a = host.start(WebActivity.class, new Intent().putExtra("url", "http://web.newsapp.example/Html/lyfzdh.html")
				.putExtra("title", "旅发大会"));
		assertTrue(AppHost.texts(a).contains("旅发大会"));
		assertEquals("http://web.newsapp.example/Html/lyfzdh.html", shadowOf(AppHost.webView(a.getWindow().getDecorView())).getLastLoadedUrl());
		// WebActivity takes its page from the url extra and shares that same address.
		assertTrue(shared(a).contains("http://web.newsapp.example/Html/lyfzdh.html"));
	}
}
