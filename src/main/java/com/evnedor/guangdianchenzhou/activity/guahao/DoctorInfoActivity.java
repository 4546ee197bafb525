/*
 * Lists the doctors of one hospital department who take appointments from today to four days
 * ahead, and opens DoctorTimeActivity for the slot the user taps. onCreate reads the hospital,
 * department and department name from the intent. initView then shows a spinning loader inside
 * rela_anren and starts the request. The reply returns to mHandler, which hides the loader, sets
 * the count heading and hands the list to DoctorInfoAdapter. Taps come back through click. A slot
 * flagged "7" first opens a bottom popup whose two choices send timeFlag "1" or "2", and the
 * window is dimmed while the popup shows.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.utils.Assistant;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.guahao.DoctorInfoAdapter;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.model.RegChildInfo;
import com.evnedor.guangdianchenzhou.model.RegInfo;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 预约挂号人员信息
 * 
 */
@SuppressWarnings("unchecked")
public class DoctorInfoActivity extends BaseActivity implements
		DoctorInfoAdapter.Callback, PopupWindow.OnDismissListener {
	private ListView register_list;
	private ImageView reload;
	private AnimationDrawable animationDrawable;
	private DoctorInfoAdapter mAdapter;
	private String hospitalId = "";
	private String deptId = "";
	/**
	 * Each successful reply replaces this list wholesale. click and the popup listeners index it
	 * by groupPosition, so it must be the list the adapter is showing.
	 */
	private List<RegInfo> list;
	private ViewGroup rela_anren;
	private PopupWindow popupWindow;
	private View item;
	private String deptName = "";
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("预约挂号");
		initData();
		initView();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_register_detail;
	}

	private void initData() {
		Intent intent = getIntent();

		// Extras missing from the intent leave these null rather than at their empty-string
		// defaults.
		deptName = intent.getStringExtra("deptName");
		hospitalId = intent.getStringExtra("hospitalId");
		deptId = intent.getStringExtra("deptId");
	}

	private void initView() {
		list = new ArrayList<RegInfo>();
		rela_anren = (ViewGroup) findViewById(R.id.rela_anren);

		if (!Assistant.IsContectInterNet2(getApplicationContext())) {
			// list was created empty just above, so startLoading runs on both branches before
			// getData.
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

		tv_title = (TextView) findViewById(R.id.tv_title);

		mAdapter = new DoctorInfoAdapter(getLayoutInflater());
		mAdapter.setmCallback(this);
		mAdapter.setData(list);
		register_list = (ListView) findViewById(R.id.register_list);
		register_list.setAdapter(mAdapter);
	}

	/**
	 * Created while the activity is being built, so it runs on the main looper and may touch views
	 * directly.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				// The bundle's "list" entry is a list whose first element is itself the list of
				// doctors, hence the get(0) and the unchecked cast.
				list = (List<RegInfo>) msg.getData().getParcelableArrayList("list").get(0);
				rela_anren.setVisibility(View.GONE);
				// With 3 doctors the heading reads deptName + " 3 名". An empty or missing list
				// shows a count of 0.
				if (list != null && list.size() > 0) {
					tv_title.setText(deptName + " " + list.size() + " 名");
				} else {
					tv_title.setText(deptName + " " + "0" + "  名");
				}
				mAdapter.setData(list);
				mAdapter.notifyDataSetChanged();
				break;

			case 404:
				// Hiding rela_anren takes the loader out of view, but the inflated item stays in
				// the layout.
				rela_anren.setVisibility(View.GONE);
				try {
					Toast.makeText(getApplicationContext(), "暂无多数据",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	};

	private void getData() {
		// StartDate is today in GMT+8 without zero padding. EndDate is four days ahead in the
		// device zone, zero-padded as yyyy-MM-dd.
		String StartDate = StartDate();
		String EndDate = getOldDate(4);
		String url = API.COMMON_URL + "YYGHInterface/YYGHGetRegInfo.ashx?"
				+ "action=" + "GetRegInfo" + "&HospitalId=" + hospitalId
				+ "&DeptId=" + deptId + "&DoctorId=" + "" + "&StartDate="
				+ StartDate + "&EndDate=" + EndDate;
		// The reply comes back through this Messenger to mHandler, which expects what 300 with a
		// "list" bundle, or 404.
		requestData(getApplicationContext(), url, new Messenger(mHandler), IndexAPI.DOCTOR_LIST,
				IndexAPI.DOCTOR_LIST_MESSENGER, IndexHttpService.class);

	}

	private String StartDate() {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mYear = String.valueOf(c.get(Calendar.YEAR));
		// 获取当前月份
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		// 获取当前月份的日期号码
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		// A month of 3 and a day of 5 give year-3-5, not year-03-05.
		return mYear + "-" + mMonth + "-" + mDay;
	}

	/**
	 * 日期日数相加减
	 * 
	 * @param distanceDay
	 *            distanceDay>0日期相加,distanceDay<0日期相减
	 */
	public static String getOldDate(int distanceDay) {
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		Date beginDate = new Date();
		Calendar date = Calendar.getInstance();
		date.setTime(beginDate);
		// Calendar is lenient by default, so going past the month's end rolls over: day 30 of a
		// 30-day month plus 4 becomes day 4 of the next month.
		date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
		Date endDate = null;
		try {
			// Formatting then parsing drops the time of day, so the returned string equals
			// formatting date.getTime() directly.
			endDate = dft.parse(dft.format(date.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dft.format(endDate);
	}

	private void startLoading() {
		item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
		reload = (ImageView) item.findViewById(R.id.reload_btn);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
				RadioGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		item.setLayoutParams(params);
		// The progress_round drawable must be an animation list, or the cast below fails.
		reload.setImageResource(R.drawable.progress_round);
		animationDrawable = (AnimationDrawable) reload.getDrawable();
		animationDrawable.start();
		// The loader fills rela_anren and is centred by the layout params set above.
		rela_anren.addView(item);
	}

	/**
	 * groupPosition indexes the doctor in list, and position indexes the slot in childInfos. For
	 * timeFlag "7" the popup makes the user choose, and DoctorTimeActivity receives "1" or "2"
	 * instead. Any other flag is passed through unchanged.
	 */
	@Override
	public void click(View v, final int groupPosition, final int position,
			final List<RegChildInfo> childInfos) {
		Intent intent = new Intent();
		if ("7".equals(childInfos.get(position).getTimeFlag())) {
			openPop(v, groupPosition, position, childInfos);
		} else {
			intent.setClass(getApplicationContext(), DoctorTimeActivity.class);
			intent.putExtra("hospitalId", hospitalId);
			intent.putExtra("deptId", deptId);
			// Doctor fields come from list and slot fields from childInfos, and timeFlag is passed
			// on as received.
			intent.putExtra("doctorId", list.get(groupPosition).getDoctorId());
			intent.putExtra("doctorName", list.get(groupPosition).getDoctorName());
			intent.putExtra("doctorTitle", list.get(groupPosition).getDoctorTitle());
			intent.putExtra("regDate", childInfos.get(position).getRegDate());
			intent.putExtra("timeFlag", childInfos.get(position).getTimeFlag());
			intent.putExtra("regWeekDay",
					childInfos.get(position).getRegWeekDay());
			startActivity(intent);
		}
	}

	private void openPop(View v, final int groupPosition, final int position,
			final List<RegChildInfo> childInfos) {
		// A new popup is built only when none is showing, so a second tap while it is open does
		// nothing.
		if (popupWindow == null || !popupWindow.isShowing()) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.register_pop, null);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable, together with focusable and outside-touchable, lets touches
			// outside the popup and the back key dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置动画效果
			popupWindow.setAnimationStyle(R.style.register_anim_style);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			popupWindow.setOnDismissListener(this);
			setOnPopupViewClick(view, groupPosition, position, childInfos);
			// Dims the whole activity window to half opacity. onDismiss restores it to 1 whenever
			// the popup closes, by any route.
			setBackgroundAlpha(0.5f);
		}
	}

	private void setOnPopupViewClick(View view, final int groupPosition,
			final int position, final List<RegChildInfo> childInfos) {
		TextView tv_up = (TextView) view.findViewById(R.id.tv_up);
		TextView tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						DoctorTimeActivity.class);
				intent.putExtra("hospitalId", hospitalId);
				intent.putExtra("deptId", deptId);
				intent.putExtra("doctorId", list.get(groupPosition).getDoctorId());
				intent.putExtra("doctorName", list.get(groupPosition).getDoctorName());
				intent.putExtra("doctorTitle", list.get(groupPosition)
						.getDoctorTitle());
				intent.putExtra("regDate", childInfos.get(position).getRegDate());
				intent.putExtra("regWeekDay", childInfos.get(position)
						.getRegWeekDay());
				// The upper choice stands for timeFlag "1", and the lower button below sends "2".
				intent.putExtra("timeFlag", "1");
				// Dismissing first triggers onDismiss, so the window's alpha is back to 1 before
				// the next screen opens.
				popupWindow.dismiss();
				startActivity(intent);
			}
		});
		tv_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						DoctorTimeActivity.class);
				intent.putExtra("hospitalId", hospitalId);
				intent.putExtra("deptId", deptId);
				intent.putExtra("doctorId", list.get(groupPosition).getDoctorId());
				intent.putExtra("doctorName", list.get(groupPosition).getDoctorName());
				intent.putExtra("doctorTitle", list.get(groupPosition)
						.getDoctorTitle());
				intent.putExtra("regDate", childInfos.get(position).getRegDate());
				intent.putExtra("regWeekDay", childInfos.get(position)
						.getRegWeekDay());
				intent.putExtra("timeFlag", "2");
				popupWindow.dismiss();
				startActivity(intent);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the popup, and onDismiss still restores full opacity.
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Window attributes apply to the activity's whole window, so 0.5 dims every view behind the
	 * popup.
	 */
	public void setBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onDismiss() {
		setBackgroundAlpha(1f);
	}
}
