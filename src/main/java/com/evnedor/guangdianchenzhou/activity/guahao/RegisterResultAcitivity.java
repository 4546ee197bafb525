/*
 * Shows a success or failure image for a registration, chosen by the "resultCode" intent extra.
 * initView adds a spinner, reads the extra, and then hides the spinner in either case, so it is
 * only in place while the choice is made.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.guangdianchenzhou.R;

public class RegisterResultAcitivity extends BaseActivity{

	private ImageView iv_success,iv_fail;//结果
	private View item;
	private ImageView reload;
	private AnimationDrawable animationDrawable;
	private ViewGroup rela_anren;//动画
	private String resultCode = "";//结果状态码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("预约挂号");
		initView();
	}
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_register_result;
	}

	private void initView() {
		rela_anren = (ViewGroup)findViewById(R.id.rela_anren);
		// The spinner is added before the result is read and hidden once the result image is chosen.
		startLoading();
		iv_success = (ImageView)findViewById(R.id.iv_success);
		iv_fail = (ImageView)findViewById(R.id.iv_fail);

		Intent intent = getIntent();
		// Without the extra, resultCode stays "", which leads to the failure image.
		if(intent.hasExtra("resultCode")){
			resultCode= intent.getStringExtra("resultCode");
		}

		// Only the exact string "success" counts; any other value, including other letter cases,
		// shows the failure image.
		if ("success".equals(resultCode)) {
			iv_success.setVisibility(View.VISIBLE);
			iv_fail.setVisibility(View.GONE);
			rela_anren
					.setVisibility(View.GONE);
		}else {
			iv_success.setVisibility(View.GONE);
			iv_fail.setVisibility(View.VISIBLE);
			rela_anren
					.setVisibility(View.GONE);
		}
	}

	/**
	 * rela_anren must be found before this runs, because the inflated spinner is added to it.
	 */
	private void startLoading(){
		item = getLayoutInflater().inflate(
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
