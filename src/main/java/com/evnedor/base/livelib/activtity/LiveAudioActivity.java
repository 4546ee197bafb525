/*
 * Plays one live audio stream with an IjkMediaPlayer. onCreate fills the title, name, time and
 * logo from the intent, picks the stream URL and starts asynchronous preparation. onPrepared sets
 * prepared and shows the playing state. From then on the play button toggles between pause and
 * start, and redraws the status and icon from isPlaying. onDestroy releases the player.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 广播直播: plays the channel's RTMPUrl, else its VideoUrl; the button pauses and resumes.
 */
public class LiveAudioActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener {
	private IjkMediaPlayer mMediaPlayer;
	private ImageButton btn_play;
	private TextView tv_status;
	/**
	 * False until onPrepared, so taps that come before it are ignored and pause or start is never
	 * called on an unprepared player.
	 */
	private boolean prepared;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_live_audio;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("channelName"));
		((TextView) findViewById(R.id.tv_live_name)).setText(intent.getStringExtra("name"));
		((TextView) findViewById(R.id.tv_live_time)).setText(intent.getStringExtra("nowtime"));
		ImgTool.getInstance().loadImg(intent.getStringExtra("logo"), (ImageView) findViewById(R.id.iv_live_pic));
		tv_status = (TextView) findViewById(R.id.tv_live_status);
		btn_play = (ImageButton) findViewById(R.id.btn_play);
		btn_play.setOnClickListener(this);
		String url = intent.getStringExtra("RTMPUrl");
		if (TextUtils.isEmpty(url)) {
			url = intent.getStringExtra("VideoUrl");
		}
		tv_status.setText("正在加载");
		mMediaPlayer = new IjkMediaPlayer();
		mMediaPlayer.setOnPreparedListener(this);
		try {
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			// If setDataSource or prepareAsync throws, the status shows the error and prepared
			// stays false, so the button does nothing.
			tv_status.setText("无法播放");
		}
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		prepared = true;
		show(true);
	}

	private void show(boolean playing) {
		tv_status.setText(playing ? "正在收听" : "已暂停");
		btn_play.setImageResource(playing ? R.drawable.dt_standard_live_radio_play : R.drawable.dt_standard_live_radio_pause);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first for the shared title-bar views; only the play button acts here.
		if (v.getId() == R.id.btn_play && prepared) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
			} else {
				mMediaPlayer.start();
			}
			// The shown state is read back from the player after the call rather than assumed from
			// the branch taken.
			show(mMediaPlayer.isPlaying());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMediaPlayer.release();
	}
}
