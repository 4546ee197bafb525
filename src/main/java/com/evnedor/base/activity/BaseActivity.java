/*
 * Base screen that subclasses extend. onCreate looks up a presenter by the subclass's simple class
 * name, records the screen size, joins the ExitApplication list, locks portrait, registers with
 * EventBus, sets an optional layout and styles the status bar, and onDestroy undoes these steps.
 * Lifecycle callbacks go to the presenter only when one was found, and each MessageEvent is routed
 * to empty hooks that subclasses override, by class-name match and by flag.
 */
package com.evnedor.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.application.ExitApplication;
import com.evnedor.base.baselibrary.R;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.immersionbar.ImmersionBar;
import com.evnedor.base.presenter.BaseActivityPresenter;
import com.evnedor.base.presenter.PresenterMannager;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义父类Activity 1,Activity创建基础类的基础工作
 *
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_title;
    public int screenWidth, screenHeight;
    public DataBaseHelper dataHelper;
    /**
     * Package name plus a trailing dot, filled in onCreate; it stays empty before that.
     */
    public String basePackage = "";
    protected ImmersionBar mImmersionBar;
    private BaseActivityPresenter baseActivityPresenter;
    //注册title组件
    public void initeTitle() {
        // Call after setContentView with a layout holding title_bar_back and title_bar_center;
        // otherwise findViewById returns null and setting the listener fails.
        initeTitleView();
        initeListener();
    }

    private void initeTitleView() {
        iv_left = (ImageView) findViewById(R.id.title_bar_back);
        tv_title = (TextView) findViewById(R.id.title_bar_center);
    }

    private void initeListener() {
        iv_left.setOnClickListener(this);
    }

    //页面统一请求方法
    public <T> void requestData(Context context, String url, Messenger messenger, int flag, String messengerKey, Class<T> clazz) {
        //通知服务
        Intent intent = new Intent(context, clazz);
        // The started service reads the flag under "api", the messenger under the caller-chosen
        // key and the address under "url"; clazz must name a Service for startService to reach it.
        intent.putExtra("api", flag);
        intent.putExtra(messengerKey, messenger);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    //统一的设置页面title的方法
    public void setTitle(final String title) {
        // A null title keeps the current text; tv_title is only set by initeTitle, so that must
        // run first.
        if (title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_back) {
            clickBack();
        }
    }

    public void clickBack() {
        // This activity was added to ExitApplication in onCreate, so a size of 1 or less is taken
        // as it being the last screen, and an activity with the action package name plus ".home"
        // is started before finishing.
        if (ExitApplication.getInstance().size() <= 1) {
            startActivity(new Intent(getPackageName() + ".home"));
        }
        finish();
    }

    //获取数据库
    public DataBaseHelper getHelper() {
        // Lazily taken from ORMLite's reference-counted helper manager; onDestroy releases it only
        // when this method ran, keeping the count balanced.
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(
                    BaseActivity.this, DataBaseHelper.class);
        }
        return dataHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clazzName = getClass().getSimpleName();
        // Presenters are keyed by simple class name, so a subclass named MainActivity gets the
        // entry stored under "MainActivity"; a non-null entry of another type fails the cast.
        baseActivityPresenter = (BaseActivityPresenter) PresenterMannager.getInstance().getPresenter(clazzName);
        if (baseActivityPresenter != null) {
            // The presenter's inite and onCreate run before this class sets the layout below.
            baseActivityPresenter.inite(this);
            baseActivityPresenter.onCreate();
        }

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Add to queue
        ExitApplication.getInstance().addActivity(this);

        // 锁定为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        basePackage = getPackageName() + ".";

        //注册EventBus
        EventBus.getDefault().register(this);
        if (getContentViewLayoutId() != 0) {
            setContentView(getContentViewLayoutId());
        }
        // Runs last in onCreate, after the layout is set; subclasses may override it to change or
        // skip the status bar styling.
        handleStatueBar();
    }

    protected void handleStatueBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white);
        mImmersionBar.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics sessions need onResume and onPause paired per activity.
        MobclickAgent.onResume(this);
        if (baseActivityPresenter != null) {
            baseActivityPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (baseActivityPresenter != null) {
            baseActivityPresenter.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (ExitApplication.getInstance().size() <= 1) {
            startActivity(new Intent(getPackageName() + ".home"));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in the reverse order of onCreate: presenter, status bar, EventBus, the
        // ExitApplication list, the database helper, and then super.
        if (baseActivityPresenter != null) {
            baseActivityPresenter.onDestroy();
        }
        baseActivityPresenter = null;

        if (mImmersionBar != null)
            mImmersionBar.destroy();
        // Matches the register call in onCreate; EventBus would otherwise keep a reference to this
        // finished activity.
        EventBus.getDefault().unregister(this);
        ExitApplication.getInstance().remove(this);
        if (dataHelper != null) {
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }
        super.onDestroy();
    }

    // 0: the subclass sets its own content view
    protected int getContentViewLayoutId() {
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(MessageEvent messageEvent) {

        if (messageEvent != null){
            // The name-matched hooks run only when the event names this subclass's simple class
            // name.
            if (messageEvent.compareClazzName(getClass().getSimpleName())){
                Object obj = messageEvent.getObj();
                HashMap<String , Object> objMap = messageEvent.getObjMap();
                if (obj != null){
                    getObjFromMessageEventWhenClassNameMatch(obj);
                }
                if (objMap != null){
                    getMapFromMessageEventWhenClassNameMatch(objMap);
                }
            }
        }


        // Flag hooks run for every event regardless of the name check; an event with flag 3 and a
        // non-null obj calls getObjFromMessageEventWithFlag(3, obj) and then
        // handleMessageEventWithFlag(3), while flag 0 skips the last call.
        if (messageEvent.getObj() != null){
            getObjFromMessageEventWithFlag(messageEvent.getFlag(),messageEvent.getObj());
        }

        if (messageEvent.getObjMap() != null){
            getMapFromMessageEventWithFlag(messageEvent.getFlag(),messageEvent.getObjMap());
        }

        if (messageEvent != null ){
            if (messageEvent.getFlag() > 0){
                handleMessageEventWithFlag(messageEvent.getFlag());
            }
        }


    }

    /**
     * 处理接收到的event 通过Flag
     * @param eventFlag
     */
    protected void handleMessageEventWithFlag(int eventFlag) {
        //处理接收到的event 通过Flag
    }

    /**
     * 处理接收到的event 通过Flag 传回来一个map
     * @param eventFlag
     */
    protected void getMapFromMessageEventWithFlag(int eventFlag,HashMap<String , Object> objMap) {
        //处理接收到的event 通过Flag
    }

    /**
     * 处理接收到的event 通过Flag 传回来一个obj
     * @param eventFlag
     */
    protected void getObjFromMessageEventWithFlag(int eventFlag,Object obj) {
        //处理接收到的event 通过Flag
    }

    /**
     * 处理接收到的event 通过product的类名
     * @param objMap
     */
    public void getMapFromMessageEventWhenClassNameMatch(HashMap<String , Object> objMap) {
        //处理接收到的event 通过product的类名 传回来一个map
    }

    /**
     * 处理接收到的event 通过product的类名
     * @param obj
     */
    public void getObjFromMessageEventWhenClassNameMatch(Object obj) {
        //处理接收到的event 通过product的类名 传回来一个obj
    }



}
