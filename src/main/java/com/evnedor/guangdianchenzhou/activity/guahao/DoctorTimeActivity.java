/*
 * Shows the time slots a doctor has on one date and passes the chosen slot on to
 * RegisterConfirmActivity. onCreate reads the hospital, department, doctor, date and flag extras
 * into fields. initView then shows a spinner overlay and starts the request that getData builds
 * from those fields. The reply comes back through a Messenger wrapping mHandler. Its 300 case
 * swaps in the slot list and hides the overlay, and its 404 case hides the overlay and shows a
 * toast. A row click copies the fields and that row's slot data into the next screen's extras,
 * then closes this screen.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.utils.Assistant;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.guahao.TimeListAdapter;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.model.TimeRegInfo;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生排班列表。
 */
public class DoctorTimeActivity extends BaseActivity {

	/**
	 * Extras the caller did not send keep the empty default, and they still go into the query
	 * string as empty parameters.
	 */
	private String hospitalId = "", deptId = "", doctorId = "", regDate = "",
			doctorName = "", doctorTitle = "", timeFlag = "", regWeekDay = "";
	private ListView mListView;
	private TimeListAdapter mAdapter;
	/**
	 * The 300 reply replaces this whole list, and the row click reads this field, so it must stay
	 * the same list the adapter shows.
	 */
	private List<TimeRegInfo> list;
	private ViewGroup rela_anren;
	private AnimationDrawable animationDrawable;
	private View item;
	private ImageView reload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("预约挂号");
		// initData must run before initView, because the request started there is built from the
		// fields initData fills.
		initData();
		initView();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.doctor_time_list;
	}

	private void initData() {
		Intent in = getIntent();
		if (in.hasExtra("hospitalId"))
			hospitalId = in.getStringExtra("hospitalId");
		if (in.hasExtra("deptId"))
			deptId = in.getStringExtra("deptId");
		if (in.hasExtra("doctorId"))
			doctorId = in.getStringExtra("doctorId");
		if (in.hasExtra("doctorName"))
			doctorName = in.getStringExtra("doctorName");
		if (in.hasExtra("doctorTitle"))
			doctorTitle = in.getStringExtra("doctorTitle");
		if (in.hasExtra("regDate"))
			regDate = in.getStringExtra("regDate");
		if (in.hasExtra("timeFlag"))
			timeFlag = in.getStringExtra("timeFlag");
		if (in.hasExtra("regWeekDay"))
			regWeekDay = in.getStringExtra("regWeekDay");
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.mListView);
		mAdapter = new TimeListAdapter(getLayoutInflater());
		list = new ArrayList<TimeRegInfo>();
		rela_anren = (ViewGroup) findViewById(R.id.rela_anren);
		
		//如果没连接网络，就显示加载动画。
		if (!Assistant.IsContectInterNet2(getApplicationContext())) {
			if (list.size() == 0) {
				startLoading();
			} else {
				rela_anren.setVisibility(View.GONE);
			}

			getData();
		} else {
			startLoading();
			getData();
		}
		// The adapter gets the still-empty list now and a new one once the reply arrives, so the
		// list starts out blank.
		mAdapter.setData(list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						RegisterConfirmActivity.class);
				intent.putExtra("hospitalId", hospitalId);
				intent.putExtra("doctorName", doctorName);
				intent.putExtra("doctorTitle", doctorTitle);
				intent.putExtra("regWeekDay", regWeekDay);
				intent.putExtra("regsterTime", regDate);
				intent.putExtra("timeFlag", timeFlag);
				// position indexes the field list, which matches the adapter because the 300 case
				// hands both the same list.
				intent.putExtra("rosteredId", list.get(position)
						.getRosteredId());
				intent.putExtra("shiftId", list.get(position).getShiftId());
				intent.putExtra("startTime", list.get(position).getStartTime());
				intent.putExtra("endTime", list.get(position).getEndTime());
				intent.putExtra("regLeaveCount",
						list.get(position).getRegLeaveCount());
				startActivity(intent);
				// Finishing after the start means Back from the confirm screen does not return to
				// this slot list.
				finish();
			}
		});
	}

	/** 读取服务器数据 */
	private void getData() {
		// Only the date part is kept and slashes become dashes. The field itself is rewritten, so the
		// "regsterTime" extra passed on a row click carries this dash form.
		regDate = regDate.split(" ")[0];
		regDate = regDate.replaceAll("/", "-");
		String url = API.COMMON_URL + "YYGHInterface/YYGHGetTimeRegInfo.ashx?action=GetTimeRegInfo" + "&HospitalId="
				+ hospitalId + "&DeptId=" + deptId + "&DoctorId=" + doctorId
				+ "&RegDate=" + regDate + "&TimeFlag=" + timeFlag;
		requestData(getApplicationContext(), url, new Messenger(mHandler),
				IndexAPI.DOCTOR_TIME_LIST,
				IndexAPI.DOCTOR_TIME_LIST_MESSENGER, IndexHttpService.class);
	}

	/**
	 * The Handler is bound to the thread that creates the activity, so replies sent through the
	 * Messenger run there. Codes other than 300 and 404 are ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				// The result arrives as a one-element parcelable list whose first item is the slot
				// list itself. setData and notifyDataSetChanged both follow, so the adapter shows
				// the new list.
				list = (List<TimeRegInfo>) msg.getData().getParcelableArrayList("list").get(0);
				rela_anren.setVisibility(View.GONE);
				mAdapter.setData(list);
				mAdapter.notifyDataSetChanged();
				
				break;
			case 404:
				rela_anren.setVisibility(View.GONE);
				try {
					Toast.makeText(getApplicationContext(), "暂无多数据", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * Adds a full-size spinner view to rela_anren and starts its frame animation. The view stays
	 * in place, and only the container's visibility hides it when a reply comes.
	 */
	private void startLoading() {
		item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
		reload = (ImageView) item.findViewById(R.id.reload_btn);
		RadioGroup.LayoutParams rp_userlogo = new RadioGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		item.setLayoutParams(rp_userlogo);
		reload.setImageResource(R.drawable.progress_round);
		// The drawable from progress_round is cast to AnimationDrawable, so that resource must be
		// a frame animation.
		animationDrawable = (AnimationDrawable) reload.getDrawable();
		animationDrawable.start();
		rela_anren.addView(item);
	}

}
