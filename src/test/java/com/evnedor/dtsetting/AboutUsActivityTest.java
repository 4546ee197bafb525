/*
 * Checks that the about screen shows the app name and a version label.
 */
package com.evnedor.dtsetting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evnedor.dtsetting.activity.AboutUsActivity;
import com.evnedor.guangdianchenzhou.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	@Rule
	public AppHost host = new AppHost();

	@Test
	public void aboutShowsTheAppsNameAndVersion() {
		Activity about = host.start(AboutUsActivity.class, new Intent());
		assertTrue(AppHost.texts(about).contains("广电郴州"));
		// The version label must match exactly, prefix and value together.
		assertTrue(AppHost.texts(about).contains("版本号：V1.0"));
	}
}
