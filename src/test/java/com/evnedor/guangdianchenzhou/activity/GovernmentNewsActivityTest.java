/*
 * Tests GovernmentNewsActivity on channel 439. Its grid shows child channels, and a tap opens
 * either ZhengwuAcitivity's tabs or a CommonActivity news list. Keyword search finds channels at
 * any depth, shows a toast when nothing matches and has a clear button; a blank keyword is
 * refused. A pull-up leaves no loading footer, and the tabs screen shows an introduction and a
 * news tab. Every test starts from open(), which waits for the grid to fill.
 */
package com.evnedor.guangdianchenzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GovernmentNewsActivityTest {

	@Rule
	public AppHost host = new AppHost();

	/** As the home module "zswenzheng" starts it: id = the module's ReMark; the first load comes after 500 ms. */
	private Activity open() {
		Activity a = host.start(GovernmentNewsActivity.class, new Intent().putExtra("id", "439"));
		host.advance(600);
		// the first request of a run may take longer than settle() waits for
		GridView grid = (GridView) a.findViewById(R.id.mGridView);
		// At most 50 further steps of 200 ms, 10 s of clock, stopping as soon as the grid has a
		// cell.
		for (int i = 0; i < 50 && grid.getCount() == 0; i++) {
			host.advance(200);
		}
		return a;
	}

	private void search(Activity a, String keywords) {
		((EditText) a.findViewById(R.id.etsearch)).setText(keywords);
		host.click(a.findViewById(R.id.btsearch));
	}

	/** Taps the grid cell of the channel as a user does (an item click of the grid). */
	private void tap(Activity a, String channel) {
		GridView grid = (GridView) a.findViewById(R.id.mGridView);
		// viewWithText finds the TextView, and its parent is the cell the grid can place.
		// performItemClick passes position as both position and id to the item click listener.
		View cell = (View) AppHost.viewWithText(a, channel).getParent();
		int position = grid.getPositionForView(cell);
		grid.performItemClick(cell, position, position);
		host.settle();
	}

	@Test
	public void gridShowsTheChildChannelsAndATapOpensTabsOrTheNewsList() {
		Activity a = open();
		List<String> texts = AppHost.texts(a);
		assertTrue(texts.contains("掌上政务"));
		assertTrue(texts.contains("市政府办公室"));
		assertTrue(texts.contains("县市区政务"));
		assertFalse(texts.contains("北湖区人民政府"));
		assertFalse(texts.contains("交通资讯"));
		host.screen(a, "government");

		// 市交通运输局 opens tabs (ZhengwuAcitivity) with its own id and ReMark, while 政务公开 below opens
		// a plain news list.
		tap(a, "市交通运输局");
		Intent tabs = host.nextIntent();
		assertEquals(ZhengwuAcitivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals("444", tabs.getStringExtra("id"));
		assertEquals("市交通运输局", tabs.getStringExtra("name"));
		assertTrue(tabs.getStringExtra("reMark").contains("城乡客运"));

		tap(a, "政务公开");
		Intent list = host.nextIntent();
		assertEquals(CommonActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("446", list.getStringExtra("id"));
		assertEquals("政务公开", list.getStringExtra("name"));
	}

	@Test
	public void searchReplacesTheGridWithMatchesAtAnyDepth() {
		Activity a = open();
		// Search hides the grid channels that do not match and shows matches at any depth, 交通执法支队
		// among them.
		search(a, "交通");
		List<String> texts = AppHost.texts(a);
		assertTrue(texts.contains("市交通运输局"));
		assertTrue(texts.contains("交通执法支队"));
		assertFalse(texts.contains("市政府办公室"));
		assertFalse(texts.contains("交通资讯"));

		// A search with no match only shows a toast; the previous results stay on screen.
		search(a, "海关");
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.texts(a).contains("交通执法支队"));

		// ivclean brings back the full grid.
		host.click(a.findViewById(R.id.ivclean));
		assertTrue(AppHost.texts(a).contains("市政府办公室"));
	}

	@Test
	public void anEmptyKeywordIsNotSent() {
		Activity a = open();
		EditText box = (EditText) a.findViewById(R.id.etsearch);
		// Three spaces count as empty: the toast shows, no GetChSearch request reaches the server,
		// and the grid is unchanged.
		box.setText("   ");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		host.settle();
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(host.server.requests().toString().contains("GetChSearch"));
		assertTrue(AppHost.texts(a).contains("市政府办公室"));
	}

	@Test
	public void pullingUpLeavesNoSpinningFooter() {
		Activity a = open();
		View layout = a.findViewById(R.id.pull_refresh);
		long t = SystemClock.uptimeMillis();
		// A drag upward that starts 10 px above the bottom, makes ten moves of 60 px at 10 ms
		// apart, and ends 600 px up at 120 ms.
		float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
		// After 1 s of clock, no loading text may be left in the footer.
		host.advance(1000);
		assertFalse(AppHost.texts(a).contains("正在加载..."));
	}

	@Test
	public void channelTabsShowTheNameTheIntroductionAndTheNewsList() {
		tap(open(), "市交通运输局");
		Activity z = host.follow();
		List<String> texts = AppHost.texts(z);
		assertTrue(texts.contains("市交通运输局"));
		assertTrue(texts.contains("政务简介"));
		assertTrue(texts.toString().contains("负责全市公路、水路交通建设与运输管理"));
		// The introduction comes as HTML and is shown rendered, with no tag text.
		assertFalse(texts.toString().contains("<p>"));
		host.screen(z, "zhengwu");

		TextView news = (TextView) z.findViewById(R.id.tv_beiyuan);
		// The news tab turns the pager to page 1 and marks itself with white text on #3ba36e.
		host.click(news);
		assertEquals(1, ((ViewPager) z.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(Color.WHITE, news.getCurrentTextColor());
		assertEquals(Color.parseColor("#3ba36e"), ((ColorDrawable) news.getBackground()).getColor());
	}
}
