/*
 * Covers the reports tab and the report form. openTab() shows the tab fragment in a host activity
 * and waits until its list has rows. The send test logs in, checks the local refusal of an empty
 * report, submits a filled one, and then opens the tab again to find that report on top. The tab's
 * send button must open the form screen.
 */
package com.evnedor.dtbaoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evnedor.dtbaoliao.activity.BaoLiaoMain;
import com.evnedor.dtbaoliao.model.BaoliaoModel;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.fragment.BaoLiaoTabListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoTest {

	@Rule
	public AppHost host = new AppHost();

	// tab 1 of the home screen, held here by a plain activity
	private ListView openTab() {
		FragmentActivity home = host.show(new BaoLiaoTabListFragment());
		ListView list = home.findViewById(R.id.lv_baoliao);
		// The list loads after the fragment shows, so callers get it only once it has a row.
		host.until(() -> list.getCount() > 0);
		return list;
	}

	@Test
	public void theTabListsTheReportsNewestFirst() {
		ListView list = openTab();
		assertEquals(4, list.getCount());
		// Position 0 holds the newest report.
		assertEquals("资兴市东江街道机顶盒提示无信号，重启后仍然无法观看。", ((BaoliaoModel) list.getItemAtPosition(0)).getContent());
		host.screen((FragmentActivity) list.getContext(), "reports");

		// tv_send is looked up from the root view, outside the list, and opens BaoLiaoMain.
		host.click(list.getRootView().findViewById(R.id.tv_send));
		assertEquals(BaoLiaoMain.class.getName(), host.nextIntent().getComponent().getClassName());
	}

	@Test
	public void aFaultReportIsSentAndListed() throws Exception {
		AppHost.login("u-2001", "13800000002");
		BaoLiaoMain form = host.start(BaoLiaoMain.class, new Intent().putExtra("select", "报障处理"));
		// The select extra "报障处理" preselects the fault radio button rb_fault.
		assertTrue(((RadioButton) form.findViewById(R.id.rb_fault)).isChecked());

		host.click(form.findViewById(R.id.btn_submit));
		// Submitting with no content is refused on the device: the toast shows and no
		// InsertRevelation request is sent.
		assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
		assertFalse(host.server.requests().toString().contains("InsertRevelation"));

		((EditText) form.findViewById(R.id.et_content)).setText("北湖区燕泉路有线宽带断网两天");
		((EditText) form.findViewById(R.id.et_phone)).setText("13907350009");
		host.click(form.findViewById(R.id.btn_submit));
		// A successful submit finishes the form, so the test waits for isFinishing before reading
		// the toast.
		host.until(form::isFinishing);
		assertEquals("提交成功，感谢您的爆料", ShadowToast.getTextOfLatestToast());

		BaoliaoModel sent = (BaoliaoModel) openTab().getItemAtPosition(0);
		assertEquals("北湖区燕泉路有线宽带断网两天", sent.getContent());
		assertEquals("报障处理", sent.getType());
		// The listed user name is the logged-in phone 13800000002, not the number typed into
		// et_phone.
		assertEquals("13800000002", sent.getUserName());
	}
}
