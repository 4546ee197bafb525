/*
 * Fetches the bill records for one smart card code or user code, both taken from the launching
 * intent, and lists them. inite sets searchType before calling getData, because getData reads that
 * field to decide which query parameter carries the value. The reply comes back through a
 * Messenger to mHandler, which builds a BillInfoAdapter on a 200 reply or shows a toast on 404.
 */
package com.evnedor.guangdianchenzhou.activity.jiaofei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.jiaofei.BillInfoAdapter;
import com.evnedor.guangdianchenzhou.model.BillInfo;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BillingInfoActivity extends BaseActivity {
    private ListView lv_payinfo;
    private int searchType;

    /**
     * Code 200 replaces the list's adapter with whatever list came back, with no check for empty
     * results. Code 404 shows the text in msg.obj. Any other code is ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Bundle bundle = msg.getData();
                    // The "list" entry wraps the real result list as its first element.
                    final List<BillInfo> infos = (List) bundle.getParcelableArrayList("list").get(0);
                    BillInfoAdapter adapter = new BillInfoAdapter(getLayoutInflater(), infos);
                    lv_payinfo.setAdapter(adapter);

                    break;
                case 404:
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        setTitle("查询结果");
        inite();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.billing_activity;
    }

    private void inite() {
        Intent intent = getIntent();
        String sartCard = intent.getStringExtra("sartCard");
        searchType = intent.getIntExtra("searchType", 1);
        lv_payinfo = (ListView) findViewById(R.id.lv_payinfo);
        getData(sartCard);
    }

    private void getData(String sartCard) {
        String url;
        // searchType 1 puts the encoded value in smartCardCode and leaves userCode empty; any
        // other value does the reverse.
        if (searchType == 1) {
            url = "http://203.0.113.1:8101/Interface/QueryBillInfo.ashx?action=GetBillInfo&smartCardCode=" + encodeParam(sartCard) + "&userCode=";
        } else {
            url = "http://203.0.113.1:8101/Interface/QueryBillInfo.ashx?action=GetBillInfo&smartCardCode=&userCode=" + encodeParam(sartCard);
        }
        requestData(getApplicationContext(), url, new Messenger(mHandler), 54, API.SEAR_BILL_INFO_MESSENGER,
                IndexHttpService.class);
    }

    /**
     * A null value is encoded as the text "null". The UTF-8 catch is not expected to fire, since
     * every Java platform supports that charset.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
