/*
 * Exercises the login screen and what a login stores. The static login() starts the screen by an
 * intent action, fills name and password, taps the button, and waits for one more toast than
 * before. Success, a server refusal and a local refusal all show a toast, so the wait ends in
 * every case. The tests then read the stored user through Assistant and the database helper, the
 * server's request log, and the score data after host launches.
 */
package com.evnedor.dtlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.model.UserScoreList;
import com.evnedor.base.utils.Assistant;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import server.Data;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {

	@Rule
	public AppHost host = new AppHost();

	/** Opens the login screen by its action, as the asking screens do, and logs in. */
	public static Activity login(AppHost host, String action, String name, String password) {
		Activity a = host.start(new Intent(action));
		((EditText) a.findViewById(R.id.login_username)).setText(name);
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		// The toast count is taken before the tap, so the wait ends on the toast this login
		// causes, not on an earlier one.
		int toasts = ShadowToast.shownToastCount();
		host.click(a.findViewById(R.id.login_btn));
		host.until(() -> ShadowToast.shownToastCount() > toasts);
		return a;
	}

	@Test
	public void aLoginKeepsTheUserAndGoesBackToTheAskingScreen() {
		// The full action and the short "login" both reach this screen. After success the screen
		// finishes and the user's GUID is stored.
		Activity first = login(host, "com.evnedor.guangdianchenzhou.login", "13800000001", "123456");
		assertTrue(first.isFinishing());
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("u-1001", Assistant.getUserInfoByOrm(first).getUserGUID());

		Activity second = login(host, "login", "13900000002", "cz2024");
		assertTrue(second.isFinishing());
		UserInfoModel user = Assistant.getUserInfoByOrm(second);
		assertEquals("u-1002", user.getUserGUID());
		assertEquals("http://media.example/UpLoadFiles/UserIcon/u-1002.png", user.getUserIcon());
		// After two logins only one UserInfoModel row remains, so the second user replaced the
		// first.
		assertEquals(1, OpenHelperManager.getHelper(second, DataBaseHelper.class).getMode(UserInfoModel.class).countOf());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndAnUnknownNameToo() {
		Activity a = login(host, "login", "13800000001", "654321");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// A failed login shows the server's message, keeps the screen open and stores no user.
		assertNull(Assistant.getUserInfoByOrm(a));

		login(host, "login", "13500000009", "123456");
		assertEquals("用户名不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyPasswordIsRefusedBeforeAnythingIsSent() {
		Activity a = login(host, "login", "13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// An empty password is refused before any UserLogin request is sent.
		assertFalse(host.server.requests().toString().contains("UserLogin"));
	}

	@Test
	public void aUserWhoLoggedInGetsTheScoreRulesAndTheStartPoints() throws Exception {
		login(host, "login", "13900000002", "cz2024");
		host.launch();
		// The first launch after login stores the 4 score rules.
		assertEquals(4, AppHost.db().getMode(UserScoreList.class).countOf());

		host.launch();
		host.settle();
		assertEquals("每日启动 +2积分", ShadowToast.getTextOfLatestToast());
		// The second launch shows the +2 toast, and Total is 2, matching one award of 2 points.
		assertEquals(2, Data.object("userscores").getJSONObject("u-1002").getInt("Total"));
	}
}
