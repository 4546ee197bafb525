/*
 * Loads the hospital list through IndexHttpService and shows the hospital names in a plain list.
 * The reply handler splits each HospitalInfo into two parallel lists, one of IDs and one of names.
 * A tap opens RegisterFramentActivty with both whole lists plus the tapped position.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.model.HospitalInfo;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号: 选择医院 (首页模块 "yuyueguahao"), 然后在 RegisterFramentActivty 中按医院分页显示科室.
 */
public class RegisterActivity extends BaseActivity {
	/**
	 * Kept in step with hospitalName, so the same index gives one hospital's ID and name.
	 */
	private ArrayList<String> hospitalId = new ArrayList<String>();
	private ArrayList<String> hospitalName = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("预约挂号");
		initView();
		getData();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_register;
	}

	private void initView() {
		// The ArrayAdapter wraps hospitalName itself. Adding to that list and calling
		// notifyDataSetChanged shows new rows without making a new adapter.
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hospitalName);
		ListView lv_hospital = (ListView) findViewById(R.id.lv_hospital);
		lv_hospital.setAdapter(mAdapter);
		lv_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), RegisterFramentActivty.class);
				intent.putExtra("position", position);
				intent.putExtra("hospitalId", hospitalId);
				intent.putExtra("hospitalName", hospitalName);
				startActivity(intent);
			}
		});
	}

	private void getData() {
		String url = API.COMMON_URL + "YYGHInterface/YYGHGetHospitalInfo.ashx?action=GetHospitalInfo";
		requestData(getApplicationContext(), url, new Messenger(mHandler), IndexAPI.REGISTER_ORDER,
				IndexAPI.REGISTER_ORDER_MESSENGER, IndexHttpService.class);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				// Code 300 carries the list as the first element of the parcelable ArrayList under
				// "list". Each reply appends, so the names keep the server's order.
				List<HospitalInfo> list = (List<HospitalInfo>) msg.getData().getParcelableArrayList("list").get(0);
				for (HospitalInfo info : list) {
					hospitalId.add(info.getHospitalId());
					hospitalName.add(info.getHospitalName());
				}
				mAdapter.notifyDataSetChanged();
				break;
			// Code 404 shows a toast, and every other code is ignored without any message.
			case 404:
				Toast.makeText(getApplicationContext(), "暂无多数据", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
