/*
 * Drives the gallery screen the way a reader reaches it: starts a channel list, taps an item, and
 * starts the intent that tap produced. Checks the counter, swiping, saving twice, sharing, posting
 * a comment, collecting and removing, opening the comments, and a picture opened from an article.
 */
package com.evnedor.base.dtnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evnedor.base.dtnews.R;
import com.evnedor.base.utils.MyPopPlViewHolder;
import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.guangdianchenzhou.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

	@Rule
	public AppHost host = new AppHost();

	/** Opens the item of the channel's list, as a reader taps it. */
	private Activity open(String channel, String title) {
		// Starts the intent the list tap produced, then settles so the gallery's replies have
		// arrived.
		Activity a = host.start(tap(channel, title));
		host.settle();
		return a;
	}

	/** The intent of a reader's tap on the item of the channel's list. */
	private Intent tap(String channel, String title) {
		// The list screen is opened with the channel id and the name "要闻".
		Activity list = host.start(CommonActivity.class, new Intent().putExtra("id", channel).putExtra("name", "要闻"));
		host.settle();
		android.widget.ListView lv = (android.widget.ListView) list.findViewById(com.evnedor.dtnewslist.R.id.lv_news);
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (((TextView) lv.getChildAt(i).findViewById(com.evnedor.dtnewslist.R.id.tv_title)).getText().toString().equals(title)) {
				lv.performItemClick(lv.getChildAt(i), i, i);
			}
		}
		// The tap's intent is captured rather than started, so each caller chooses how to start
		// it.
		return host.nextIntent();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void galleryCountsItsPicturesSwipesSavesAndShares() {
		Activity a = open("12", "东江湖晨雾美景");
		// "1/4" is the page counter: first of four pictures.
		assertTrue(AppHost.texts(a).containsAll(Arrays.asList("1/4", "东江湖晨雾美景", "清晨的小东江，薄雾在湖面缓缓流动。", "2 跟帖")));
		host.screen(a, "news-gallery");

		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		host.settle();
		assertEquals("2/4", text(a, R.id.txt_count));
		assertEquals("渔民撒网，金色阳光穿透晨雾。", text(a, R.id.text_content1));

		// Saves twice: the first save writes the file, and the second finds it already there.
		for (String toast : new String[] {"图片已保存到相册", "图片已存在"}) {
			host.click(a.findViewById(R.id.newsDe_layout_download));
			// off Wi-Fi the download is confirmed first
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			host.settle();
			assertTrue(ShadowToast.showedToast(toast));
		}
		// The saved picture lands under gdcz on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "gdcz/djh-2.jpg").length() > 0);

		host.click(a.findViewById(R.id.imageView2));
		// Sharing goes through a chooser, and the real share intent is carried as EXTRA_INTENT.
		Intent share = host.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Share/ImageRPID.aspx?RPID=tj101"));
	}

	@Test
	public void aTapOnDownloadBeforeThePicturesArriveDoesNothing() {
		// Built without settling, so the pictures have not arrived when download is tapped.
		Activity a = Robolectric.buildActivity(ImageDetailActivity.class, tap("12", "东江湖晨雾美景")).setup().get();
		host.click(a.findViewById(R.id.newsDe_layout_download));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("1/4", text(a, R.id.txt_count));
	}

	@Test
	public void galleryPostsACommentCollectsAndOpensItsComments() throws Exception {
		AppHost.login("u-1002", "13900000002");
		Activity a = open("12", "东江湖晨雾美景");
		// A touch-down on this view opens the comment popup; its holder is private, so reflection
		// reaches its fields.
		a.findViewById(R.id.imageView4).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Field field = ImageDetailActivity.class.getDeclaredField("mppvh");
		field.setAccessible(true);
		MyPopPlViewHolder popup = (MyPopPlViewHolder) field.get(a);
		// Submitting empty text is refused with a toast.
		host.click(popup.plpop_btn_submit);
		assertTrue(ShadowToast.showedToast("请先输入内容！"));
		popup.plpop_edit_content.setText("雾里的东江湖像一幅水墨画");
		host.click(popup.plpop_btn_submit);
		host.settle();
		assertTrue(ShadowToast.showedToast("评论成功，请稍后！"));
		// Posting raises the count from 2 to 3.
		assertEquals("3 跟帖", text(a, R.id.titlebar_gentie));

		View collect = a.findViewById(R.id.imageView3);
		host.click(collect);
		host.settle();
		assertTrue(ShadowToast.showedToast("成功收藏！"));
		host.click(collect);
		host.settle();
		assertTrue(ShadowToast.showedToast("已取消该收藏！"));
		// The delete used ID 3, the server ID returned when the item was collected.
		assertTrue(host.server.requests().toString().contains("DelCollects&ID=3"));

		host.click(a.findViewById(R.id.titlebar_gentie));
		Intent comments = host.nextIntent();
		assertEquals(NewsCommentActivity.class.getName(), comments.getComponent().getClassName());
		// The comments screen receives the updated count.
		assertEquals("3", comments.getStringExtra("gentie"));
		assertEquals("a1f0c001-0000-4000-8000-000000001012", comments.getStringExtra("newID"));
	}

	@Test
	public void photosOfAnArticleOpenOnTheOneTappedWithItsCaption() {
		// The article is opened by its implicit action, package name plus ".NewsDetail", with
		// ResourceType "1".
		Activity article = host.start(new Intent(AppHost.app().getPackageName() + ".NewsDetail")
				.putExtra("ID", "a1f0c001-0000-4000-8000-000000001013").putExtra("ResourceType", "1"));
		host.settle();
		// Tapping the second picture opens the viewer on it, so the title reads "2/2".
		host.click(((android.view.ViewGroup) article.findViewById(R.id.ll_news_pics)).getChildAt(1));
		Activity a = host.follow();
		assertEquals("2/2  高铁新城规划图", text(a, R.id.txt_title));
		// The "type" extra the article sent is shown in this field.
		assertEquals("新闻详情图", text(a, R.id.txt_count1));
		assertEquals("高铁新城核心区规划效果图。", text(a, R.id.text_content1));

		((ViewPager) a.findViewById(R.id.viewer)).setCurrentItem(0);
		host.settle();
		assertEquals("1/2  项目开工现场", text(a, R.id.txt_title));
	}
}
