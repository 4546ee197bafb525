/*
 * CommonActivity hosts the screen named by its packgeName extra. Both tests check that it shows
 * the activity list, with 4 rows. The first names ActivitiesActivity and follows a row tap to the
 * web page screen. The second names a class the app lacks and still expects the same list.
 */
package com.evnedor.dtactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {

	@Rule
	public AppHost host = new AppHost();

	@Test
	public void theActivitiesListOpensAnActivitysPage() {
		Activity a = host.start(CommonActivity.class, new Intent().putExtra("name", "活动")
				.putExtra("packgeName", "com.evnedor.dtactivities.activity.ActivitiesActivity"));
		ListView list = a.findViewById(R.id.lv_activities);
		// The list loads after start, so the test waits for the first row before counting.
		host.until(() -> list.getCount() > 0);
		assertEquals(4, list.getCount());
		assertTrue(AppHost.texts(a).contains("活动"));
		assertTrue(AppHost.texts(a).contains("东江湖摄影大赛作品征集"));
		// 汝城温泉文化节 is on the server but must not be among the four rows shown.
		assertFalse(AppHost.texts(a).contains("汝城温泉文化节"));
		host.screen(a, "activities");

		// Row child 1 at position 1 with id 1 is the photo contest. Its tap opens NewsWebView with
		// the row's title and page URL as extras.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent page = host.nextIntent();
		assertEquals(NewsWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("东江湖摄影大赛作品征集", page.getStringExtra("Title"));
		assertEquals("http://web.newsapp.example/Active/sheying.html", page.getStringExtra("PageUrl"));
	}

	@Test
	public void aScreenNameNotInTheAppShowsTheActivitiesList() {
		// ActivitiesFragment is not a screen of the app. The list still appears with its four
		// rows.
		Activity a = host.start(CommonActivity.class, new Intent().putExtra("name", "活动")
				.putExtra("packgeName", "com.evnedor.dtactivities.activity.ActivitiesFragment"));
		ListView list = a.findViewById(R.id.lv_activities);
		host.until(() -> list.getCount() > 0);
		assertEquals(4, list.getCount());
	}
}
