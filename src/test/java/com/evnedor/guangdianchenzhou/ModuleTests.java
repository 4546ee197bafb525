package com.evnedor.guangdianchenzhou;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.JsonUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.function.BooleanSupplier;

/** Helpers of the module centre's tests. */
public final class ModuleTests {

	private ModuleTests() {
	}

	public static DataBaseHelper db() {
		return OpenHelperManager.getHelper(AppHost.app(), DataBaseHelper.class);
	}

	public static void login() throws Exception {
		db().getMode(UserInfoModel.class).create(JsonUtils.toBean("{\"UserGUID\":\"u-2001\",\"UserName\":\"13800000002\"}", UserInfoModel.class));
	}

	/** Settles until done holds (a first request in a test run may take longer than one settle's quiet time). */
	public static void waitFor(AppHost host, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			host.settle();
		}
	}
}
