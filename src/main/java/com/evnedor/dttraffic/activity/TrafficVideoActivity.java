/*
 * Plays the camera stream from the "url" extra with IjkMediaPlayer on a SurfaceView, and shows the
 * comments for the "id" extra in an expandable list below. Every request goes through
 * TrafficService with a Messenger on mHandler: loading comments, liking one, and posting a comment
 * or a reply. pid and zanID are set before their requests and read when the answers arrive. Likes
 * are stored locally in the DigPai table, keyed by comment ID. Each successful like or post
 * reloads the whole comment list.
 */
package com.evnedor.dttraffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.DigPai;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.view.AnimatedExpandableListView;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.adapter.NewsCommentExampleAdapter;
import com.evnedor.dttraffic.api.TrafficeAPI;
import com.evnedor.dttraffic.model.TrafficComent;
import com.evnedor.dttraffic.service.TrafficService;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 路况视频：播放摄像头直播流（url），下面是该路况（id）的评论、回复和点赞。
 */
public class TrafficVideoActivity extends BaseActivity {
	/**
	 * The traffic item's GUID, sent as GUID when loading and posting comments.
	 */
	private String id;
	private IjkMediaPlayer player;
	private TextView tv_state;
	private EditText et_comment;
	private AnimatedExpandableListView lv_comment;
	private NewsCommentExampleAdapter adapter;
	private List<TrafficComent> comments;
	/**
	 * Local record of liked comments, keyed by comment ID and storing the GUID of the user who
	 * liked it.
	 */
	private RuntimeExceptionDao<DigPai, String> digPai;
	/**
	 * Null when nobody is logged in; the like and send actions check it and go to login instead.
	 */
	private UserInfoModel user;
	// 回复的评论ID，空为发表评论
	private String pid = "";
	/**
	 * The comment ID of the pending like, read by mHandler to store the DigPai row on success. A
	 * second like sent before the answer overwrites it.
	 */
	private String zanID;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_traffic_video;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		initeTitle();
		setTitle(getIntent().getStringExtra("name"));
		initePlayer(getIntent().getStringExtra("url"));
		// The same DAO is passed to the adapter below and used by zan() and mHandler.
		digPai = getHelper().getMode(DigPai.class);
		adapter = new NewsCommentExampleAdapter(this, getResources().getDrawable(R.drawable.like_off),
				getResources().getDrawable(R.drawable.like_on), digPai);
		adapter.setItemClick(new NewsCommentExampleAdapter.OnItemClick() {

			@Override
			public void onItemClick(int position) {
				TrafficComent comment = comments.get(position);
				// sendComment sends this as pid, which makes the next post a reply to this
				// comment. It goes back to "" only after a successful post.
				pid = comment.getID();
				et_comment.setHint("回复:" + CommentUtils.getUserName(comment.getUserNickName(), comment.getUserName()));
				et_comment.requestFocus();
			}

			@Override
			public void onParentPoint(int position, TextView textView) {
				zan(comments.get(position).getID());
			}

			@Override
			public void onreplayPoint(int groupPosition, int childPosition, TextView textView) {
				// Replies are a group's children, so childPosition indexes that comment's
				// getLiveCommentSub list.
				zan(comments.get(groupPosition).getLiveCommentSub().get(childPosition).getID());
			}

			@Override
			public void onReplayItemClick(int group, int child) {
			}
		});
		lv_comment = (AnimatedExpandableListView) findViewById(R.id.lv_comment);
		lv_comment.setAdapter(adapter);
		lv_comment.setEmptyView(findViewById(R.id.tv_empty));
		et_comment = (EditText) findViewById(R.id.et_comment);
		findViewById(R.id.btn_send).setOnClickListener(this);
		getComments();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 登录后回到本页
		user = Assistant.getUserInfoByOrm(this);
		// The adapter gets the current user each time the screen resumes.
		adapter.setUser(user);
	}

	private void initePlayer(String url) {
		tv_state = (TextView) findViewById(R.id.tv_state);
		player = new IjkMediaPlayer();
		player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {
				tv_state.setVisibility(View.GONE);
				// Playback starts only after prepareAsync finishes, and that is when the loading
				// text is hidden.
				player.start();
			}
		});
		((SurfaceView) findViewById(R.id.sv_video)).getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Frames have nowhere to draw until the surface exists; on surfaceDestroyed the
				// display is cleared.
				player.setDisplay(holder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				player.setDisplay(null);
			}
		});
		try {
			player.setDataSource(url);
			// prepareAsync returns at once, and onPrepared continues later. If setDataSource
			// throws, the state text shows the failure and the player is never started.
			player.prepareAsync();
		} catch (IOException e) {
			tv_state.setText("视频加载失败");
		}
	}

	private void getComments() {
		requestData(getApplicationContext(), TrafficeAPI.TRAFFIC_COMMENT_URL + "&GUID=" + id + "&StID=0",
				new Messenger(mHandler), API.GET_TRAFFIC_COMMENT, API.GET_TRAFFIC_COMMENT_MESSENGER, TrafficService.class);
	}

	private void zan(String commentID) {
		if (user == null) {
			login();
			return;
		}
		// A like is refused only when the local row for this ID belongs to the same user; a row
		// saved for another user lets the request go.
		if (digPai.idExists(commentID) && user.getUserGUID().equals(digPai.queryForId(commentID).getUserGuid())) {
			Toast.makeText(getApplicationContext(), "您已经赞过了!", Toast.LENGTH_SHORT).show();
			return;
		}
		zanID = commentID;
		requestData(getApplicationContext(), TrafficeAPI.TRAFFIC_COMMENT_ZAN_URL + "&ID=" + commentID + "&StID=0",
				new Messenger(mHandler), API.ADD_TRAFFIC_COMMENT_ZAN, API.ADD_TRAFFIC_COMMENT_ZAN_MESSENGER, TrafficService.class);
	}

	private void sendComment() {
		if (user == null) {
			login();
			return;
		}
		String content = et_comment.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getApplicationContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// For example, replying to comment c1 sends &pid=c1, while a new comment sends an empty
		// &pid=. The name, icon and content are URL-encoded.
		String url = TrafficeAPI.TRAFFIC_COMMENT_REPLAY_URL + "&GUID=" + id + "&pid=" + pid + "&UserGUID="
				+ user.getUserGUID() + "&UserName=" + encode(user.getUserName()) + "&UserLOGO="
				+ encode(user.getUserIcon()) + "&CommentContent=" + encode(content) + "&StID=0";
		requestData(getApplicationContext(), url, new Messenger(mHandler), API.TRAFFIC_COMMENT_REPLAY,
				API.TRAFFIC_COMMENT_REPLAY_MESSENGER, TrafficService.class);
	}

	private static String encode(String s) {
		try {
			// null becomes "", so a missing user name or icon is sent as an empty parameter.
			return s == null ? "" : URLEncoder.encode(s, "utf-8");
		} catch (IOException e) {
			return "";
		}
	}

	private void login() {
		Toast.makeText(getApplicationContext(), "请先登录!", Toast.LENGTH_SHORT).show();
		// Login is opened through the implicit action basePackage + "login"; onResume reads the
		// user again on return.
		startActivity(new Intent(basePackage + "login"));
	}

	@Override
	public void onClick(View v) {
		// Base handling runs for every click; only btn_send also posts.
		super.onClick(v);
		if (v.getId() == R.id.btn_send) {
			sendComment();
		}
	}

	Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case API.GET_TRAFFIC_COMMENT:
				// The list arrives wrapped as element 0 of "list" and replaces comments as a
				// whole.
				comments = (List<TrafficComent>) msg.getData().getParcelableArrayList("list").get(0);
				adapter.setData(comments);
				adapter.notifyDataSetChanged();
				// Expands every group, so replies show without tapping.
				for (int i = 0; i < comments.size(); i++) {
					lv_comment.expandGroup(i);
				}
				break;
			case API.ADD_TRAFFIC_COMMENT_ZAN:
				// Like and comment answers are plain strings compared with "Success".
				if ("Success".equals(msg.obj)) {
					// createOrUpdate keeps one row per comment ID and replaces an older row's
					// user.
					digPai.createOrUpdate(new DigPai(zanID, user.getUserGUID()));
					getComments();
				} else {
					Toast.makeText(getApplicationContext(), "点赞失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case API.TRAFFIC_COMMENT_REPLAY:
				if ("Success".equals(msg.obj)) {
					Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
					et_comment.setText("");
					// Resets the hint and pid so the next post is a new comment, not a reply.
					et_comment.setHint(R.string.traffic_comment_hint);
					pid = "";
					getComments();
				} else {
					Toast.makeText(getApplicationContext(), "评论失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 404:
				Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Frees the player before the base teardown.
		player.release();
		super.onDestroy();
	}
}
