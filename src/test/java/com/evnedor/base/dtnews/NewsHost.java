package com.evnedor.base.dtnews;

import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.utils.JsonUtils;
import com.evnedor.guangdianchenzhou.AppHost;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.json.JSONObject;

/** Helpers of the news tests: waiting for requests still on their way, and a logged-in user. */
public final class NewsHost {

	private NewsHost() {
	}

	/**
	 * AppHost.settle(), again while a request is still running (a service's worker or the app's own thread): a
	 * first request in a cold JVM can outlast settle()'s quiet time.
	 */
	public static void settle(AppHost host) {
		long end = System.currentTimeMillis() + 15000;
		do {
			host.settle();
		} while (busy() && System.currentTimeMillis() < end);
	}

	private static boolean busy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getName();
			if (t.getState() == Thread.State.RUNNABLE && (name.startsWith("IntentService[") || name.startsWith("Thread-"))) {
				return true;
			}
		}
		return false;
	}

	/** Logs in as the user (a row in the users' table, as the login screen leaves it). */
	public static UserInfoModel login(String guid, String name) throws Exception {
		UserInfoModel user = JsonUtils.toBean(new JSONObject().put("UserGUID", guid).put("UserName", name), UserInfoModel.class);
		OpenHelperManager.getHelper(AppHost.app(), DataBaseHelper.class).getMode(UserInfoModel.class).create(user);
		return user;
	}
}
