/*
 * Base FragmentActivity in the same role as BaseActivity. onCreate registers with EventBus,
 * records the screen size, joins the ExitApplication list, locks portrait, sets an optional layout
 * and styles the status bar, and onDestroy reverses this after calling super first. A presenter
 * receives lifecycle callbacks when its field is non-null, with its inite and onCreate calls
 * coming before the layout is set. Back navigation starts the home action when this is the last
 * tracked activity, and each MessageEvent is routed to overridable hooks by class name and by
 * flag.
 */
package com.evnedor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.application.ExitApplication;
import com.evnedor.base.baselibrary.R;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.immersionbar.ImmersionBar;
import com.evnedor.base.presenter.BaseFragmentActivityPresenter;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract though it declares no abstract methods, so only subclasses can be instantiated.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_title;
    Animation shake;
    public int screenWidth, screenHeight;
    public DataBaseHelper dataHelper;
    /**
     * Package name plus a trailing dot, set in onCreate.
     */
    public String basePackage = "";
    protected ImmersionBar mImmersionBar;
    private BaseFragmentActivityPresenter presenter;
    public void initeTitle() {
        // Call after setContentView; the title views are looked up by the title_bar_back and
        // title_bar_center ids, and setTitle uses the one found here.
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


    public <T> void requestData(Context context, String url, Messenger messenger, int flag, String messengerKey, Class<T> clazz) {
        //通知服务
        Intent intent = new Intent(context,
                clazz);
        // The service finds the flag under "api", the messenger under messengerKey and the address
        // under "url".
        intent.putExtra("api", flag);
        intent.putExtra(messengerKey, messenger);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    public void setTitle(final String title) {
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

    @Override
    public void onBackPressed() {
        // This activity joined ExitApplication in onCreate, so a size of 1 or less is taken as the
        // last screen, and the home action is started before the default back handling finishes
        // it.
        if (ExitApplication.getInstance().size() <= 1) {
            startActivity(new Intent(getPackageName() + ".home"));
        }
        super.onBackPressed();
    }

    public void clickBack() {
        // Same home check as onBackPressed, but this finishes directly rather than through the
        // default back handling.
        if (ExitApplication.getInstance().size() <= 1) {
            startActivity(new Intent(getPackageName() + ".home"));
        }
        finish();
    }

    public DataBaseHelper getHelper() {
        // ORMLite's manager counts references; the one taken here is released in onDestroy.
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(
                    BaseFragmentActivity.this, DataBaseHelper.class);
        }
        return dataHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first here, whereas BaseActivity registers after its presenter setup; the
        // unregister in onDestroy keeps the pair balanced.
        EventBus.getDefault().register(this);

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Add to queue
        ExitApplication.getInstance().addActivity(this);

        // 锁定为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        basePackage = getPackageName() + ".";
        // The presenter is set up before setContentView, so its onCreate runs without this class's
        // layout.
        if (presenter != null){
            presenter.inite(this);
            presenter.onCreate();
        }
        if (getContentViewLayoutId() != 0) {
            setContentView(getContentViewLayoutId());
        }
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
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first here; EventBus, the status bar, the presenter, the activity
        // list and the database helper are released after it.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (mImmersionBar != null)
            mImmersionBar.destroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Removing this activity keeps the ExitApplication size accurate for the back-navigation
        // checks.
        ExitApplication.getInstance().remove(this);
        if (dataHelper != null) {
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }
    }

    // 0: the subclass sets its own content view
    protected int getContentViewLayoutId() {
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(MessageEvent messageEvent) {

        if (messageEvent != null){
            // The name-matched hooks need the event's class name to equal this subclass's simple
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


        // Flag hooks run for every event regardless of the name check; with flag 5 and a non-null
        // map, getMapFromMessageEventWithFlag(5, map) and then handleMessageEventWithFlag(5) are
        // called.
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
