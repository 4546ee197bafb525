/*
 * Loads one hospital's departments over HTTP and lists them as expandable groups whose children
 * open DoctorInfoActivity. onCreateView reads hospitalId from the arguments, then initView starts
 * a spinner, sends the request through getData and binds the still empty list to the adapter. The
 * reply reaches mHandler: on 300 it swaps the list into the adapter and hides the spinner, and on
 * 404 it hides the spinner and shows a toast. deptList is shared by the adapter and the child
 * click handler, so positions in the view index the same list.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.NestedExpandaleListView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.guahao.MyExpandableListViewAdapter;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.model.ChildDept;
import com.evnedor.guangdianchenzhou.model.DeptInfo;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one hospital's departments as expandable groups. hospitalId must be set through setID
 * before the view is created, because the request is sent from onCreateView. setID keeps it in the
 * arguments too, so a fragment the system restores asks for the same hospital.
 */
public class RegisterFragment extends BaseFragment{

	private View mMainView;
	private NestedExpandaleListView eListview;//定义二级展开listview
	private MyExpandableListViewAdapter mAdapter;//二级展开Adapter
	private List<DeptInfo> deptList;//所有分组列表
	private View item;
	private ImageView reload;
	private AnimationDrawable animationDrawable;
	private ViewGroup rela_anren;//动画
	private String hospitalId = "";//医院ID
	/**
	 * Must be called before the fragment is added, since setArguments is rejected afterwards;
	 * initPager in the activity calls it right after construction.
	 */
	public void setID(String ID) {
		hospitalId = ID;
		Bundle args = new Bundle();
		args.putString("hospitalId", ID);
		setArguments(args);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The arguments take priority over the field, which starts again at "" whenever the system
		// builds a new instance of the fragment.
		if (getArguments() != null) {
			hospitalId = getArguments().getString("hospitalId");
		}
		mMainView = inflater.inflate(R.layout.fragment_register, container, false);
		initView();
		return mMainView;
	}

	private void initView() {
		rela_anren = (ViewGroup)mMainView.findViewById(R.id.rela_anren);
		deptList = new ArrayList<DeptInfo>();
		// getData runs on both branches of the connectivity check, so the request is sent either
		// way.
		if(!Assistant.IsContectInterNet2(getActivity())){
			if ( deptList.size()== 0) {
				startLoading();
			}else {
				rela_anren.setVisibility(View.GONE);
			}
			getData();
		}else {
			startLoading();
			getData();
		}

		// The adapter starts with the empty list and is only filled later, when mHandler receives
		// a 300 reply.
		mAdapter = new MyExpandableListViewAdapter(LayoutInflater.from(getActivity()));
		mAdapter.setData(deptList);
		eListview = (NestedExpandaleListView) mMainView.findViewById(R.id.expandablelistview);
		eListview.setGroupIndicator(null);//设置一级项没有指示符
		eListview.setAdapter(mAdapter);//设置数据
		eListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				ImageView iv_parent = (ImageView) v.findViewById(R.id.iv_parent);
				if (eListview.isGroupExpanded(groupPosition)) {
					iv_parent.setImageDrawable(getResources().getDrawable(R.drawable.xuanze));
					//折叠动画
					eListview.collapseGroupWithAnimation(groupPosition);
				}else {
					iv_parent.setImageDrawable(getResources().getDrawable(R.drawable.xuanqu1));
					//展开动画
					eListview.expandGroupWithAnimation(groupPosition);
				}
				// Returning true stops the default expand and collapse, so only the animated call
				// runs and the arrow icon stays in step with it.
				return true;
			}
		});

		eListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), DoctorInfoActivity.class);
				intent.putExtra("hospitalId",hospitalId);
				// Reads from deptList, the same list handed to the adapter in mHandler, so the
				// group and child positions match what is on screen.
				intent.putExtra("deptId",deptList.get(groupPosition).getChildDept().get(childPosition).getDeptId());
				intent.putExtra("deptName",deptList.get(groupPosition).getChildDept().get(childPosition).getDeptName());
				startActivity(intent);
				return true;
			}
		});
	}

	private void getData() {
		// DeptId is sent empty and hospitalId is appended as it stands; a hospitalId of "" yields
		// an empty HospitalId parameter.
		String url_hea = API.COMMON_URL + "YYGHInterface/YYGHGetDeptInfo.ashx?action=GetDeptInfo&HospitalId="+hospitalId+"&DeptId=";
		// The reply comes back to mHandler through this Messenger.
		requestData(getActivity(), url_hea, new Messenger(
						mHandler), IndexAPI.REGISTER_ORDER_LIST,
				IndexAPI.REGISTER_ORDER_LIST_MESSENGER,
				IndexHttpService.class);

	}
	/**
	 * Created on the thread that builds the fragment, so handleMessage runs there and can update
	 * the views.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 300:
					// The department list is element 0 of the parcelable list stored under "list".
					// It replaces deptList, so later child clicks read the new data.
					deptList = (List<DeptInfo>) msg.getData()
							.getParcelableArrayList("list").get(0);
					rela_anren
							.setVisibility(View.GONE);
					mAdapter.setData(deptList);
					mAdapter.notifyDataSetChanged();
					break;

				case 404:
					rela_anren.setVisibility(View.GONE);
					// getActivity() returns null once the fragment is detached, so the toast is
					// guarded.
					try {
						Toast.makeText(getActivity(),
								"暂无多数据", Toast.LENGTH_SHORT)
								.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				default:
					break;
			}
		};
	};

	/**
	 * Each call adds a fresh spinner into rela_anren. It is hidden by a 300 or a 404 reply.
	 */
	private void startLoading(){
		item = getActivity().getLayoutInflater().inflate(
				R.layout.onclick_reload, null);
		reload = (ImageView) item.findViewById(R.id.reload_btn);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		item.setLayoutParams(params);
		reload.setImageResource(R.drawable.progress_round);
		animationDrawable = (AnimationDrawable) reload.getDrawable();
		animationDrawable.start();
		rela_anren
				.addView(item);

	}
}
