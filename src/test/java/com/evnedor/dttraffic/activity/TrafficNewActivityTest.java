/*
 * Tests the traffic camera screens on a fixed 360 by 800 dp screen, using the traffic and
 * traffic_comments arrays in Data. start opens TrafficNewActivity with a city and coordinates and
 * waits for at least two map markers. readNum looks up a camera's view count across every group,
 * and video registers the CAM01 stream with the shadow media player and opens its video screen.
 * The tests cover markers and the list, view counting on a tap, and commenting, replying and
 * liking.
 */
package com.evnedor.dttraffic.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapMarkers;
import com.baidu.mapapi.map.MapView;
import com.evnedor.dttraffic.R;
import com.evnedor.guangdianchenzhou.AppHost;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TrafficNewActivityTest {
	private static final String CAM01 = "http://media.example/live/traffic/cam01.m3u8";

	@Rule
	public AppHost host = new AppHost();

	/** As the home screen's "lukuang" module starts it. */
	private TrafficNewActivity start() {
		TrafficNewActivity a = host.start(TrafficNewActivity.class,
				new Intent().putExtra("city", "郴州市").putExtra("j", 113.039692).putExtra("w", 25.814598));
		host.until(() -> MapMarkers.titles(map(a)).size() >= 2);
		return a;
	}

	private static BaiduMap map(Activity a) {
		return ((MapView) a.findViewById(R.id.bmapView)).getMap();
	}

	private static int readNum(String id) throws Exception {
		for (int i = 0; i < Data.array("traffic").length(); i++) {
			// Data.find yields null when no item in this group's News has the ID, so the search
			// moves on to the next group.
			JSONObject cam = Data.find(Data.array("traffic").getJSONObject(i).getJSONArray("News"), "ID", id);
			if (cam != null) {
				return cam.getInt("ReadNum");
			}
		}
		// An unknown camera id fails the test with the id as its message.
		throw new AssertionError(id);
	}

	private Activity video() {
		// The stream is registered with a 60000 ms duration and no preparation delay, so the
		// shadow player can open this URL.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CAM01), new ShadowMediaPlayer.MediaInfo(60000, 0));
		Activity v = host.start(TrafficVideoActivity.class, new Intent().putExtra("id", "cam01").putExtra("url", CAM01)
				.putExtra("name", "国庆南路与五岭大道交叉口"));
		host.until(() -> AppHost.viewWithText(v, "郴州老司机") != null);
		return v;
	}

	@Test
	public void mapMarksEveryCameraAndATapCountsAViewAndOpensItsVideo() throws Exception {
		TrafficNewActivity a = start();
		BaiduMap map = map(a);
		List<String> titles = MapMarkers.titles(map);
		assertTrue(titles.containsAll(asList("国庆南路与五岭大道交叉口", "人民西路北湖公园段", "京港澳高速郴州北收费站", "东江湖景区入口", "苏仙岭景区停车场")));
		// Eight titles in all: seven camera markers and one further marker besides them.
		assertEquals(7 + 1, titles.size());
		// no fix: the map centres on the coordinates it was given
		assertEquals(25.814598, MapMarkers.centre(map).latitude, 1e-9);
		assertEquals(113.039692, MapMarkers.centre(map).longitude, 1e-9);
		host.screen(a, "traffic-map");

		MapMarkers.tap(map, "东江湖景区入口");
		host.settle();
		// A marker tap raises cam06's ReadNum from 812 to 813 in the server data, and the video
		// screen opens with its id, stream URL and name.
		assertEquals(812 + 1, readNum("cam06"));
		Intent video = host.nextIntent();
		assertEquals(TrafficVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("cam06", video.getStringExtra("id"));
		assertEquals("http://media.example/live/traffic/cam06.m3u8", video.getStringExtra("url"));
		assertEquals("东江湖景区入口", video.getStringExtra("name"));
	}

	@Test
	public void listGroupsCamerasByBlockAndATapOpensTheVideoWithItsComments() throws Exception {
		TrafficNewActivity a = start();
		host.click(a.findViewById(R.id.tv_list));
		List<String> texts = AppHost.texts(a);
		assertTrue(texts.containsAll(asList("城区主干道", "国庆南路与五岭大道交叉口", "高速及出入口", "厦蓉高速郴州东互通", "景区道路")));
		host.screen(a, "traffic-list");

		// The click goes to the parent of the title view, the row itself.
		host.click((View) AppHost.viewWithText(a, "国庆南路与五岭大道交叉口").getParent());
		assertEquals(1286 + 1, readNum("cam01"));
		// CAM01 is registered again just before the video screen is created, so its player can
		// prepare the stream.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CAM01), new ShadowMediaPlayer.MediaInfo(60000, 0));
		Activity v = host.follow();
		assertEquals(TrafficVideoActivity.class, v.getClass());
		texts = AppHost.texts(v);
		assertTrue(texts.containsAll(asList("国庆南路与五岭大道交叉口", "郴州老司机", "早高峰这个路口排了三个红灯，大家绕行五岭大道东段吧",
				"北湖小王", "谢谢提醒，已经绕过去了", "136****1111", "下班时间这里有交警在疏导，通行还算顺畅")));
		// A comment on another camera must not appear here, so comments are filtered by camera.
		assertFalse(texts.contains("东江湖停车场快满了，建议坐景区大巴"));
		// the stream plays
		assertFalse(texts.contains("正在加载..."));
		host.screen(v, "traffic-video");
	}

	@Test
	public void aCameraWithoutCoordinatesIsListedButNotMarked() throws Exception {
		// Blanking Latitude on the second camera of the first group leaves that camera without
		// coordinates.
		Data.array("traffic").getJSONObject(0).getJSONArray("News").getJSONObject(1).put("Latitude", "");
		TrafficNewActivity a = start();
		List<String> titles = MapMarkers.titles(map(a));
		assertFalse(titles.contains("人民西路北湖公园段"));
		assertTrue(titles.contains("国庆南路与五岭大道交叉口"));
		host.click(a.findViewById(R.id.tv_list));
		assertTrue(AppHost.texts(a).contains("人民西路北湖公园段"));
	}

	@Test
	public void aUserCommentsRepliesAndLikesOnce() throws Exception {
		AppHost.login("u-1001", "13800000001");
		Activity v = video();
		EditText input = (EditText) v.findViewById(R.id.et_comment);
		input.setText("路口绿灯时间太短了，100%要改");
		host.click(v.findViewById(R.id.btn_send));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.texts(v).contains("路口绿灯时间太短了，100%要改"));
		// The new comment shows under the logged-in user's nickname.
		assertTrue(AppHost.texts(v).contains("郴州小李"));

		host.click((View) AppHost.viewWithText(v, "下班时间这里有交警在疏导").getParent());
		// Tapping a comment row turns the input into a reply to that comment's author, who is
		// named in the hint by a masked phone number.
		assertEquals("回复:186****2222", input.getHint().toString());
		input.setText("同意");
		host.click(v.findViewById(R.id.btn_send));
		assertTrue(AppHost.texts(v).contains("同意"));
		// The nickname now appears twice, once for the comment and once for the reply, and tc4 on
		// the server holds exactly one reply.
		assertEquals(2, java.util.Collections.frequency(AppHost.texts(v), "郴州小李"));
		assertEquals(1, Data.find(Data.array("traffic_comments"), "ID", "tc4").getJSONArray("LiveCommentSub").length());

		View row = (View) AppHost.viewWithText(v, "早高峰这个路口排了三个红灯").getParent();
		host.click(row.findViewById(R.id.tv_zan));
		row = (View) AppHost.viewWithText(v, "早高峰这个路口排了三个红灯").getParent();
		assertEquals("13", ((TextView) row.findViewById(R.id.tv_zan)).getText().toString());
		// A second like is refused with a toast, and the server count stays at 13, so a user can
		// like a comment only once.
		host.click(row.findViewById(R.id.tv_zan));
		assertEquals("您已经赞过了!", ShadowToast.getTextOfLatestToast());
		assertEquals(13, Data.find(Data.array("traffic_comments"), "ID", "tc1").getInt("GetGoodPoint"));
	}

	@Test
	public void aCommentAndAReplyWithAPercentSignShowAsWritten() throws Exception {
		JSONObject tc1 = Data.find(Data.array("traffic_comments"), "ID", "tc1");
		// Percent signs are placed in a stored comment and in its first reply; both must appear
		// exactly as stored.
		tc1.put("CommentContent", "绿灯只有平时的50%");
		tc1.getJSONArray("LiveCommentSub").getJSONObject(0).put("CommentContent", "100%同意");
		Activity v = video();
		assertTrue(AppHost.texts(v).containsAll(asList("绿灯只有平时的50%", "100%同意")));
	}

	@Test
	public void aGuestIsSentToLogInInsteadOfCommenting() {
		Activity v = video();
		((EditText) v.findViewById(R.id.et_comment)).setText("堵车了");
		host.click(v.findViewById(R.id.btn_send));
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		// A guest is sent to the login action, and no InsertTrafficComment request is made.
		assertEquals("com.evnedor.guangdianchenzhou.login", host.nextIntent().getAction());
		assertFalse(host.server.requests().toString().contains("InsertTrafficComment"));
	}
}
