package com.evnedor.guangdianchenzhou;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run the way its users run it: `mvn -B test -Dtest=StartApp`. The first start shows the splash
 * with the server's start picture, then the guide pages, whose start button opens home; a second start goes from
 * the splash straight home. Each screen goes to target/screens/ (PNG and texts).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Rule
	public AppHost host = new AppHost();

	@Test
	public void start() {
		Activity splash = host.launch();
		host.screen(splash, "splash");
		host.advance(3000);
		Activity lead = host.follow();
		ViewPager pages = lead.findViewById(R.id.viewpager);
		for (int i = 0; i < pages.getAdapter().getCount(); i++) {
			pages.setCurrentItem(i);
			host.settle();
			host.screen(lead, "guide-" + (i + 1));
		}
		host.click(lead.findViewById(R.id.startBtn));
		show(host.nextIntent(), "home");

		host.screen(host.launch(), "splash-again");
		host.advance(3000);
		show(host.nextIntent(), "home-again");
	}

	private void show(Intent intent, String name) {
		if (app().getPackageManager().resolveActivity(intent, 0) != null) {
			Activity a = host.start(intent);
			host.advance(1000);
			host.screen(a, name);
		} else {
			System.out.println("asked for " + intent + ": no screen answers it in this build");
		}
	}

	private static android.app.Application app() {
		return AppHost.app();
	}
}
