/*
 * Shows the personal page as a fragment. The head image and name come from the locally stored
 * user, and taps route by that user. With no stored user, any tap except the title bar's back
 * button opens the login screen. With a user, only a tap on the head image opens the head-image
 * upload screen.
 */
package com.evnedor.dtusercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.CircularImage;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.activity.UploadHeadImgActivity;

/**
 * 我的: 已登录时显示头像和用户名 (点头像修改头像), 未登录时显示登录入口.
 */
public class ActivityUserCenter extends BaseFragment {

	private CircularImage usercenter_head;

	private TextView usercenter_name;

	private UserInfoModel user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_usercenter, container, false);
		Bundle args = getArguments();
		// The title bar is made visible only when the caller passes the exact string "True" under
		// isShowTitle. Without arguments it stays as the layout sets it.
		if (args != null && "True".equals(args.getString("isShowTitle"))) {
			view.findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.title_bar_center)).setText("我的");
			view.findViewById(R.id.title_bar_back).setOnClickListener(this);
		}
		usercenter_head = (CircularImage) view.findViewById(R.id.usercenter_head);
		usercenter_name = (TextView) view.findViewById(R.id.usercenter_name);
		usercenter_head.setOnClickListener(this);
		usercenter_name.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user is reloaded on every resume, so a login or new head image made on another
		// screen shows on return. It also means onClick sees the current login state.
		user = Assistant.getUserInfoByOrm(getContext());
		ImgTool.getInstance().loadUserHeadImg(user == null ? "" : user.getUserIcon(), usercenter_head);
		usercenter_name.setText(user == null ? "登录/注册" : user.getUserName());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_back) {
			getActivity().finish();
		} else if (user == null) {
			// A tap on the name or the head image lands here while no user is stored.
			startActivity(new Intent(basePackage + "login"));
		} else if (v.getId() == R.id.usercenter_head) {
			startActivity(new Intent(getActivity(), UploadHeadImgActivity.class));
		}
	}
}
