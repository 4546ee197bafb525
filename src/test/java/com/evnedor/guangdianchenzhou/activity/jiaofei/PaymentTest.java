/*
 * Tests the cable-TV payment screens under Robolectric: a menu opens bill, payment-record and
 * customer searches, a top-up form, and a fault report. Searches go by card or by account number,
 * and the tests check which query fields reach the server and what the result lists show. A top-up
 * passes from the form to a confirm screen, where an amount is chosen and an order is submitted;
 * the order is then read back from the server's stored payment_orders data and compared with the
 * pay intent. The helpers chain menu, open, search and payForm so each test starts from the menu
 * as the home screen would.
 */
package com.evnedor.guangdianchenzhou.activity.jiaofei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.dtbaoliao.activity.BaoLiaoMain;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@Rule
	public AppHost host = new AppHost();

	/** The menu as the home screen opens it (module key "jiaofei"). */
	private Activity menu() {
		return host.start(UserInfoSearchActivity.class,
				new Intent().putExtra("Title", "有线缴费").putExtra("TitleName", "有线缴费").putExtra("LanMuId", ""));
	}

	/**
	 * Clicks the parent of the entry's text, the row, and follows into the screen it starts.
	 */
	private Activity open(Activity menu, String entry) {
		host.click((View) AppHost.viewWithText(menu, entry).getParent());
		return host.follow();
	}

	/**
	 * By default the search goes by card; clicking iv_select2 first switches it to account.
	 */
	private Activity search(String entry, boolean byAccount, String number) {
		Activity search = open(menu(), entry);
		if (byAccount) {
			host.click(search.findViewById(R.id.iv_select2));
		}
		((TextView) search.findViewById(R.id.et_count)).setText(number);
		host.click(search.findViewById(R.id.btn_search));
		return host.follow();
	}

	/**
	 * Returns the form rather than following, so a caller can check a refusal toast or follow into
	 * the confirm screen itself.
	 */
	private Activity payForm(String number) {
		Activity form = open(menu(), "账户充值");
		((TextView) form.findViewById(R.id.et_account)).setText(number);
		host.click(form.findViewById(R.id.btn_search));
		return form;
	}

	@Test
	public void theMenuOpensEachEntryWithItsType() {
		Activity menu = menu();
		String[] entries = {"账单查询", "缴费记录查询", "用户及产品信息查询"};
		// Types run 1 to 3 while the array is indexed from 0, so entries[type - 1] pairs each
		// entry with its type.
		for (int type = 1; type <= 3; type++) {
			host.click((View) AppHost.viewWithText(menu, entries[type - 1]).getParent());
			Intent i = host.nextIntent();
			assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(type, i.getIntExtra("type", 0));
		}
		host.click(menu.findViewById(R.id.rl_jiaofei));
		assertEquals(PayFormActivity.class.getName(), host.nextIntent().getComponent().getClassName());
		host.click(menu.findViewById(R.id.tv_click));
		Intent fault = host.nextIntent();
		assertEquals(BaoLiaoMain.class.getName(), fault.getComponent().getClassName());
		assertEquals("报障处理", fault.getStringExtra("select"));
	}

	@Test
	public void aCardShowsItsCustomerWithTheProducts() {
		Activity result = search("用户及产品信息查询", false, "8731002100045678");
		List<String> texts = AppHost.texts(result);
		assertTrue(texts.containsAll(List.of("用户及其产品信息查询", "李建国", "138****1234", "36.50",
				"基本收视维护费", "高清互动点播包", "光纤宽带50M")));
		// The date text of a product is hidden until its group is opened.
		assertFalse(texts.contains("2027-06-30"));

		ExpandableListView products = result.findViewById(R.id.lv_productInfo);
		// Opens the first product group; the one-second advance lets the opened group show before
		// the texts are read.
		products.performItemClick(products.getChildAt(0), 0, 0);
		host.advance(1000);
		assertTrue(AppHost.texts(result).contains("2027-06-30"));
		host.screen(result, "payment-customer");
	}

	@Test
	public void anAccountShowsItsBillsAndPayments() {
		Activity bills = search("账单查询", true, "cz_lijianguo");
		// An account search leaves smartCardCode empty and sends the number as userCode.
		assertTrue(host.server.requests().toString().contains("GetBillInfo&smartCardCode=&userCode=cz_lijianguo"));
		assertEquals(2, ((ListView) bills.findViewById(R.id.lv_payinfo)).getCount());
		assertTrue(AppHost.texts(bills).containsAll(List.of("2026年12月", "2026年11月", "光纤宽带50M", "60.00")));

		Activity payments = search("缴费记录查询", true, "cz_chenzq");
		assertEquals(2, ((ListView) payments.findViewById(R.id.lv_payinfo)).getCount());
		assertTrue(AppHost.texts(payments).containsAll(List.of("2026-06-20", "营业厅刷卡", "960.00", "微信支付", "100.00")));
	}

	@Test
	public void anUnknownNumberGivesTheServersMessage() {
		search("账单查询", false, "8731009999999999");
		// The toast repeats the server's message word for word, with the number inside it.
		assertEquals("查无此号码：8731009999999999，请确认后重新输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTopUpPlacesTheOrderAndOpensItsPayment() {
		payForm("cz_chenzq");
		Activity confirm = host.follow();
		// The confirm screen starts at an amount of 50.
		assertTrue(AppHost.texts(confirm).containsAll(List.of("资兴市", "陈志强", "186****1122", "0.00", "cz_chenzq", "充值金额:50")));

		host.click(confirm.findViewById(R.id.rb_100));
		assertEquals("充值金额:100", ((TextView) confirm.findViewById(R.id.tv_count)).getText().toString());
		host.click(confirm.findViewById(R.id.btn_search));

		JSONArray orders = Data.array("payment_orders");
		assertEquals(1, orders.length());
		JSONObject order = orders.optJSONObject(0);
		assertEquals("陈志强", order.optString("custName"));
		assertEquals("资兴市", order.optString("city"));
		assertEquals("有线电视账户预存", order.optString("productName"));
		// The amount of 100 chosen above is stored as 10000, a factor of 100.
		assertEquals("10000", order.optString("totalFee"));
		assertEquals("cz_chenzq", order.optString("typeNo"));
		Intent pay = host.nextIntent();
		assertEquals(ActivityPay.class.getName(), pay.getComponent().getClassName());
		// The pay page address carries the number of the order just stored, so the intent and the
		// server data must match.
		assertTrue(pay.getStringExtra("url").contains("/Pay/TvOrderPay.aspx?orderNo=" + order.optString("OrderNo")));
		assertEquals("cz_chenzq", pay.getStringExtra("smartCode"));
	}

	@Test
	public void theProductsOpenedBeforeTheyArriveFillTheList() {
		// Built directly with Robolectric rather than through host.start, and the product picker
		// is opened right after setup; after settling, its popup list must show 3 rows.
		Activity form = Robolectric.buildActivity(PayFormActivity.class).setup().get();
		form.findViewById(R.id.tv_select).performClick();
		host.settle();
		ListView products = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_product);
		assertEquals(3, products.getChildCount());
	}

	@Test
	public void aTopUpRefusesAnEmptyOrUnknownCardAndLessThan50Yuan() {
		Activity form = payForm("");
		assertEquals("请输入卡号!", ShadowToast.getTextOfLatestToast());
		// An empty card is refused before any customer query is sent.
		assertFalse(host.server.requests().toString().contains("QueryCustomerProductInfo"));

		((TextView) form.findViewById(R.id.et_account)).setText("8731009999999999");
		host.click(form.findViewById(R.id.btn_search));
		assertEquals("查无此卡号，请从新确认卡号是否正确!", ShadowToast.getTextOfLatestToast());
		// An unknown card is still queried (as userCode), and the server's miss keeps the form
		// open with no intent started.
		assertTrue(host.server.requests().toString().contains("smartCardCode=&userCode=8731009999999999"));
		assertNull(host.nextIntent());

		((TextView) form.findViewById(R.id.et_account)).setText("8731002100067890");
		host.click(form.findViewById(R.id.btn_search));
		Activity confirm = host.follow();
		((TextView) confirm.findViewById(R.id.tv_count)).setText("30");
		host.click(confirm.findViewById(R.id.btn_search));
		assertEquals("请输入大于或等于50金额", ShadowToast.getTextOfLatestToast());
		assertFalse(host.server.requests().toString().contains("SubmitOrder"));
		assertNull(host.nextIntent());
	}

	@Test
	public void thePaymentPageShowsTheOrderUnpaid() {
		payForm("8731002100045678");
		Activity confirm = host.follow();
		host.click(confirm.findViewById(R.id.rb_288));
		host.click(confirm.findViewById(R.id.btn_search));
		// Counts requests once the order is submitted, so the next check can show that opening the
		// pay page sends none.
		int sent = host.server.requests().size();

		Activity pay = host.follow();
		assertTrue(AppHost.texts(pay).containsAll(List.of("8731002100045678", "288元", "未支付")));
		assertEquals(sent, host.server.requests().size());
		// The stored order is still unpaid, the same state the pay page shows.
		assertEquals("未支付", Data.array("payment_orders").optJSONObject(0).optString("Status"));
		host.screen(pay, "payment-pay");
	}
}
