/*
 * Shows a scanned text. When the "result" extra is present it is shown at once; otherwise
 * GoodsCaptureActivity is started for a result, and its text is shown when it returns.
 */
package com.evnedor.dtscan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.guangdianchenzhou.R;

/**
 * 扫描结果: shows what was read (extra "result"); opened without one, it scans first.
 */
public class CaptureResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_result);
		initeTitle();
		setTitle("扫描结果");
		String result = getIntent().getStringExtra("result");
		if (result == null) {
			// Request code 1 is not checked in onActivityResult, which treats any returning result
			// the same way.
			startActivityForResult(new Intent(this, GoodsCaptureActivity.class), 1);
		} else {
			show(result);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			show(data.getStringExtra("result"));
		} else {
			// A cancelled scan or a missing result closes this screen rather than leaving it
			// empty.
			finish();
		}
	}

	private void show(String result) {
		((TextView) findViewById(R.id.tv_result)).setText(result);
	}
}
