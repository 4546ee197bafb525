/*
 * Tests the search screen. search starts ActivitySearch, types a keyword, taps search and waits
 * for one of three outcomes. The tests check a two-hit result, the empty view and the refusal of a
 * blank keyword.
 */
package com.evnedor.dtsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evnedor.dtsearch.activity.ActivitySearch;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

	@Rule
	public AppHost host = new AppHost();

	private ActivitySearch search(String keyword) {
		ActivitySearch a = host.start(ActivitySearch.class, new Intent());
		((EditText) a.findViewById(R.id.et_search)).setText(keyword);
		host.click(a.findViewById(R.id.btn_search));
		// The wait ends in any of three cases: no request was recorded at all, as for a refused
		// keyword; the empty view shows; or the list has rows.
		host.until(() -> host.server.requests().isEmpty()
				|| a.findViewById(R.id.tv_empty).isShown() || ((ListView) a.findViewById(R.id.lv_search)).getCount() > 0);
		return a;
	}

	@Test
	public void aKeywordShowsTheMatchingNews() {
		ActivitySearch a = search("景区");
		ListView list = a.findViewById(R.id.lv_search);
		assertEquals(2, list.getCount());
		assertTrue(AppHost.texts(a).contains("莽山五指峰景区夏季开放时间调整"));
		host.screen(a, "search");

		// Position 1 is the second hit; its detail opens through the NewsDetail action with ID and
		// ResourceType extras.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = host.nextIntent();
		assertEquals("com.evnedor.guangdianchenzhou.NewsDetail", detail.getAction());
		assertEquals("a1f0c001-0000-4000-8000-000000001001", detail.getStringExtra("ID"));
		assertEquals("1", detail.getStringExtra("ResourceType"));
	}

	@Test
	public void noMatchSaysSo() {
		ActivitySearch a = search("地铁");
		assertTrue(a.findViewById(R.id.tv_empty).isShown());
	}

	@Test
	public void anEmptyKeywordIsRefused() {
		// Two spaces count as empty, so the keyword is trimmed before the check, and no SearchAPI
		// request may follow.
		search("  ");
		assertEquals("\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
		assertFalse(host.server.requests().toString().contains("SearchAPI"));
	}
}
