/*
 * Shows the app's versionName, read from PackageManager, in tv_version with the prefix 版本号：V.
 */
package com.evnedor.dtsetting.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.guangdianchenzhou.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initeTitle();
		setTitle("关于我们");
		try {
			// The lookup uses this app's own package name. If it throws, tv_version keeps the text
			// set by the layout.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.tv_version)).setText("版本号：V" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
