/*
 * Base fragment that registers with EventBus in onCreate and unregisters in onDestroy, routing
 * each MessageEvent to empty hooks that subclasses override, first by class-name match and then by
 * flag. Resume, pause, destroy and view creation are forwarded to a presenter only when that field
 * is non-null. getHelper lazily takes an ORMLite helper reference from the host context, and
 * onDestroy releases it; requestData starts a service carrying the request parameters as extras.
 */
package com.evnedor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.presenter.BaseFragmentPresenter;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：fragment的基类
 */

public class BaseFragment extends Fragment implements View.OnClickListener {
    public DataBaseHelper dataHelper;
    private BaseFragmentPresenter presenter;
    /**
     * Set in onCreate to the package name plus a dot, but only when an activity is attached at
     * that point.
     */
    public String basePackage = "";

    public <T> void requestData(Context context, String url, Messenger messenger, int flag, String messengerKey, Class<T> clazz) {
        //通知服务
        Intent intent = new Intent(context,
                clazz);
        // Same extras as the activity base classes: the flag under "api", the messenger under the
        // caller's key and the address under "url".
        intent.putExtra("api", flag);
        intent.putExtra(messengerKey, messenger);
        intent.putExtra("url", url);
        context.startService(intent);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null){
            basePackage = activity.getPackageName() + ".";
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Debug log of the container, which is null when the fragment has no parent view.
        Log.d("xf", container + "");
        if (presenter != null){
            // This cast requires the host to be a BaseFragmentActivity whenever a presenter is
            // set.
            presenter.inite((BaseFragmentActivity) getActivity());
            presenter.onCreateView(container,inflater);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empty hook that nothing in this class calls; subclasses may give it a body.
     */
    public void inite() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null){
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null){
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Here super runs before the presenter, EventBus and helper teardown.
        super.onDestroy();
        if (presenter != null){
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        if (dataHelper != null) {
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(MessageEvent messageEvent) {

        if (messageEvent != null){
            // Only events naming this fragment's simple class name reach the name-matched hooks;
            // the flag hooks below run for every event.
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


        if (messageEvent.getObj() != null){
            getObjFromMessageEventWithFlag(messageEvent.getFlag(),messageEvent.getObj());
        }

        if (messageEvent.getObjMap() != null){
            getMapFromMessageEventWithFlag(messageEvent.getFlag(),messageEvent.getObjMap());
        }

        if (messageEvent != null ){
            // A flag of 0 or less reaches only the obj and map flag hooks, never
            // handleMessageEventWithFlag.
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

    public DataBaseHelper getHelper() {
        if (dataHelper == null) {
            // getContext() is null when the fragment is not attached, so call this only while
            // attached; onDestroy releases the one reference taken here.
            dataHelper = OpenHelperManager.getHelper(
                    getContext(), DataBaseHelper.class);
        }
        return dataHelper;
    }

}
