/*
 * Drives the news channel screens under Robolectric against the data in the host's server. channel
 * starts CommonActivity with a channel id and name and settles it. list finds the news ListView,
 * and tap clicks the row showing a title and returns the next intent the host recorded. The tests
 * check paging counts, which screen each resource type opens and with which extras, and that the
 * column screens list their channel's items.
 */
package com.evnedor.dtnewslist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evnedor.base.dtnews.activity.ImageDetailActivity;
import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.dtnewslist.R;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.test.TestNewsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	@Rule
	public AppHost host = new AppHost();

	private Activity channel(String id, String name) {
		Activity a = host.start(CommonActivity.class, new Intent().putExtra("id", id).putExtra("name", name));
		host.settle();
		return a;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_news);
	}

	private Intent tap(Activity a, String title) {
		ListView list = list(a);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A row is matched by climbing two parents from the view that shows the title, so this
			// depends on the title sitting exactly two levels inside the row; with any other
			// nesting nothing matches and no click happens.
			if (AppHost.viewWithText(a, title).getParent().getParent() == row) {
				// getChildAt counts only visible children, so the adapter position is the first
				// visible position plus the child index.
				list.performItemClick(row, list.getFirstVisiblePosition() + i, i);
			}
		}
		return host.nextIntent();
	}

	@Test
	public void channelShowsItsFirstPageThenMoreAtTheBottomAndRefreshesFromTheTop() {
		Activity a = channel("12", "要闻");
		assertTrue(AppHost.texts(a).contains("要闻"));
		assertTrue(AppHost.texts(a).contains("郴州高铁新城建设全面提速"));
		assertEquals(10, list(a).getAdapter().getCount());
		host.screen(a, "news-list");

		// Selecting index 9, the last item of the first page, is what brings in the next page; the
		// count then goes from 10 to 13, so the second page adds 3 items.
		list(a).setSelection(9);
		host.settle();
		assertEquals(13, list(a).getAdapter().getCount());
		// The next-page request must carry channel id 12 with top=10 and dtop=10.
		assertTrue(host.server.requests().toString().contains("ChID=12&top=10&dtop=10"));

		list(a).setSelection(0);
		((NewsActivity) ((CommonActivity) a).getSupportFragmentManager().findFragmentById(R.id.common_activity)).refresh(0);
		host.settle();
		assertEquals(10, list(a).getAdapter().getCount());
	}

	@Test
	public void anItemOpensByItsResourceType() {
		Activity a = channel("12", "要闻");

		Intent web = tap(a, "2025郴州旅游发展大会专题");
		assertEquals(NewsWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("http://web.newsapp.example/Html/lyfzdh.html", web.getStringExtra("PageUrl"));

		Intent gallery = tap(a, "东江湖晨雾美景");
		assertEquals(ImageDetailActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("tj101", ((HashMap<?, ?>) gallery.getSerializableExtra("newdetail")).get("RPID"));

		Intent column = tap(a, "“最美郴州人”专栏");
		assertEquals(NewsTheme.class.getName(), column.getComponent().getClassName());
		assertEquals("21", column.getStringExtra("LanMuId"));
		assertEquals("最美郴州人", column.getStringExtra("TitleName"));

		Intent article = tap(a, "郴州高铁新城建设全面提速");
		assertEquals(TestNewsDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("a1f0c001-0000-4000-8000-000000001013", article.getStringExtra("ID"));
		assertNull(host.nextIntent());
	}

	@Test
	public void columnScreensListTheirChannel() {
		// The list screen is reached through an implicit action made of the package name plus
		// .newsList, with the channel id passed as lanmuChID.
		Activity list = host.start(new Intent(AppHost.app().getPackageName() + ".newsList")
				.putExtra("lanmuChID", "21").putExtra("ChannelName", "新闻列表"));
		host.settle();
		assertTrue(AppHost.texts(list).containsAll(Arrays.asList("新闻列表", "坚守大山三十年的乡村教师", "社区里的“热心大妈”")));

		Activity theme = host.start(NewsTheme.class, new Intent().putExtra("LanMuId", "21").putExtra("TitleName", "最美郴州人")
				.putExtra("ChannelLogo", "http://media.example/UpLoadFiles/Channel/zmczr.jpg"));
		host.settle();
		assertTrue(AppHost.texts(theme).containsAll(Arrays.asList("最美郴州人", "勇救落水儿童的外卖小哥")));
		assertTrue(theme.findViewById(R.id.theme_logo).isShown());

		// as the module centre opens it: the module's name and its ReMark as the column
		Activity module = host.start(ActivityNewsFromIndex.class, new Intent().putExtra("Title", "北湖")
				.putExtra("TitleName", "北湖").putExtra("LanMuId", "513"));
		host.settle();
		assertTrue(AppHost.texts(module).containsAll(Arrays.asList("北湖", "北湖区启动老旧小区改造")));
	}
}
