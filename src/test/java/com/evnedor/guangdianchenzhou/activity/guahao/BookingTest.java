/*
 * Drives the hospital booking screens under Robolectric through the AppHost rule, using its start,
 * click, follow and nextIntent calls to move from one screen to the next. Each test follows one
 * user path: hospitals to department tabs, doctors to their time slots, a slot to the form, the
 * form to a result, and the my-bookings list to a cancel. Several tests start DoctorTimeActivity
 * again afterwards and read the slot counts, so a booking or a cancel must change what the server
 * reports. The helpers build the intent extras each screen reads and tap list rows as item clicks.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evnedor.base.api.API;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own AppHost
	 * and the requests it records.
	 */
	@Rule
	public AppHost host = new AppHost();

	/**
	 * Uses the Asia/Shanghai zone rather than the machine's default, so near midnight the test's
	 * idea of "today" does not drift a day away from the zone it names; days may be negative or
	 * positive.
	 */
	private static LocalDate day(int days) {
		return LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(days);
	}

	private static String regDate(int days) {
		return day(days).format(DateTimeFormatter.ofPattern("yyyy/M/d")) + " 0:00:00";
	}

	/** Taps the row of the list that shows text, as a finger on the row would. */
	private void tapRow(Activity a, String text) {
		// The text must lie inside a row of an AdapterView. Otherwise the loop below climbs past
		// the root and the cast fails.
		View v = AppHost.viewWithText(a, text);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		// The click needs the row's own position and id, so both are read from the adapter view
		// and not assumed.
		int position = list.getPositionForView(v);
		list.performItemClick(v, position, list.getItemIdAtPosition(position));
		host.settle();
	}

	/**
	 * Opens the time-slot screen for doctor 101 on a day offset from today; timeFlag picks the
	 * half of the day ("1" morning, "2" afternoon, as the doctor test shows).
	 */
	private Activity slots(int days, String timeFlag) {
		return host.start(DoctorTimeActivity.class, new Intent().putExtra("hospitalId", "1001").putExtra("deptId", "D0101")
				.putExtra("doctorId", "101").putExtra("doctorName", "王建国").putExtra("doctorTitle", "主任医师")
				.putExtra("regDate", regDate(days)).putExtra("timeFlag", timeFlag).putExtra("regWeekDay", "星期一"));
	}

	/**
	 * Feeds the booking form the same roster R1011 that the slot screen passes on; only the shift
	 * varies, which lets the tests reach an open or a full slot.
	 */
	private Intent confirmIntent(String shiftId) {
		return new Intent().putExtra("hospitalId", "1001").putExtra("doctorName", "王建国").putExtra("doctorTitle", "主任医师")
				.putExtra("regWeekDay", "星期一").putExtra("regsterTime", "2025-3-3").putExtra("timeFlag", "1")
				.putExtra("rosteredId", "R1011").putExtra("shiftId", shiftId).putExtra("startTime", "09:00")
				.putExtra("endTime", "10:00").putExtra("regLeaveCount", "2");
	}

	@Test
	public void hospitalsOpenTheirDepartmentTabs() {
		// An empty LanMuId is enough for the hospital list to load.
		Activity a = host.start(RegisterActivity.class, new Intent().putExtra("Title", "预约挂号").putExtra("TitleName", "预约挂号")
				.putExtra("LanMuId", ""));
		assertTrue(AppHost.texts(a).containsAll(Arrays.asList("市一医院本部", "市一医院南院", "市一医院北院")));
		host.screen(a, "booking-hospitals");
		tapRow(a, "市一医院南院");
		Intent tabsIntent = host.nextIntent();
		// The second hospital is at position 1, and the whole id list travels with it so the tabs
		// screen can show every hospital as a tab.
		assertEquals(1, tabsIntent.getIntExtra("position", -1));
		assertEquals(Arrays.asList("1001", "1002", "1003"), tabsIntent.getSerializableExtra("hospitalId"));

		Activity tabs = host.start(tabsIntent);
		host.settle();
		host.screen(tabs, "booking-departments");
		assertTrue(AppHost.texts(tabs).toString(), AppHost.texts(tabs).containsAll(Arrays.asList("市一医院本部", "市一医院南院", "市一医院北院", "五官科")));
		// 眼科 is absent until 五官科 is tapped, so the two taps below must happen in this order.
		assertFalse(AppHost.texts(tabs).contains("眼科"));
		tapRow(tabs, "五官科");
		tapRow(tabs, "眼科");
		Intent doctors = host.nextIntent();
		assertEquals(DoctorInfoActivity.class.getName(), doctors.getComponent().getClassName());
		// The department opens under the second hospital's id, 1002, matching the tab chosen on
		// the list.
		assertEquals("1002", doctors.getStringExtra("hospitalId"));
		assertEquals("D0221", doctors.getStringExtra("deptId"));
		assertEquals("眼科", doctors.getStringExtra("deptName"));

		// After recreation the department list must still be shown, not just the tabs.
		Activity turned = host.recreate(tabs);
		assertTrue(AppHost.texts(turned).toString(), AppHost.texts(turned).contains("五官科"));
	}

	@Test
	public void doctorsShowTheirSlotsAndAWholeDayAsksMorningOrAfternoon() {
		Activity a = host.start(DoctorInfoActivity.class, new Intent().putExtra("hospitalId", "1001").putExtra("deptId", "D0101")
				.putExtra("deptName", "心血管内科"));
		host.screen(a, "booking-doctors");
		List<String> texts = AppHost.texts(a);
		assertTrue(texts.containsAll(Arrays.asList("心血管内科 3 名", "王建国", "李秀英", "陈志强", "无介绍")));
		// Keeps only the date part of regDate, the prefix that the day rows start with before the
		// weekday in brackets.
		String today = regDate(0).split(" ")[0];
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(today + "(") && t.endsWith("上午  余号:5")));

		tapRow(a, "上午  余号:5");
		Intent morning = host.nextIntent();
		assertEquals(DoctorTimeActivity.class.getName(), morning.getComponent().getClassName());
		assertEquals("101", morning.getStringExtra("doctorId"));
		assertEquals("1", morning.getStringExtra("timeFlag"));
		assertEquals(regDate(0), morning.getStringExtra("regDate"));

		// A whole-day row does not open the slots directly; it shows a popup that asks which half
		// of the day.
		tapRow(a, "白天  余号:12");
		PopupWindow pop = shadowOf(AppHost.app()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		host.click(pop.getContentView().findViewById(R.id.tv_bottom));
		Intent afternoon = host.nextIntent();
		assertEquals("2", afternoon.getStringExtra("timeFlag"));
		// In this fixture the whole-day row belongs to tomorrow, so choosing the afternoon sends
		// timeFlag "2" with tomorrow's regDate.
		assertEquals(regDate(1), afternoon.getStringExtra("regDate"));
		assertFalse(pop.isShowing());
	}

	@Test
	public void timeSlotsOfADoctorLeadToTheForm() {
		Activity a = slots(0, "1");
		host.screen(a, "booking-times");
		assertTrue(AppHost.texts(a).containsAll(Arrays.asList("08:00~09:00", "余号:3", "09:00~10:00", "10:00~11:00", "余号:0")));
		tapRow(a, "09:00~10:00");
		Intent form = host.nextIntent();
		assertEquals(RegisterConfirmActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("R1011", form.getStringExtra("rosteredId"));
		assertEquals("2", form.getStringExtra("shiftId"));
		// The form gets the day in the dash form "yyyy-M-d", again without padding.
		assertEquals(day(0).format(DateTimeFormatter.ofPattern("yyyy-M-d")), form.getStringExtra("regsterTime"));
		// The slot screen closes itself once a slot is chosen.
		assertTrue(a.isFinishing());

		// a whole-day period gives only its afternoon shifts to the afternoon
		assertEquals(Arrays.asList("14:30~16:30", "余号:5"), slotTexts(slots(1, "2")));
	}

	/**
	 * List.remove(Object) drops only the first "预约挂号", the screen title, which leaves just the
	 * slot times and counts in screen order.
	 */
	private static List<String> slotTexts(Activity a) {
		List<String> texts = new ArrayList<String>(AppHost.texts(a));
		texts.remove("预约挂号");
		return texts;
	}

	@Test
	public void twoDigitMonthsAndDaysQueryTheirOwnDay() {
		host.start(DoctorTimeActivity.class, new Intent().putExtra("doctorId", "101").putExtra("regDate", "2025/10/15 0:00:00")
				.putExtra("timeFlag", "1"));
		// The trailing "&" makes sure the whole two-digit day was sent, not a prefix of it.
		assertTrue(host.server.requests().toString(), host.server.requests().toString().contains("RegDate=2025-10-15&"));
	}

	@Test
	public void bookingChecksThePatientThenTakesAPlace() {
		Activity form = host.start(RegisterConfirmActivity.class, confirmIntent("2"));
		host.screen(form, "booking-form");
		host.click(form.findViewById(R.id.bt_submit));
		// The name is checked first: with both fields empty, only the name message shows.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_name)).setText("周小平");
		((EditText) form.findViewById(R.id.et_phone)).setText("1390735");
		host.click(form.findViewById(R.id.bt_submit));
		assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
		// A seven-digit phone number fails the format check before any order request is sent.
		assertFalse(host.server.requests().toString().contains("AddOrder"));

		((EditText) form.findViewById(R.id.et_phone)).setText("13907359876");
		host.click(form.findViewById(R.id.bt_submit));
		// With valid input the form moves on to the result screen and finishes itself.
		Activity result = host.follow();
		host.screen(result, "booking-result");
		assertEquals(View.VISIBLE, result.findViewById(R.id.iv_success).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.iv_fail).getVisibility());
		assertTrue(form.isFinishing());

		List<String> left = slotTexts(slots(0, "1"));
		// Reads the count text that follows the booked slot's time; the booking must leave it at
		// 1.
		assertEquals("余号:1", left.get(left.indexOf("09:00~10:00") + 1));
	}

	@Test
	public void aFullSlotIsRefused() {
		// Shift "3" is one the server refuses, so the result screen shows the failure icon and
		// keeps rela_anren hidden.
		Activity form = host.start(RegisterConfirmActivity.class, confirmIntent("3"));
		((EditText) form.findViewById(R.id.et_name)).setText("周小平");
		((EditText) form.findViewById(R.id.et_phone)).setText("13907359876");
		host.click(form.findViewById(R.id.bt_submit));
		Activity result = host.follow();
		assertEquals(View.VISIBLE, result.findViewById(R.id.iv_fail).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.iv_success).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.rela_anren).getVisibility());
	}

	/**
	 * Reaches the my-bookings query form through its tab and fills name and phone but does not
	 * submit, so callers can change fields first.
	 */
	private Activity myBookings(String name, String mobile) {
		Activity tabs = host.start(RegisterFramentActivty.class, new Intent());
		host.click(AppHost.viewWithText(tabs, "我的预约"));
		Activity my = host.follow();
		host.screen(my, "booking-my-form");
		((EditText) my.findViewById(R.id.et_name)).setText(name);
		((EditText) my.findViewById(R.id.et_phone)).setText(mobile);
		return my;
	}

	/**
	 * Tapping an order row must open an AlertDialog; its positive button confirms the cancel.
	 */
	private void confirmCancel(Activity list, String orderId) {
		tapRow(list, orderId);
		host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void myBookingsAreListedAndOneIsCancelled() {
		Activity my = myBookings("李明", "13907351234");
		host.click(my.findViewById(R.id.bt_check));
		Activity list = host.follow();
		host.screen(list, "booking-mine");
		assertTrue(AppHost.texts(list).containsAll(Arrays.asList("YY20001", "YY20002", "心血管内科", "~  09:00")));

		confirmCancel(list, "YY20001");
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		// The cancelled order leaves the list at once while the other order stays.
		assertFalse(AppHost.texts(list).contains("YY20001"));
		assertTrue(AppHost.texts(list).contains("YY20002"));
		List<String> left = slotTexts(slots(0, "1"));
		// After the cancel the test expects the 08:00~09:00 slot to show 余号:4 on a fresh slot
		// screen.
		assertEquals("余号:4", left.get(left.indexOf("08:00~09:00") + 1));
	}

	@Test
	public void myBookingsRefuseAnEmptyEndDateAndSayWhenNothingIsFound() {
		Activity my = myBookings("李明", "13907351234");
		((Button) my.findViewById(R.id.et_end_date)).setText("");
		host.click(my.findViewById(R.id.bt_check));
		assertEquals("请选择结束日期", ShadowToast.getTextOfLatestToast());
		assertFalse(host.server.requests().toString().contains("GetOrderId"));

		((EditText) my.findViewById(R.id.et_name)).setText("王芳");
		((Button) my.findViewById(R.id.et_end_date)).setText(day(0).format(DateTimeFormatter.ofPattern("yyyy-M-d")));
		host.click(my.findViewById(R.id.bt_check));
		// A name with no orders gets the "nothing found" toast rather than an empty list screen.
		assertEquals("未查询到预约信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCancelTheServerRefusesOrNeverGetsKeepsTheRow() throws Exception {
		Activity my = myBookings("李明", "13907351234");
		host.click(my.findViewById(R.id.bt_check));
		Activity list = host.follow();
		// Cancels YY20002 straight on the server first, so the cancel from the list below gets the
		// server's "order does not exist" answer.
		HttpUtils.GetJsonStrByURL(API.COMMON_URL + "YYGHInterface/YYGHCancelOrder.ashx?action=CancelOrder&OrderId=YY20002");

		confirmCancel(list, "YY20002");
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		// A refused cancel must keep both rows in the adapter.
		assertEquals(2, ((ListView) list.findViewById(R.id.mListView)).getAdapter().getCount());
		assertTrue(AppHost.texts(list).containsAll(Arrays.asList("YY20001", "YY20002")));

		host.serverDown();
		confirmCancel(list, "YY20001");
		// The server is brought back right after the failed call, so only the cancel met the
		// outage; the list still holds both rows and rela_anren stays hidden.
		host.serverUp();
		assertEquals(View.GONE, list.findViewById(R.id.rela_anren).getVisibility());
		assertEquals(2, ((ListView) list.findViewById(R.id.mListView)).getAdapter().getCount());
	}
}
