/*
 * Tests the shake game against the shake data held in Data. start logs a user in, opens
 * ShakeActivity and waits for the points label. shake sends one accelerometer event to the shadow
 * SensorManager's listeners, and exchange opens the prize list, clicks the named prize and
 * confirms the latest dialog. The first test sets each reward's Weight to 1 or 0 to pin which kind
 * of reward can be drawn, then checks the vibration, the message and the score on screen and in
 * Data.
 */
package com.evnedor.dtshake.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.ListView;

import com.evnedor.base.api.API;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.model.YYle;
import com.evnedor.guangdianchenzhou.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

	@Rule
	public AppHost host = new AppHost();

	/** As the home screen starts it, once the user has logged in. */
	private ShakeActivity start(String guid) throws Exception {
		AppHost.login(guid, "13807350000");
		ShakeActivity a = host.start(ShakeActivity.class, new Intent());
		host.until(() -> AppHost.viewWithText(a, "我的积分：") != null);
		return a;
	}

	private static int score(String guid) throws Exception {
		// Reads a user's Score from the server-side data, so the tests check what the server kept
		// and not only what the screen shows.
		return Data.object("shake").getJSONObject("Users").getJSONObject(guid).getInt("Score");
	}

	private void shake(SensorManager sm, Sensor accelerometer, float x) {
		// Only x changes between calls; y stays 2 and z stays 9.8.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {x, 2f, 9.8f}).build());
		host.settle();
	}

	private void exchange(Activity a, String prize) {
		host.click(a.findViewById(R.id.tv_exchange));
		ListView list = (ListView) a.findViewById(R.id.lv_prize);
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are YYle items matched by prize name; if none matches, nothing is clicked.
			if (prize.equals(((YYle) list.getItemAtPosition(i)).getPrizeName())) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle();
	}

	@Test
	public void aShakeShowsWhatItWonAndThePointsReload() throws Exception {
		SensorManager sm = (SensorManager) AppHost.app().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		ShakeActivity a = start("u-1001");
		assertTrue(AppHost.texts(a).contains("我的积分：120"));

		// An x of 5 is too weak to count as a shake, so no action=Shake request may be sent.
		shake(sm, accelerometer, 5f);
		assertFalse(host.server.requests().toString().contains("action=Shake"));

		JSONArray rewards = Data.object("shake").getJSONArray("Rewards");
		for (int i = 0; i < rewards.length(); i++) {
			rewards.getJSONObject(i).put("Weight", "10积分".equals(rewards.getJSONObject(i).getString("Name")) ? 1 : 0);
		}
		// An x of 21 counts as a shake. With only the 10-point reward weighted, the score goes
		// from 120 to 130 after a 500 ms vibration.
		shake(sm, accelerometer, 21f);
		assertEquals(500, shadowOf((Vibrator) AppHost.app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(AppHost.texts(a).containsAll(asList("恭喜您摇中了10积分！", "我的积分：130")));
		assertEquals(130, score("u-1001"));
		host.screen(a, "shake");

		for (int i = 0; i < rewards.length(); i++) {
			// Now only rewards worth 0 points can be drawn. A shake in the negative direction,
			// -21, counts too and leaves the score at 130.
			rewards.getJSONObject(i).put("Weight", rewards.getJSONObject(i).getInt("Score") == 0 ? 1 : 0);
		}
		shake(sm, accelerometer, -21f);
		assertTrue(AppHost.texts(a).containsAll(asList("很遗憾，什么也没摇到，再试一次吧！", "我的积分：130")));
	}

	@Test
	public void exchangingAPrizeSpendsPointsAndListsItUnderMyPrizes() throws Exception {
		ShakeActivity a = start("u-1001");
		exchange(a, "电视台定制雨伞");
		JSONObject mine = Data.object("shake").getJSONObject("Users").getJSONObject("u-1001").getJSONArray("Prizes").getJSONObject(0);
		// The stored Code already carries the label that the expected toast adds, so that label is
		// stripped before building the expected text.
		assertEquals("兑换成功！兑换码：" + mine.getString("Code").replace("兑换码：", ""), ShadowToast.getTextOfLatestToast());
		// Starting from 120, the exchange leaves 20, so this prize costs 100 points.
		assertEquals(20, score("u-1001"));
		assertTrue(AppHost.texts(a).containsAll(asList("我的积分：20", "东江湖景区门票一张", "300积分兑换")));
		host.screen(a, "shake-prizes");

		// Tapping tv_prize switches to the user's prizes, which must list the code just issued.
		host.click(a.findViewById(R.id.tv_prize));
		assertTrue(AppHost.texts(a).contains(mine.getString("Code")));
	}

	@Test
	public void notEnoughPointsRefusesTheExchange() throws Exception {
		ShakeActivity a = start("u-1002");
		exchange(a, "东江湖景区门票一张");
		assertEquals("积分不足，兑换失败", ShadowToast.getTextOfLatestToast());
		// u-1002 keeps its 40 points, and its Prizes list still holds exactly one entry.
		assertEquals(40, score("u-1002"));
		assertTrue(AppHost.texts(a).contains("我的积分：40"));
		assertEquals(1, Data.object("shake").getJSONObject("Users").getJSONObject("u-1002").getJSONArray("Prizes").length());
	}

	@Test
	public void theRuleButtonOpensTheRulesPage() throws Exception {
		ShakeActivity a = start("u-1001");
		host.click(a.findViewById(R.id.title_bar_right_text));
		Activity rule = host.follow();
		assertEquals(RuleActivity.class, rule.getClass());
		assertEquals(API.COMMON_URL + "TvRule.html", rule.getIntent().getStringExtra("url"));
		assertTrue(AppHost.texts(rule).contains("摇摇乐规则"));
		// The rules URL is both passed as the url extra and loaded into the page's web view.
		assertEquals(API.COMMON_URL + "TvRule.html", shadowOf(AppHost.webView(rule.getWindow().getDecorView())).getLastLoadedUrl());
	}
}
