/*
 * Plays a live or recorded video into a SurfaceView inside a VideoPlayView, which is added to the
 * player frame. onCreate sets the texts and picture from the intent and stops early for an event
 * that has not started. Otherwise it chooses the URL and the label, and begins asynchronous
 * preparation. The surface callbacks attach and detach the display as the surface comes and goes.
 * onPrepared hides the cover picture and shows the label; taps on the frame then pause and resume.
 * onDestroy releases the player if one was made.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.R;
import com.evnedor.base.view.VideoPlayView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频直播 of a channel (liveType 1) or an event (liveType 2): plays RTMPUrl, else VideoUrl; an event that
 * has ended (status "2") plays its livelink, one not started (status "0") shows its start time only.
 * A tap on the picture pauses and resumes.
 */
public class LiveMainActivity extends BaseActivity implements SurfaceHolder.Callback, IMediaPlayer.OnPreparedListener {
	private IjkMediaPlayer mMediaPlayer;
	private TextView tv_status;
	/**
	 * Label shown while playing: 直播中 for live, and 直播回看 for the replay of an ended event.
	 */
	private String playing;
	private boolean prepared;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_live_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("livename"));
		((TextView) findViewById(R.id.tv_live_name)).setText(intent.getStringExtra("name"));
		// a channel opened from a channel list has no start time: the line is left out
		TextView time = (TextView) findViewById(R.id.tv_live_time);
		if (TextUtils.isEmpty(intent.getStringExtra("startTime"))) {
			time.setVisibility(View.GONE);
		} else {
			time.setText("开始时间：" + intent.getStringExtra("startTime"));
		}
		tv_status = (TextView) findViewById(R.id.tv_live_status);
		ImgTool.getInstance().loadImg(intent.getStringExtra("PicPath"), (ImageView) findViewById(R.id.iv_live_pic));
		String status = intent.getStringExtra("status");
		if ("0".equals(status)) {
			tv_status.setText("直播未开始");
			// Returning here leaves mMediaPlayer null and adds no surface, which is why onDestroy
			// checks for null.
			return;
		}
		String url = intent.getStringExtra("RTMPUrl");
		playing = "直播中";
		// Example: status "2" with a livelink plays the livelink as a replay, while status "2"
		// with no livelink plays RTMPUrl under the live label.
		if ("2".equals(status) && !TextUtils.isEmpty(intent.getStringExtra("livelink"))) {
			url = intent.getStringExtra("livelink");
			playing = "直播回看";
		}
		// This check comes after the replay choice, so VideoUrl is the last fallback in every
		// case.
		if (TextUtils.isEmpty(url)) {
			url = intent.getStringExtra("VideoUrl");
		}
		VideoPlayView playView = new VideoPlayView(this);
		SurfaceView surface = new SurfaceView(this);
		surface.getHolder().addCallback(this);
		playView.addView(surface);
		FrameLayout frame = (FrameLayout) findViewById(R.id.fl_player);
		// Index 0 puts the video beneath any children the frame already has.
		frame.addView(playView, 0);
		frame.setOnClickListener(this);
		tv_status.setText("正在加载");
		// The player is created in the same onCreate pass as the surface, so it exists by the time
		// surfaceCreated is called.
		mMediaPlayer = new IjkMediaPlayer();
		mMediaPlayer.setOnPreparedListener(this);
		try {
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			tv_status.setText("无法播放");
		}
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		prepared = true;
		// The cover picture stays until preparation finishes.
		findViewById(R.id.iv_live_pic).setVisibility(View.GONE);
		tv_status.setText(playing);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.fl_player && prepared) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				tv_status.setText("已暂停");
			} else {
				mMediaPlayer.start();
				tv_status.setText(playing);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display is bound while the surface exists and cleared in surfaceDestroyed, so the
		// player does not keep a surface that has been destroyed.
		mMediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mMediaPlayer.setDisplay(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}
}
