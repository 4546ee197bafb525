/*
 * Exercises VideoPlay6, the on-demand player. One test checks that the control bar shows on a tap,
 * is gone after 3.5 s of clock and comes back on the next tap. The other walks the whole path: an
 * episode in VideoListActivity yields the player's intent, and the test hands the player a surface
 * and waits for the total time. It then flips play, seeks through the SeekBar callbacks, goes full
 * screen and back, and checks the share text and the comments screen's request, both of which
 * carry the episode id vp1-3.
 */
package com.evnedor.dtvoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnedor.base.livelib.LiveTests;
import com.evnedor.dtvoc.R;
import com.evnedor.guangdianchenzhou.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The on-demand player, opened from a programme's episode. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlay6Test {

	@Rule
	public AppHost host = new AppHost();

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the drawable resource the button's image was made from, so icons can be compared
	 * with R.drawable ids.
	 */
	private static int icon(Activity a, int id) {
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** A tap on the picture, clear of the back arrow at its top left. */
	private static void tap(View v) {
		// DOWN and UP at one point, three quarters across and halfway down; on a 320-wide view, x
		// is 240.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() * 0.75f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth() * 0.75f, v.getHeight() / 2f, 0));
	}

	@Test
	public void aTapAfterTheControlsHideShowsThemAgain() {
		Activity a = host.start(VideoPlay6.class, new Intent().putExtra("video_url", "http://media.example/vod/vp1/3.mp4")
				.putExtra("name", "郴州新闻联播 12月03日").putExtra("id", "vp1-3"));
		View controls = a.findViewById(R.id.ll_mediacontroller);
		tap(a.findViewById(R.id.fl_frame));
		assertEquals(View.VISIBLE, controls.getVisibility());
		host.advance(3500);
		assertEquals(View.GONE, controls.getVisibility());
		tap(a.findViewById(R.id.fl_frame));
		assertEquals(View.VISIBLE, controls.getVisibility());
	}

	@Test
	public void anEpisodePlaysPausesSeeksTurnsFullScreenAndIsSharedAndCommented() {
		LiveTests.media("http://media.example/vod/vp1/3.mp4");
		Activity list = host.start(VideoListActivity.class, new Intent().putExtra("id", "vp1").putExtra("VODType", "1")
				.putExtra("ProgramName", "郴州新闻联播"));
		host.until(() -> AppHost.texts(list).contains("郴州新闻联播 12月03日"));
		LiveTests.tapRow(host, list.getWindow().getDecorView(), "郴州新闻联播 12月03日");
		// nextIntent only reads the request; host.start then opens the player with that same
		// intent and settles.
		Intent play = host.nextIntent();
		assertEquals("http://media.example/vod/vp1/3.mp4", play.getStringExtra("video_url"));
		Activity a = host.start(play);
		assertTrue(AppHost.texts(a).contains("郴州新闻联播 12月03日"));

		// the system hands the picture its surface once it is laid out
		TextureView surface = a.findViewById(R.id.surface);
		// Until this callback the player has no surface; once it has one, the total time reads
		// 1:00 and the loading view is gone.
		surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
		host.until(() -> "1:00".equals(text(a, R.id.mediacontroller_time_total)));
		assertEquals(View.GONE, a.findViewById(R.id.video_loading).getVisibility());

		// Each click swaps the icon between these two drawables.
		host.click(a.findViewById(R.id.ib_video_play));
		assertEquals(R.drawable.dt_standard_palys_zanting, icon(a, R.id.ib_video_play));
		host.click(a.findViewById(R.id.ib_video_play));
		assertEquals(R.drawable.dt_standard_palys_bofang, icon(a, R.id.ib_video_play));

		SeekBar bar = a.findViewById(R.id.fl_video_progress_bar);
		bar.setProgress(30000);
		VideoPlay6 player = (VideoPlay6) a;
		// setProgress alone fires no seek. The tracking callbacks a drag would send make the
		// player seek to the bar's 30000, which is 0:30 of the 1:00 total, so after 1.5 s the time
		// reads 0:3x.
		player.onStartTrackingTouch(bar);
		player.onStopTrackingTouch(bar);
		host.advance(1500);
		assertTrue(text(a, R.id.mediacontroller_time_current), text(a, R.id.mediacontroller_time_current).startsWith("0:3"));

		host.click(a.findViewById(R.id.ib_video_fullscreen));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertEquals(View.GONE, a.findViewById(R.id.ll_foots).getVisibility());
		// In full screen, back restores portrait and the footer, and the same activity stays in
		// use.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.settle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_foots).getVisibility());
		host.screen(a, "vod-player");

		host.click(a.findViewById(R.id.iv_Share));
		// The share goes through a chooser whose EXTRA_INTENT holds the share intent, with the
		// episode's share link in its text.
		Intent share = host.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("share/VodMediaShares.aspx?ID=vp1-3"));

		host.click(a.findViewById(R.id.iv_Comment));
		Intent comment = host.nextIntent();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		Activity comments = host.start(comment);
		host.until(() -> host.server.requests().toString().contains("rid=vp1-3"));
		host.screen(comments, "vod-comments");
	}
}
