/*
 * Plays audio episodes here instead of opening a player screen. A row tap resets the one
 * MediaPlayer, gives it the row's stream and prepares it asynchronously. onPrepared then starts
 * playback, sets the adapter's static isStart flag and swaps the bar button's background. The same
 * player and button are handed to the adapter, and the player is released on destroy.
 */
package com.evnedor.dtvoc.activity;

import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.Toast;

import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.adapter.VideoListAdapter;
import com.evnedor.dtvoc.model.VODChannelsContent;

/**
 * 音频栏目的节目: a tap on a row plays it here; the rows' buttons pause and resume, the bar below names what plays.
 */
public class BroadCastListActivity extends VideoListActivity implements MediaPlayer.OnPreparedListener {
	private final MediaPlayer player = new MediaPlayer();
	private Button btn_play;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_broadcast_list;
	}

	@Override
	protected VideoListAdapter createAdapter() {
		btn_play = (Button) findViewById(R.id.btn_bar);
		player.setOnPreparedListener(this);
		return new VideoListAdapter(getLayoutInflater(), btn_play, player, screenWidth);
	}

	@Override
	protected void onItem(VODChannelsContent content) {
		btn_play.setText(content.ProgramContentName);
		// reset comes before setDataSource because a player that is already prepared or playing
		// cannot take a new source.
		player.reset();
		try {
			player.setDataSource(content.VideoUrl);
			player.prepareAsync();
		} catch (Exception e) {
			// Only errors thrown while setting the source or starting preparation reach this
			// toast.
			Toast.makeText(getApplicationContext(), "无法播放", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		VideoListAdapter.isStart = true;
		btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_play);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
	}
}
