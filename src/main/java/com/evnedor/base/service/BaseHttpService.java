package com.evnedor.base.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.database.DataBaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's request services. A screen starts one through requestData: extras "api" (the
 * request), "url" and the Messenger under the screen's key. The answer goes back to that Messenger.
 */
public abstract class BaseHttpService extends IntentService {

    private DataBaseHelper dataHelper;

    public BaseHttpService() {
        super("BaseHttpService");
    }

    /** The app's database, for services that keep what the server sends. */
    protected DataBaseHelper getHelper() {
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(this, DataBaseHelper.class);
        }
        return dataHelper;
    }

    /** Replaces the rows of the model's table with rows. */
    protected <T> void keep(Class<T> clazz, List<T> rows) {
        RuntimeExceptionDao<T, String> dao = getHelper().getMode(clazz);
        dao.delete(dao.queryForAll());
        for (T row : rows) {
            dao.create(row);
        }
    }

    @Override
    public void onDestroy() {
        if (dataHelper != null) {
            OpenHelperManager.releaseHelper();
            dataHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onRequest(intent, intent.getIntExtra("api", 0), intent.getStringExtra("url"));
        }
    }

    protected abstract void onRequest(Intent intent, int api, String url);

    /**
     * Sends what and obj to the request's Messenger; a non-null listElement0 goes in as element 0 of
     * the Bundle's ArrayList "list".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void reply(Intent intent, int what, Object obj, Object listElement0) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Messenger messenger = null;
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof Messenger) {
                messenger = (Messenger) extras.get(key);
            }
        }
        if (messenger == null) {
            return;
        }
        Message msg = Message.obtain(null, what, obj);
        if (listElement0 != null) {
            ArrayList list = new ArrayList();
            list.add(listElement0);
            Bundle data = new Bundle();
            data.putParcelableArrayList("list", list);
            msg.setData(data);
        }
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
