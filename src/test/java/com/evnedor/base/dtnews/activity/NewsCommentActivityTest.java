/*
 * Drives the comment screen of a news article through the test host: it opens the screen with the
 * extras an article passes, posts comments and replies through the comment popup, likes rows, and
 * checks the shown texts, the toasts and the request log of the host's server. comments() starts
 * the screen and settles it, send() opens the popup from the comment bar and submits text, and
 * firstRow() reads a view of the top list row. Tests that post or like log in first. Edits to
 * server data through Data come before the screen is opened, so that the screen loads the edited
 * data.
 */
package com.evnedor.base.dtnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.dtnews.R;
import com.evnedor.base.dtnews.model.NewsCommentModel;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.test.TestNewsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Data;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsCommentActivityTest {

	/**
	 * The article id goes in as the newID extra and comes back as the rid parameter of a reply
	 * request, so both checks depend on this one value.
	 */
	private static final String GUID = "a1f0c001-0000-4000-8000-000000001013";

	@Rule
	public AppHost host = new AppHost();

	/** As the article opens its comments. */
	private NewsCommentActivity comments(String isComment) {
		// isComment is the text "True" or "False", not a boolean. "False" is what reaches the
		// refusal toast in the third test.
		NewsCommentActivity a = host.start(NewsCommentActivity.class, new Intent().putExtra("newID", GUID).putExtra("gentie", "8")
				.putExtra("title", "郴州高铁新城建设全面提速").putExtra("date", "2025-06-18 09:30:00")
				.putExtra("source", "郴州日报").putExtra("isComment", isComment));
		host.settle();
		return a;
	}

	/**
	 * The steps run in order: tap the comment bar txt_pinglun so the popup shows, write the text
	 * into the popup's edit field, press submit, then settle so that the toast and the request
	 * exist before the caller asserts. popup is the holder the activity exposes (mppvh or the
	 * reply screen's own).
	 */
	private void send(Activity a, com.evnedor.base.utils.MyPopPlViewHolder popup, String text) {
		host.click(a.findViewById(R.id.txt_pinglun));
		popup.plpop_edit_content.setText(text);
		host.click(popup.plpop_btn_submit);
		host.settle();
	}

	private static View firstRow(Activity a, int id) {
		// The row is the first child of lv_comment, which is the top row on screen. If the list
		// has no rows, getChildAt(0) returns null and this throws NullPointerException.
		return ((ViewGroup) a.findViewById(R.id.lv_comment)).getChildAt(0).findViewById(id);
	}

	@Test
	public void commentsShowWithTheirRepliesAndAReplyGoesToTheComment() throws Exception {
		// The logged-in user u-1002 appears below as userGUID in the reply request.
		AppHost.login("u-1002", "13900000002");
		NewsCommentActivity a = comments("True");
		// The source line is built from the extras as "来源: " + source + two spaces + date.
		// "查看全部3回复" is the link of the comment that has three replies.
		assertTrue(AppHost.texts(a).containsAll(Arrays.asList("郴州高铁新城建设全面提速", "来源: 郴州日报  2025-06-18 09:30:00",
				"点赞！", "莽山游客", "139****0002", "高铁新城建起来，郴州的发展越来越好了！", "同感，期待早日建成。", "查看全部3回复")));
		host.screen(a, "news-comments");

		host.click(AppHost.viewWithText(a, "查看全部3回复"));
		// The tap on that link starts MoreReplayActivity, and follow() hands back the started
		// screen.
		MoreReplayActivity more = (MoreReplayActivity) host.follow();
		assertTrue(AppHost.texts(more).containsAll(Arrays.asList("评论详情", "郴州小李", "12", "同感，期待早日建成。", "房价会不会涨？", "上班方便多了。")));

		send(more, more.mppvh, "我也这么觉得");
		assertTrue(ShadowToast.showedToast("评论成功，请稍后！"));
		// The reply request names the replied comment as pid=c101, the user, and the article id as
		// rid.
		assertTrue(host.server.requests().toString().contains("pid=c101&userGUID=u-1002&rid=" + GUID));

		host.click(more.findViewById(R.id.iv_ding));
		host.settle();
		// One tap on iv_ding raises the shown like count from 12 to 13.
		assertEquals("13", ((TextView) more.findViewById(R.id.tv_ding)).getText().toString());
	}

	@Test
	public void anEmptyCommentIsRefusedAndAPostedOneShowsAfterARefreshAndCountsOnTheArticle() throws Exception {
		AppHost.login("u-1002", "13900000002");
		// The article is built with a controller, not host.start, so that it can be paused and
		// stopped now and restarted later to show its refreshed count.
		ActivityController<TestNewsDetailActivity> article = Robolectric.buildActivity(TestNewsDetailActivity.class,
				new Intent().putExtra("ID", GUID).putExtra("ResourceType", "1")).setup();
		host.settle();
		host.click(AppHost.viewWithText(article.get(), "8 跟帖"));
		// Pausing and stopping the article mimics leaving it for the comment screen it just
		// opened.
		article.pause().stop();
		NewsCommentActivity a = (NewsCommentActivity) host.follow();
		host.settle();

		// An empty text is refused on the device: the toast shows and no InsertContent request
		// reaches the server.
		send(a, a.mppvh, "");
		assertTrue(ShadowToast.showedToast("内容不能为空!"));
		assertFalse(host.server.requests().toString().contains("InsertContent"));

		send(a, a.mppvh, "期待高铁新城早日建成");
		assertTrue(ShadowToast.showedToast("评论成功，请稍后！"));
		((PullToRefreshScrollView) a.findViewById(R.id.comment_scrollview)).setRefreshing();
		// The pull refresh reloads the list. The new comment is then the top row, under the
		// poster's shown name 东江湖畔.
		host.settle();
		assertEquals("期待高铁新城早日建成", ((TextView) firstRow(a, R.id.tv_content)).getText().toString());
		assertEquals("东江湖畔", ((TextView) firstRow(a, R.id.tv_user_name)).getText().toString());

		a.finish();
		// After one post, the restarted article counts 9 instead of the 8 it opened with.
		article.restart().resume();
		assertTrue(AppHost.texts(article.get()).contains("9 跟帖"));
	}

	@Test
	public void commentingNeedsACommentableNewsAndLikingALoginAndCountsOnce() throws Exception {
		// No login yet: a screen opened with "False" refuses the comment bar, and a like asks for
		// a login through the action package name + ".login".
		NewsCommentActivity closed = comments("False");
		host.click(closed.findViewById(R.id.txt_pinglun));
		assertTrue(ShadowToast.showedToast("该新闻不支持评论"));
		host.click(firstRow(closed, R.id.iv_ding));
		assertEquals(AppHost.app().getPackageName() + ".login", host.nextIntent().getAction());

		AppHost.login("u-1002", "13900000002");
		NewsCommentActivity a = comments("True");
		host.click(firstRow(a, R.id.iv_ding));
		host.settle();
		assertEquals("1", ((TextView) firstRow(a, R.id.tv_ding)).getText().toString());
		host.click(firstRow(a, R.id.iv_ding));
		assertTrue(ShadowToast.showedToast("您已经赞过了!"));
		// Splitting the log on the method name gives one more piece than its occurrences: 2 pieces
		// means 1 request. The second tap is refused on the device with the toast, so the server
		// saw exactly one like.
		assertEquals(1, host.server.requests().toString().split("addGoodPoint").length - 1);
	}

	@Test
	public void aCommentWithNoLikeCountYetTakesItsFirstLikeInTheListAndInItsReplies() throws Exception {
		// Removing GetGoodPoint from c108 and c101 before the screen loads leaves both with no
		// count. c101 is the comment whose replies are opened below. A first like must then show
		// "1" rather than fail.
		for (String id : new String[] {"c108", "c101"}) {
			Data.find(Data.array("news_comments"), "ID", id).remove("GetGoodPoint");
		}
		AppHost.login("u-1002", "13900000002");
		NewsCommentActivity a = comments("True");
		host.click(firstRow(a, R.id.iv_ding));
		host.settle();
		assertEquals("1", ((TextView) firstRow(a, R.id.tv_ding)).getText().toString());

		host.click(AppHost.viewWithText(a, "查看全部3回复"));
		MoreReplayActivity more = (MoreReplayActivity) host.follow();
		host.click(more.findViewById(R.id.iv_ding));
		host.settle();
		assertEquals("1", ((TextView) more.findViewById(R.id.tv_ding)).getText().toString());
	}

	@Test
	public void pullingUpAtTheEndAddsTheNextComments() {
		// This article's screen shows the first 10 of its comments. With gentie 12, two more are
		// expected from the next page.
		NewsCommentActivity a = host.start(NewsCommentActivity.class, new Intent().putExtra("newID", "a1f0c001-0000-4000-8000-000000001008")
				.putExtra("gentie", "12").putExtra("title", "郴州至广州城际列车再加开四对").putExtra("isComment", "True"));
		host.settle();
		ListView list = (ListView) a.findViewById(R.id.lv_comment);
		assertEquals(10, list.getAdapter().getCount());

		// a drag upwards with the comments scrolled to their end
		PullToRefreshScrollView pull = (PullToRefreshScrollView) a.findViewById(R.id.comment_scrollview);
		((ViewGroup) pull.getChildAt(1)).scrollTo(0, 100000);
		// Down at y 600, moves to 550 and 100, up at 100: an upward drag of 500 px while the inner
		// scroller sits at its end.
		for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 550}, {MotionEvent.ACTION_MOVE, 100},
				{MotionEvent.ACTION_UP, 100}}) {
			// MotionEvent.obtain(downTime 0, eventTime 0, action, x 100, y, metaState 0). The drag
			// goes to the pull view itself, as a finger's would.
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
		}
		host.settle();
		// The next-page request carries drop=11&num=10, and the list grows from 10 to 12. Index 11
		// is the last comment.
		assertTrue(host.server.requests().toString().contains("action=GetUp&drop=11&num=10"));
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("去广州更方便了。", ((NewsCommentModel) list.getAdapter().getItem(11)).getCommentContent());
	}
}
