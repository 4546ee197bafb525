/*
 * Plays the video URL from the launching intent with an IjkMediaPlayer that draws into a
 * TextureView, and surrounds it with gesture, seek-bar and orientation controls. Playback starts
 * once the TextureView's surface is available: the player gets that surface, receives the data
 * source and prepares asynchronously. onPrepared then starts a Handler loop (message 2) that
 * refreshes the elapsed time and seek bar every second, and a drag or seek suspends it. Touches on
 * the video frame change volume (right half) or window brightness (left half) and toggle the
 * controller bar, which message 1 hides again three seconds later. The fullscreen button, the back
 * key and rotation move between portrait and landscape, gated by the static
 * ScreenSwitchUtils.isPlaying flag, which is set when the surface appears or playback is prepared
 * and cleared when the surface is destroyed.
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

/**
 * Implements the player, seek bar, touch and surface callbacks itself, so every listener call
 * arrives on one of the overrides below and they all share the fields declared here.
 */
@SuppressWarnings("deprecation")
public class VideoPlay6 extends BaseActivity implements
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener,
        SurfaceHolder.Callback,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnInfoListener, TextureView.SurfaceTextureListener{

    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_FIT_HORIZONTAL = 1;
    private static final int SURFACE_FIT_VERTICAL = 2;
    private static final int SURFACE_FILL = 3;
    private static final int SURFACE_16_9 = 4;
    private static final int SURFACE_4_3 = 5;
    private static final int SURFACE_ORIGINAL = 6;

    private static final String TAG = "MediaPlayerDemo";
    private static float RATE_WIDTH_TO_HEIGHT = 16f / 9f;

    /**
     * Video frame size reported by the player; updateTextureViewSizeCenter does nothing while the
     * height is 0.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private IjkMediaPlayer mMediaPlayer;
    private View mLoadingView;
    private TextureView mPreview;
    private SurfaceHolder holder;
    /**
     * Stream URL from the "video_url" extra, handed to setDataSource only on the first playVideo
     * call.
     */
    private String path = "";
    public String name = "";
    private String logo = "";
    private ImageButton start;
    private SeekBar videoBar;
    private TextView time_start;
    private TextView time_length;
    private ImageButton fangda;
    private LinearLayout ll_mediacontroller;
    // 是否处于横屏全屏状态
    private boolean isState;
    private FrameLayout fl_frame;
    private TextView tv_jiexi;
    private LinearLayout il_head;
    private LinearLayout ll_body;
    private LinearLayout line_2;
    private LinearLayout ll_foots;
    private ImageView video_back;

    private RelativeLayout l_yinliang;
    private RelativeLayout l_liangdu;
    private TextView t_yinliang;
    private TextView t_liangdu;
    private ImageView img_yinliang;
    private AudioManager aManager;
    private float moveX;
    /**
     * Current music-stream index in 0..yinliang; it is re-read from AudioManager at each
     * touch-down on the right half and stepped by one per qualifying move.
     */
    private int volume;
    /**
     * Maximum music-stream index, read once in initView; it is the divisor for the percentage and
     * the upper clamp for volume.
     */
    private int yinliang;
    private float moveY;
    private float downX;
    private float downY;
    /**
     * Window brightness captured at touch-down; a negative value means the window follows the
     * system setting, and the move handler then starts from 0.5.
     */
    private float mBrightness = -0.1f;
    /**
     * 是否暂停
     */
    private boolean isPause = false;
    /**
     * Set only by onConfigurationChanged and read by fullScreenChange to choose between setting
     * and clearing the window fullscreen flags; isState tracks landscape for the button and back
     * key.
     */
    private boolean isFullScreen = false;

    /**
     * Toggled on each touch-up; message 1 resets it to false when it auto-hides the controller.
     */
    private boolean controllerIsShow = false;
    /**
     * When equal to "1", showShare builds the GUID-keyed share link, otherwise the ID-keyed one.
     */
    private String shareFlag = "";

    /**
     * When true, the header and footer stay hidden, including after a rotation back to portrait.
     */
    private boolean isNews;
    private String videoFlag;

    /**
     * videoView高度
     */
    protected int playerHeight;
    /**
     * videoView宽度
     */
    protected int playerWidth;

    private ViewTreeObserver observer;

    private ScreenSwitchUtils instance;
    /**
     * True from the start of a seek-bar drag until the player reports the seek complete; while
     * set, message 2 neither updates the bar nor reschedules itself.
     */
    private  boolean isDrag = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // 让屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mPreview = (TextureView) findViewById(R.id.surface);
        mPreview.setSurfaceTextureListener(this);

        initeTitle();
        initIntent();
        setTitle(name + "");
        initView();

        instance = ScreenSwitchUtils.init(this);
        // 获取屏幕的数值
        WindowsUtils.getWindowSize(this);

        // screenHeight and screenWidth take the size that WindowsUtils.getWindowSize just stored
        // in its static fields, so that call must come first.
        screenHeight = WindowsUtils.height;
        screenWidth = WindowsUtils.width;

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_dianbo_video_view3;
    }

    @SuppressWarnings({"static-access"})
    private void initIntent() {
        // Any missing string extra leaves its field null; shareFlag alone keeps its empty default
        // when the extra is absent.
        Intent intent = this.getIntent();
        path = intent.getStringExtra("video_url");
        name = intent.getStringExtra("name");
        logo = intent.getStringExtra("logo");
        isNews = intent.getBooleanExtra("isNews", false);
        videoFlag = intent.getStringExtra("video_flag");

        if (intent.hasExtra("shareFlag")) {
            shareFlag = intent.getStringExtra("shareFlag");
        }

    }

    @Override
    protected void handleStatueBar() {
    }

    private void initView() {

        fl_frame = (FrameLayout) findViewById(R.id.fl_frame);

        setVideoF(false);

        video_back = (ImageView) findViewById(R.id.video_back);
        // The back arrow finishes the screen directly, without the landscape-to-portrait step the
        // back key takes.
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        l_yinliang = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        l_liangdu = (RelativeLayout) findViewById(R.id.gesture_bright_layout);

        img_yinliang = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        t_yinliang = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        t_liangdu = (TextView) findViewById(R.id.geture_tv_bright_percentage);

        aManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        yinliang = aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = aManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        ll_mediacontroller = (LinearLayout) findViewById(R.id.ll_mediacontroller);

        start = (ImageButton) findViewById(R.id.ib_video_play);
        // The play, fullscreen, comment and share buttons all go to onClick, which dispatches on
        // the view id.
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

        findViewById(R.id.iv_Comment).setOnClickListener(this);
        findViewById(R.id.iv_Share).setOnClickListener(this);

        il_head = (LinearLayout) findViewById(R.id.il_head);
        ll_body = (LinearLayout) findViewById(R.id.ll_body);
        line_2 = (LinearLayout) findViewById(R.id.line_2);
        ll_foots = (LinearLayout) findViewById(R.id.ll_foots);

        // All gestures go through onTouch, which returns true for every event, so the frame keeps
        // receiving the whole gesture after touch-down.
        fl_frame.setOnTouchListener(this);

        observer = fl_frame.getViewTreeObserver();
        // This listener removes itself after the first layout, so playerWidth and playerHeight
        // keep the size measured then and are not refreshed after rotation. Before that first
        // layout both are 0, and the brightness gesture below depends on playerHeight.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 视频播放区域宽高,只能获得一次
                fl_frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取视频画面的宽高
                playerWidth = fl_frame.getWidth();
                playerHeight = fl_frame.getHeight();
            }
        });

        // News mode hides the header and footer from the start.
        if (isNews) {
            il_head.setVisibility(View.GONE);
            ll_foots.setVisibility(View.GONE);
        }

        // Created here but only configured and prepared in playVideo, once the TextureView surface
        // exists.
        mMediaPlayer = new IjkMediaPlayer();
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        try {
            // Does nothing while already playing. A paused player (isPause set by the button or by
            // surface loss) is resumed and the progress loop restarted; otherwise this is the
            // first start, so the source is set and preparation begins, and onPrepared continues
            // the flow.
            if (!mMediaPlayer.isPlaying()) {
                if (isPause) {
                    isPause = false;
                    mMediaPlayer.start();
                    mHandler.sendEmptyMessage(2);
                } else {
                    // Exceptions from these calls land in the catch below and are only logged,
                    // leaving the player unprepared.
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnBufferingUpdateListener(this);
                    mMediaPlayer.setOnPreparedListener(this);
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnPreparedListener(this);
                    mMediaPlayer.setOnVideoSizeChangedListener(this);
                    mMediaPlayer.setOnSeekCompleteListener(this);
                    mMediaPlayer.setOnInfoListener(this);
                    // Lets the hardware volume keys adjust the music stream, the same stream the
                    // swipe gesture changes.
                    setVolumeControlStream(AudioManager.STREAM_MUSIC);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Shows the spinner and hides the tv_jiexi text; hideLoading hides both.
     */
    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        tv_jiexi.setVisibility(View.GONE);
    }

    /**
     * Reads isFullScreen, so callers must update that field first, as onConfigurationChanged does.
     * FLAG_LAYOUT_NO_LIMITS is added and cleared together with FLAG_FULLSCREEN.
     */
    public void fullScreenChange() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (!isFullScreen) {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;// 清除全屏状态
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;// 设置全屏状态
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        tv_jiexi.setVisibility(View.GONE);
    }

    /**
     * 毫秒转为 分:秒 格式
     */
    public static String getTimeFromInt(long time) {
        // Example: 125000 ms gives 2 minutes 5 seconds, shown as "2:05"; zero or negative input
        // short-circuits to "0:00", and anything under a second also yields "0:00". Minutes never
        // roll into hours, so 3725000 ms shows "62:05".
        if (time <= 0) {
            return "0:00";
        } else {
            long minute = time / 1000 / 60;
            long second = time / 1000 % 60;
            return String.valueOf(minute) + ":"
                    + (second >= 10 ? String.valueOf(second) : "0" + String.valueOf(second));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (instance != null)
            instance.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release and message removal both run on the main thread, so no pending progress tick can
        // run afterwards and read the now-null player.
        releaseMediaPlayer();
        // 清空消息
        mHandler.removeMessages(2);

        if (instance != null)
            instance.stop();
    }

    // 横竖屏切换
    @SuppressLint("InlinedApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Layout changes apply only while ScreenSwitchUtils.isPlaying is set; otherwise a rotation
        // leaves the views and window flags untouched.
        if (ScreenSwitchUtils.isPlaying) {

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                il_head.setVisibility(View.GONE);
                ll_foots.setVisibility(View.GONE);
                ll_body.setVisibility(View.GONE);
                line_2.setVisibility(View.GONE);
                isState = true;
                setVideoF(true);
                fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_no_fullscreen));
                isFullScreen = true;
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ll_body.setVisibility(View.VISIBLE);
                // In portrait the body and divider always return, but the header and footer only
                // outside news mode.
                if (isNews) {
                    il_head.setVisibility(View.GONE);
                    ll_foots.setVisibility(View.GONE);
                } else {
                    il_head.setVisibility(View.VISIBLE);
                    ll_foots.setVisibility(View.VISIBLE);
                }
                line_2.setVisibility(View.VISIBLE);
                isState = false;
                setVideoF(false);
                fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_fullscreen));
                isFullScreen = false;

            }
            // Runs after isFullScreen is updated; for an orientation that is neither landscape nor
            // portrait it reapplies the previous flags.
            fullScreenChange();
        }
    }

    private void setVideoF(boolean isFullScreen) {
        DisplayMetricsTool.getHeight(this);
        DisplayMetricsTool.getWidth(this);

    }

    /**
     * 释放播放器
     */
    private void releaseMediaPlayer() {
        // Pauses before releasing; an exception from either call is swallowed, and the field is
        // nulled only when both succeed.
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
        mVideoWidth = 0;
        mVideoHeight = 0;
        if (mMediaPlayer != null) {
            if (isPause) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

        }
    }

    /**
     * 分享
     */
    private void showShare() {
        String url;

        // Both links append the intent's "id" extra; the flag "1" picks the GUID-keyed page, and
        // any other value picks the ID-keyed one.
        if (shareFlag != null && "1".equals(shareFlag)) {
            url = API.SHARE_URL_PR + "share/MediaShares.aspx?GUID=" + getIntent().getStringExtra("id");
        } else {
            url = API.SHARE_URL_PR + "share/VodMediaShares.aspx?ID=" + getIntent().getStringExtra("id");
        }

        BaseShare share = new BaseShare(this, name,
                "看电视、听广播、读资讯，尽在" + API.ShareName + "!", url, logo, "99", null);
        share.oneShare();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Captured at gesture start so each move computes an absolute level from this base
                // plus the total drag instead of accumulating steps.
                mBrightness = getWindow().getAttributes().screenBrightness;

                downX = event.getRawX();
                downY = event.getRawY();

                moveY = 0f;

                // The side of the first touch fixes the gesture type for the whole drag: raw X
                // past half the frame width means volume, otherwise brightness.
                if (downX > fl_frame.getWidth() / 2) {

                    volume = aManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    isVol = true;

                } else {
                    isVol = false;
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // Offsets are measured from the down point each time, so moveY is the total
                // vertical drag so far; a move counts only when it is mostly vertical (under 50 px
                // sideways, over 10 px up or down).
                moveX = event.getRawX() - downX;
                moveY = event.getRawY() - downY;

                if (isVol && Math.abs(moveX) < 50f && Math.abs(moveY) > 10f) {

                    if (l_yinliang.getVisibility() == View.GONE) {
                        l_yinliang.setVisibility(View.VISIBLE);
                    }

                    // An upward drag (negative moveY) raises the index by one per move event and a
                    // downward drag lowers it by one, so the step depends on how many move events
                    // arrive, not on the distance.
                    if (moveY < 0) {
                        volume++;
                        img_yinliang.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_sound));
                    } else {
                        volume--;
                    }

                    // Example: with a maximum of 15 and volume 9 this shows 60%. The volume is
                    // clamped to 0..maximum, so the percentage stays within 0..100.
                    int percentage = (volume * 100) / yinliang;

                    if (volume <= 0) {
                        volume = 0;
                        percentage = 0;

                        img_yinliang.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_mute));

                    } else if (volume > yinliang) {
                        volume = yinliang;
                        percentage = 100;
                    }

                    t_yinliang.setText(percentage + "%");
                    aManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

                } else if (!isVol && Math.abs(moveX) < 50f && Math.abs(moveY) > 10f) {

                    if (l_liangdu.getVisibility() == View.GONE) {
                        l_liangdu.setVisibility(View.VISIBLE);
                    }

                    // getAttributes().screenBrightness is negative when the window follows the
                    // system setting, and the gesture then starts from a mid level of 0.5.
                    if (mBrightness < 0) {
                        if (mBrightness <= 0.00f)
                            mBrightness = 0.50f;
                        if (mBrightness < 0.01f)
                            mBrightness = 0.01f;
                    }
                    WindowManager.LayoutParams lpa = getWindow().getAttributes();
                    // Dragging the full player height changes brightness by 1.0. Example: base
                    // 0.5, playerHeight 800, drag 200 px up (moveY -200) gives 0.5 + 0.25 = 0.75,
                    // shown as 75%.
                    lpa.screenBrightness = mBrightness - moveY / playerHeight;

                    // Keeps the window brightness within 0.01..1.0, so it never reaches 0.
                    if (lpa.screenBrightness > 1.0f)
                        lpa.screenBrightness = 1.0f;
                    else if (lpa.screenBrightness < 0.01f)
                        lpa.screenBrightness = 0.01f;

                    getWindow().setAttributes(lpa);
                    t_liangdu.setText((int) (lpa.screenBrightness * 100) + "%");
                }

                moveY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:

                // Every touch-up toggles the controller bar, including at the end of a volume or
                // brightness swipe, and then restarts the three-second auto-hide by removing any
                // pending message 1 before posting a new one.
                if (controllerIsShow) {
                    ll_mediacontroller.setVisibility(View.GONE);

                } else {
                    ll_mediacontroller.setVisibility(View.VISIBLE);
                }

                controllerIsShow = !controllerIsShow;

                video_back.setVisibility(View.VISIBLE);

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

                // Cleared so the next gesture picks its side again at touch-down.
                isVol = false;

                break;

        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_Share) {

            showShare();

        } else if (id == R.id.iv_Comment) {

            // Without a "type" extra the generic comment screen opens, otherwise the video comment
            // screen; both receive the same "id" extra.
            String type = getIntent().getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                Intent intent = new Intent(VideoPlay6.this, CommentActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
            } else {
                Intent intent = new Intent(VideoPlay6.this, VideoCommentActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);

            }

        } else if (id == R.id.ib_video_play) {
            // Toggles pause and start; isPause marks a user pause so that playVideo resumes
            // instead of re-preparing when the surface returns.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                isPause = true;
                start.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_zanting));
            } else {
                mMediaPlayer.start();
                isPause = false;
                start.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_bofang));
            }

        } else if (id == R.id.ib_video_fullscreen) {

            // Only acts while ScreenSwitchUtils.isPlaying is set; besides requesting the
            // orientation it switches the layouts, icon and isState at once.
            if (ScreenSwitchUtils.isPlaying) {

                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    il_head.setVisibility(View.GONE);
                    ll_body.setVisibility(View.GONE);
                    line_2.setVisibility(View.GONE);
                    ll_foots.setVisibility(View.GONE);

                    isState = true;

                    fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_no_fullscreen));

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_fullscreen));

                    il_head.setVisibility(View.VISIBLE);
                    ll_body.setVisibility(View.VISIBLE);
                    line_2.setVisibility(View.VISIBLE);
                    ll_foots.setVisibility(View.VISIBLE);

                    isState = false;

                }

            }
        } else if (id == R.id.startErr) {
        }
    }

    /**
     * Main-thread handler for two messages: 1 hides the controller and back button after the
     * touch-up delay, and 2 is the self-rescheduling one-second progress tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ll_mediacontroller.setVisibility(View.GONE);
                    video_back.setVisibility(View.GONE);
                    videoBar.clearFocus();
                    controllerIsShow = false;
                    break;
                case 2:
                    if (!isDrag) {
                        // Position is in milliseconds, matching the bar maximum set from
                        // getDuration in onPrepared, so the bar value maps directly to a seek
                        // target.
                        time_start.setText(getTimeFromInt(mMediaPlayer.getCurrentPosition()));
                        videoBar.setProgress((int) mMediaPlayer.getCurrentPosition());
                        // The tick re-posts itself only when not dragging; once it has stopped, it
                        // restarts only from onSeekComplete, onPrepared, surfaceCreated or
                        // playVideo's resume branch.
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    }

                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape (isState) the back key returns to portrait and is consumed; otherwise it
        // finishes the activity and still returns false, as do all other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isState) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                fangda.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_bt_fullscreen));

                il_head.setVisibility(View.VISIBLE);
                ll_body.setVisibility(View.VISIBLE);
                line_2.setVisibility(View.VISIBLE);
                ll_foots.setVisibility(View.VISIBLE);

                isState = false;

                return true;
            }

            isState = true;

            finish();
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isDrag = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Drops any pending tick before seeking; the loop resumes when onSeekComplete clears
        // isDrag and posts message 2.
        mHandler.removeMessages(2);
        if (mMediaPlayer != null) {
            // The bar value is a millisecond position, so it goes to seekTo unchanged.
            mMediaPlayer.seekTo(seekBar.getProgress());
            videoBar.setProgress(seekBar.getProgress());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Canvas canvas = holder.lockCanvas();
        canvas.drawColor(Color.BLACK);
        holder.unlockCanvasAndPost(canvas);
        if (mMediaPlayer == null)
            playVideo();
        else {
            mMediaPlayer.setDisplay(surfaceHolder);
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 1000);
            ScreenSwitchUtils.isPlaying = true;
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    // 加载准备
    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d(TAG, "onPrepared called");
        hideLoading();

        // Marks playback ready for the orientation gates, then shows the duration and starts the
        // progress loop after a one-second delay.
        ScreenSwitchUtils.isPlaying = true;

        time_length.setText(getTimeFromInt(mMediaPlayer.getDuration()));
        // getDuration returns milliseconds as a long; the int cast keeps only durations below
        // about 24.8 days exact.
        videoBar.setMax((int) mMediaPlayer.getDuration());
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 1000);

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.d("xf", mp.getDataSource());
        // Every completion shows a finished toast and closes the screen.
        Toast.makeText(getApplicationContext(), "视频已播放完毕！", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

        // Zero sizes are ignored so the transform never divides by a zero video size.
        if (width == 0 || height == 0) {
            return;
        }

        mVideoHeight = mMediaPlayer.getVideoHeight();
        mVideoWidth = mMediaPlayer.getVideoWidth();
        updateTextureViewSizeCenter();
    }

    /**
     * Keeps the video's aspect ratio inside mPreview, centered with bars. The pre-operations apply
     * in reverse order, so the scale-back runs before the centering shift. Example: a 1080x1080
     * view with 1920x1080 video gives sx 0.5625 and sy 1.0; the stretched frame is scaled back to
     * 1920x1080, shifted by -420 px to center it, then scaled by the smaller 0.5625 around the
     * view center, giving 1080x607.5 with bars above and below.
     */
    private void updateTextureViewSizeCenter() {

        if (mVideoHeight != 0) {

            // Factors that would make the video exactly fit the view's width (sx) or height (sy);
            // using the smaller one keeps the whole frame visible.
            float sx = (float) mPreview.getWidth() / (float) mVideoWidth;
            float sy = (float) mPreview.getHeight() / (float) mVideoHeight;
            Log.e("info", "mPreview w = " + mPreview.getWidth() + " h = " + mPreview.getHeight());
            Matrix matrix = new Matrix();
            //第1步:把视频区移动到View区,使两者中心点重合.
            matrix.preTranslate((mPreview.getWidth() - mVideoWidth) / 2, (mPreview.getHeight() - mVideoHeight) / 2);
            //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
            matrix.preScale(mVideoWidth / (float) mPreview.getWidth(), mVideoHeight / (float) mPreview.getHeight());
            //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view的一边不相等，则留下空隙
            if (sx >= sy) {
                matrix.postScale(sy, sy, mPreview.getWidth() / 2, mPreview.getHeight() / 2);
            } else {
                matrix.postScale(sx, sx, mPreview.getWidth() / 2, mPreview.getHeight() / 2);
            }
            mPreview.setTransform(matrix);

            mPreview.postInvalidate();
        }

    }



    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // Ends a drag by clearing isDrag and restarting the progress loop that onStopTrackingTouch
        // stopped.
        isDrag = false;
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.e("setOnInfoListener", "" + what);
        // Only buffering start shows the loading view; rendering start, buffering end and the
        // numeric code 10002 all hide it.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                hideLoading();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                showLoading();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                hideLoading();
                break;
            case 10002:
                hideLoading();
                break;


        }
        return false;
    }

    /**
     * True when the current touch began on the right half, selecting the volume gesture; set at
     * touch-down and cleared at touch-up.
     */
    private boolean isVol;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the texture in a Surface for the player, then starts or resumes playback; this is
        // how playVideo is reached, both at first and after the surface was destroyed and
        // recreated.
        mMediaPlayer.setSurface(new Surface(surface));
        ScreenSwitchUtils.isPlaying = true;
        playVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Reapplies the aspect-ratio transform when the view resizes, since the matrix depends on
        // the view size.
        updateTextureViewSizeCenter();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {

            // Losing the surface pauses playback and sets isPause, so the next
            // onSurfaceTextureAvailable resumes through playVideo instead of setting the data
            // source again.
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                ScreenSwitchUtils.isPlaying = false;
                isPause = true;
            }
        } catch (Exception e) {

        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
