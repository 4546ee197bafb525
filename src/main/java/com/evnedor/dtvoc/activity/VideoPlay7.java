/*
 * Plays one video, whose URL comes from the launching intent, with an IjkMediaPlayer drawn into a
 * TextureView. It adds a controller bar, a seek bar and vertical swipes that change volume or
 * brightness. Playback starts when the TextureView's surface becomes available: a Surface is
 * attached, playVideo sets the source and prepares asynchronously, and onPrepared fills in the
 * duration and starts a one-second progress loop on mHandler (message 2). Message 1 hides the
 * controller three seconds after a tap. The static ScreenSwitchUtils.isPlaying flag gates rotation
 * handling: it is set once playback is prepared or resumed and cleared in onPause.
 */
package com.evnedor.dtvoc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.ScreenSwitchUtils;
import com.evnedor.base.utils.WindowsUtils;
import com.evnedor.dtvoc.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlay7 extends BaseActivity implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback
        ,IMediaPlayer.OnVideoSizeChangedListener
        , IMediaPlayer.OnSeekCompleteListener
        , IMediaPlayer.OnInfoListener
        , TextureView.SurfaceTextureListener{

    private static final String TAG = "MediaPlayerDemo";
    private SurfaceHolder holder;
    private String path = "";

    private FrameLayout fl_frame;
    private IjkMediaPlayer mMediaPlayer;
    private TextView time_start, time_length;
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_FIT_HORIZONTAL = 1;
    private static final int SURFACE_FIT_VERTICAL = 2;
    private static final int SURFACE_FILL = 3;
    private static final int SURFACE_16_9 = 4;
    private static final int SURFACE_4_3 = 5;
    private static final int SURFACE_ORIGINAL = 6;
    private ImageButton start, fangda;
    private LinearLayout ll_mediacontroller;
    private static float RATE_WIDTH_TO_HEIGHT = (float) 16.0 / 9;
    private ScreenSwitchUtils instance;
    private TextView tv_jiexi;

    protected int playerWidth;
    protected int playerHeight;
    private float moveX;
    private float moveY;
    /**
     * Maximum music-stream volume, read once in initView; the volume field below is a working copy
     * of the current level that ACTION_DOWN refreshes and each swipe step moves by one.
     */
    private int yinliang;
    private int volume;
    private AudioManager aManager;
    private ImageView img_yinliang;
    private TextView t_yinliang;
    private TextView t_liangdu;
    /**
     * Window brightness captured at each ACTION_DOWN; a negative value means the window follows
     * the system brightness rather than overriding it.
     */
    private float mBrightness = -0.1f;

    private RelativeLayout l_yinliang;
    private RelativeLayout l_liangdu;
    /**
     * Set by onPause only when a player exists; onResume uses it to restart playback, and
     * doCleanUp uses it to discard the player.
     */
    private boolean isPause = false;

    /**
     * Decoded frame size from onVideoSizeChanged, reset to 0 by doCleanUp; a zero height makes
     * updateTextureViewSizeCenter do nothing.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * True while landscape is requested or reported, so the back key first returns to portrait
     * instead of closing the screen.
     */
    private boolean isState;
    private boolean isFullScreen = false;
    private boolean isOnPause;

    private ViewTreeObserver observer;
    private boolean controllerIsShow = false;

    public String name = "";
    private String logo = "";
    private String videoFlag;

    private String shareFlag = "";
    private float downX;
    private float downY;
    /**
     * Chosen at ACTION_DOWN from the half of the frame that was touched: the right half adjusts
     * volume, the left half brightness.
     */
    private boolean isVol;

    /**
     * True from the start of a seek-bar drag until onSeekComplete; while it is true, message 2
     * neither updates the bar nor reposts itself, so the progress loop stops.
     */
    private boolean isDrag = false;
    private boolean isNews;
    private SeekBar videoBar;
    private TextureView mPreview;
    private Surface surface;
    private View mLoadingView;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 hides the controller; message 2 copies the player position (milliseconds)
            // into the time label and seek bar, then schedules itself again one second later.
            switch (msg.what) {
                case 1:
                    ll_mediacontroller.setVisibility(View.GONE);
                    videoBar.clearFocus();
                    controllerIsShow = false;
                    break;
                case 2:
                    // During a drag the loop ends here without reposting; onSeekComplete restarts
                    // it so the bar does not jump back under the user's finger.
                    if(!isDrag) {
                        time_start.setText(getTimeFromInt(mMediaPlayer.getCurrentPosition()));
                        videoBar.setProgress((int) mMediaPlayer.getCurrentPosition());
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mPreview = (TextureView) findViewById(R.id.surface);
        // Playback is started from onSurfaceTextureAvailable, not from onCreate, because the
        // player needs a surface to render into first.
        mPreview.setSurfaceTextureListener(this);

        initIntent();
        initView();
        instance = ScreenSwitchUtils.init(this);

        WindowsUtils.getWindowSize(this);
        // screenHeight and screenWidth are not declared in this class, so they come from
        // BaseActivity.
        screenHeight = WindowsUtils.height;
        screenWidth = WindowsUtils.width;
    }

    @Override
    protected void handleStatueBar() {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_dianbo_video_view2;
    }

    /**
     * Missing string extras become null; shareFlag keeps its empty default unless the extra is
     * present. The "id" and "type" extras are read later, straight from the intent.
     */
    private void initIntent() {
        Intent intent = getIntent();
        path = intent.getStringExtra("video_url");
        name = intent.getStringExtra("name");
        logo = intent.getStringExtra("logo");
        isNews = intent.getBooleanExtra("isNews", false);
        videoFlag = intent.getStringExtra("video_flag");
        if (intent.hasExtra("shareFlag"))
            shareFlag = intent.getStringExtra("shareFlag");
    }

    private void initView() {

        fl_frame = (FrameLayout) findViewById(R.id.fl_frame);
        l_yinliang = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        l_liangdu = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        img_yinliang = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        t_yinliang = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        t_liangdu = (TextView) findViewById(R.id.geture_tv_bright_percentage);
        //调节音量的部分
        aManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both levels are read once here; the volume gesture re-reads the current level at each
        // touch-down, so changes made elsewhere are picked up.
        yinliang = aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取媒体音量的最大值
        volume = aManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前媒体音量
        // 进度条

        ll_mediacontroller = (LinearLayout) findViewById(R.id.ll_mediacontroller);
        start = (ImageButton) findViewById(R.id.ib_video_play);
        // The play and fullscreen buttons route to onClick with this activity as the listener.
        start.setOnClickListener(this);
        fangda = (ImageButton) findViewById(R.id.ib_video_fullscreen);
        fangda.setOnClickListener(this);
        time_start = (TextView) findViewById(R.id.mediacontroller_time_current);
        time_length = (TextView) findViewById(R.id.mediacontroller_time_total);
        videoBar = (SeekBar) findViewById(R.id.fl_video_progress_bar);
        videoBar.setEnabled(true);
        videoBar.setOnSeekBarChangeListener(this);
        mLoadingView = findViewById(R.id.video_loading);
        tv_jiexi = (TextView) findViewById(R.id.tv_jiexi);


        fl_frame.setOnTouchListener(this);

        // Player size is read once after the first layout, and the listener then removes itself.
        // Until that happens playerWidth and playerHeight are 0. The touch gesture reads the
        // frame's current width, which changes on rotation.
        observer = fl_frame.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                fl_frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                playerWidth = fl_frame.getWidth();
                playerHeight = fl_frame.getHeight();
            }
        });


        if (isNews) {
        }

        // The player has no data source yet; onSurfaceTextureAvailable attaches a surface and then
        // calls playVideo.
        mMediaPlayer = new IjkMediaPlayer();
    }


    private void playVideo() {

        // Clears the stored video size first, so the TextureView transform is not recomputed from
        // the previous video's dimensions.
        doCleanUp();
        try {
            mMediaPlayer.setDataSource(path);
            // Preparation runs in the background; onPrepared is called when it finishes, and
            // onInfo reports buffering in the meantime. Any exception is only logged.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnInfoListener(this);
            // Hardware volume keys then adjust the music stream, the same stream the swipe gesture
            // changes.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isPlaying makes orientation changes and the fullscreen button do nothing until
        // onResume starts playback again.
        ScreenSwitchUtils.isPlaying = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            // Stops the progress loop while in the background. isPause tells onResume to restart
            // the player and the loop.
            mHandler.removeMessages(2);
            isPause = true;
        }
    }

    private void showLoading() {
        // Shown when onInfo reports that buffering has started, and hidden again by hideLoading.
        mLoadingView.setVisibility(View.VISIBLE);
        tv_jiexi.setVisibility(View.GONE);
    }

    //横屏重新设置该页面的大小
    public void fullScreenChange() {
        // Applies isFullScreen to the window. When it is true, FLAG_FULLSCREEN hides the status
        // bar and FLAG_LAYOUT_NO_LIMITS lets content extend under the screen decorations; when it
        // is false, both flags are cleared. onConfigurationChanged sets isFullScreen before
        // calling this method, so that order must be kept.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (!isFullScreen) {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            params.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        tv_jiexi.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only after onPause has paused an existing player; on the first resume after
        // onCreate, starting playback is left to the surface callback. If start throws, isPause
        // stays true.
        if (isPause) {
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                    // Playback runs again: restart the progress loop and re-enable rotation.
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    ScreenSwitchUtils.isPlaying = true;
                }
                isPause = false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Formats milliseconds as minutes and seconds, with minutes unpadded and never folded into
     * hours: 3725000 ms gives minute 62 and second 5, so "62:05". Zero, negative values and
     * anything under one second all give "0:00".
     */
    public static String getTimeFromInt(long num) {
        String time;
        if (num <= 0) {
            time = "0:00";
        } else {
            long minute = num / (1000) / 60;
            long second = num / (1000) % 60;
            String strMinute;
            String strsecond;
            strMinute = String.valueOf(minute);
            if (second >= 10) {
                strsecond = String.valueOf(second);

            } else {
                strsecond = "0" + String.valueOf(second);

            }
            time = strMinute + ":" + strsecond;
        }
        return time;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // instance is made in onCreate, which runs before onStart; it is stopped in onDestroy.
        if (instance != null) {
            instance.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        // Cancels the pending progress tick so it does not read the player after release.
        mHandler.removeMessages(2);
        if (instance != null) {
            instance.stop();
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotations are ignored until playback is marked as playing. Orientations other than
        // landscape and portrait leave the state unchanged but still reapply the previous
        // fullscreen flags.
        if (ScreenSwitchUtils.isPlaying) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isState = true; // 横屏
                setVideoF(true);
                fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_no_fullscreen));
                isFullScreen = true;
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isState = false; // 竖屏
                setVideoF(false);
                fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_fullscreen));
                isFullScreen = false;
            }

            fullScreenChange();
        }
    }

    private void setVideoF(boolean isFullScreen) {
        DisplayMetricsTool.getHeight(this);
        DisplayMetricsTool.getWidth(this);

    }

    private void releaseMediaPlayer() {
        // On success the field is nulled, so later null checks, as in onPause and
        // onStopTrackingTouch, skip the released player.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception e) {
            }
        }

    }

    private void doCleanUp() {
        // Zeroing the size blocks updateTextureViewSizeCenter until onVideoSizeChanged reports the
        // new video.
        mVideoWidth = 0;
        mVideoHeight = 0;
        if (mMediaPlayer != null) {
            // The player is discarded only after the activity has been paused; otherwise the
            // existing instance is reused with a new data source.
            if (isPause) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

    }

    private void showShare() {
        String url;
        // A shareFlag of "1" builds a MediaShares link with the id as GUID; any other value,
        // including the empty default, builds a VodMediaShares link with the id as ID.
        if (shareFlag != null && "1".equals(shareFlag)) {
            url = API.SHARE_URL_PR + "share/MediaShares.aspx?GUID=" + getIntent().getStringExtra("id");
        } else {
            url = API.SHARE_URL_PR + "share/VodMediaShares.aspx?ID=" + getIntent().getStringExtra("id");
        }
        BaseShare baseShare = new BaseShare(this, name, "看电视、听广播、读资讯，尽在" + API.ShareName + "!", url, logo, "99", null);
        baseShare.oneShare();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts from the current window brightness and the point where the
                // finger went down; moves are measured from that point, not from the previous
                // event.
                mBrightness = getWindow().getAttributes().screenBrightness;
                downX = event.getRawX();
                downY = event.getRawY();
                moveY = 0.0f;
                // The raw screen X is compared with half the frame's width to pick the gesture.
                if (downX > fl_frame.getWidth() / 2) {
                    volume = aManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    isVol = true;
                } else {
                    isVol = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every lift toggles the controller, even after a swipe, hides both gesture
                // overlays and restarts the three-second auto-hide timer.
                if(controllerIsShow == false){
                    ll_mediacontroller.setVisibility(View.VISIBLE);
                }else{
                    ll_mediacontroller.setVisibility(View.GONE);
                }
                controllerIsShow = !controllerIsShow;

                l_yinliang.setVisibility(View.GONE);
                l_liangdu.setVisibility(View.GONE);

                videoBar.requestFocus();
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 3000);

                if (isVol) {
                    l_yinliang.setVisibility(View.GONE);
                } else {
                    l_liangdu.setVisibility(View.GONE);
                }
                isVol = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getRawX() - downX;
                moveY = event.getRawY() - downY;
                //判断是声音还是亮度，根据按下的位置可判断
                if (isVol && Math.abs(moveX) < 50 && Math.abs(moveY) > 10) {
                    if (l_yinliang.getVisibility() == View.GONE) {
                        l_yinliang.setVisibility(View.VISIBLE);
                    }
                    if (moveY < 0) {
                        // Each qualifying move event changes the volume by one step, so the speed
                        // of change depends on how often events arrive, not on the distance
                        // dragged; moving up (negative Y) raises it.
                        volume = volume + 1;
                        img_yinliang.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_sound));

                    } else {
                        volume = volume - 1;
                    }
                    // Percentage of the stream maximum, for example 7 of 15 gives 46%. The volume
                    // is clamped to 0–maximum and the label to 0–100.
                    int vol = volume * 100 / yinliang;
                    if (volume <= 0) {
                        volume = 0;
                        vol = 0;
                        img_yinliang.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_mute));
                    } else if (volume > yinliang) {
                        volume = yinliang;
                        vol = 100;
                    }
                    t_yinliang.setText(vol + "%");
                    // Flags of 0 set the level without showing the system volume panel.
                    aManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                } else if (!isVol && Math.abs(moveX) < 50 && Math.abs(moveY) > 10) {
                    if (l_liangdu.getVisibility() == View.GONE) {
                        l_liangdu.setVisibility(View.VISIBLE);
                    }
                    if (mBrightness < 0) {
                        // A negative level (system-controlled) is replaced with 0.5, so the swipe
                        // starts from the middle.
                        if (mBrightness <= 0.00f)
                            mBrightness = 0.50f;
                        if (mBrightness < 0.01f)
                            mBrightness = 0.01f;
                    }
                    WindowManager.LayoutParams lpa = getWindow().getAttributes();
                    // The new level is the start level minus the vertical drag as a fraction of
                    // player height: start 0.5, drag up 120 px in a 600 px player gives 0.5 + 0.2
                    // = 0.7. If playerHeight is still 0, the float division yields an infinity
                    // that the clamp turns into 1.0 or 0.01.
                    lpa.screenBrightness = mBrightness -moveY / playerHeight;
                    if (lpa.screenBrightness > 1.0f) {
                        lpa.screenBrightness = 1.0f;
                    } else if (lpa.screenBrightness < 0.01f) {
                        lpa.screenBrightness = 0.01f;
                    }
                    getWindow().setAttributes(lpa);
                    t_liangdu.setText(((int) (lpa.screenBrightness * 100)) + "%");
                }

                moveY = event.getRawY();

                break;
        }
        // Consuming every event keeps the DOWN, MOVE and UP sequence coming to this listener.
        return true;

    }


    @Override
    public void onClick(View v) {


        super.onClick(v);

        int id = v.getId();
        if (id == R.id.iv_Share) {
            showShare();
        } else if (id == R.id.iv_Comment) {
            // With no "type" extra, or an empty one, the plain comment screen opens; otherwise the
            // video comment screen opens. Both receive the same "id".
            String type = getIntent().getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, VideoCommentActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
            }
        } else if (id == R.id.ib_video_play) {
            // Toggles playback and swaps the button icon to match; isOnPause records a pause made
            // by the user.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                isOnPause = true;
                start.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_zanting));
            } else {
                mMediaPlayer.start();
                isOnPause = false;
                start.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_bofang));
            }
        } else if (id == R.id.ib_video_fullscreen) {
            // Only the requested orientation changes here; the icon swap happens at once, and the
            // window flags and isFullScreen follow when onConfigurationChanged reports the
            // rotation.
            if (ScreenSwitchUtils.isPlaying) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    isState = true;

                    fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_no_fullscreen));

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_fullscreen));
                    isState = false;
                }
            }
        } else if (id == R.id.startErr) {
        }


    }

    // 监听系统按键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait and consumes the key; back in portrait closes the
        // screen. Other keys are reported as unhandled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isState) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_fullscreen));
                isState = false;
                return true;
            } else {

                isState = true;
                finish();
            }
        }
        return false;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the progress loop through the isDrag check in message 2.
        isDrag = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is in milliseconds, because onPrepared sets the bar's maximum to the duration.
        // isDrag stays true until onSeekComplete, which also restarts the loop; with no player it
        // stays true.
        mHandler.removeMessages(2);
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(seekBar.getProgress());
            videoBar.setProgress(seekBar.getProgress());
        }
    }


    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    public void surfaceCreated(SurfaceHolder surfaceholder) {
        Canvas canvas = holder.lockCanvas();
        canvas.drawColor(Color.BLACK);
        holder.unlockCanvasAndPost(canvas);
        if (mMediaPlayer == null) {
            playVideo();
        } else {
            mMediaPlayer.setDisplay(surfaceholder);
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 1000);
            ScreenSwitchUtils.isPlaying = true;
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {

    }

    public void onPrepared(IMediaPlayer mediaplayer) {


        Log.d(TAG, "onPrepared called");
        // The first point at which duration is known: the total-time label and bar range are set,
        // and rotation is enabled through isPlaying.
        hideLoading();
        ScreenSwitchUtils.isPlaying = true;
        time_length.setText(getTimeFromInt(mMediaPlayer.getDuration()));
        // The long duration is cast to int for the SeekBar, which holds about 24 days of
        // milliseconds.
        videoBar.setMax((int) mMediaPlayer.getDuration());

        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    public void onCompletion(IMediaPlayer mediaplayer) {
        Log.d("xf", mediaplayer.getDataSource());
        // Playback ending closes the screen after a short notice.
        Toast.makeText(getApplicationContext(), "视频已播放完毕！", Toast.LENGTH_SHORT).show();
        finish();
    }


    public void onBufferingUpdate(IMediaPlayer arg0, int percent) {
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // Zero sizes are logged and skipped so the transform is never computed from a division by
        // zero.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        // The size is re-read from the player rather than taken from the callback arguments.
        mVideoHeight = mMediaPlayer.getVideoHeight();
        mVideoWidth = mMediaPlayer.getVideoWidth();

        Log.e("info", "onVideoSizeChanged width = " + width + "  height = " + height);

        updateTextureViewSizeCenter();
    }

    /**
     * The TextureView stretches each frame to fill the view. The pre-steps undo that: the scale is
     * applied first, restoring the native size, then the translation centers it; postScale then
     * fits it. Example: a 1080x600 view and a 1280x720 video give sx 0.84 and sy 0.83. The smaller
     * factor, 0.83, is applied about the view center, so the frame becomes about 1067x600 with
     * roughly 6.7 px bars on each side.
     */
    private void updateTextureViewSizeCenter() {
        if (mVideoHeight == 0 ) {
            return;
        }
        float sx = (float) mPreview.getWidth() / (float) mVideoWidth;
        float sy = (float) mPreview.getHeight() / (float) mVideoHeight;


        Log.e("info", "mPreview w = " + mPreview.getWidth() + " h = " + mPreview.getHeight());
        Matrix matrix = new Matrix();

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mPreview.getWidth() - mVideoWidth) / 2, (mPreview.getHeight() - mVideoHeight) / 2);
        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale((float) mVideoWidth / mPreview.getWidth(), (float) mVideoHeight / mPreview.getHeight());
        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view的一边不相等，则留下空隙
        if (sx >= sy) {
            matrix.postScale(sy, sy, mPreview.getWidth() / 2,  mPreview.getHeight()  / 2);
        } else {
            matrix.postScale(sx, sx, mPreview.getWidth() / 2,  mPreview.getHeight()  / 2);
        }

        mPreview.setTransform(matrix);
        mPreview.postInvalidate();

    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        isDrag = false;
        // Restarts the progress loop that stopped while dragging.
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.e("setOnInfoListener",""+what);
        // Buffering start shows the loading view; buffering end, rendering start and code 10002
        // hide it. Returning false reports the event as not consumed.
        switch (what){


            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                showLoading();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                hideLoading();
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                hideLoading();
                break;
            case 10002:
                hideLoading();
                break;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The surface is attached before prepare so decoded frames have a target. A surface that
        // comes back after onSurfaceTextureDestroyed gets a new player.
        if (mMediaPlayer == null) {
            mMediaPlayer = new IjkMediaPlayer();
        }
        // The Surface is kept in a field so onSurfaceTextureDestroyed can release it.
        surface = new Surface(surfaceTexture);
        mMediaPlayer.setSurface(surface);
        playVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        // A view resize, such as after rotation, refits the video to the new view bounds using the
        // stored size.
        updateTextureViewSizeCenter();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is fully torn down with the surface; any failure is ignored, so the surface
        // release below still runs.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
        }
        // The surface made for the player goes with it; returning true lets the TextureView
        // release the SurfaceTexture.
        surface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
