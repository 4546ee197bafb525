package com.evnedor.guangdianchenzhou;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evnedor.guangdianchenzhou.activity.HomeActivity;

/** Helpers of the home's tests: the home opened as the splash and the guide open it. */
public final class HomeTests {

	public static final String RURAL = "http://web.newsapp.example/Rural/index.html";

	private HomeTests() {
	}

	/** Opens the home (action .home with the start picture's ShareUrl and Rural) until its channel tabs are shown. */
	public static HomeActivity home(AppHost host) {
		HomeActivity home = (HomeActivity) host.start(new Intent("com.evnedor.guangdianchenzhou.home")
				.putExtra("isAnimation", "True").putExtra("ShareUrl", "http://web.newsapp.example/Share/App.aspx")
				.putExtra("Rural", RURAL));
		host.advance(1000);
		host.until(() -> home.indexnews.homePager.getView() != null
				&& ((ListView) feed(home, R.id.news)).getCount() > 0);
		return home;
	}

	/** A view of the home feed (HomePager), page 0 of the news tab. */
	public static View feed(HomeActivity home, int id) {
		return home.indexnews.homePager.getView().findViewById(id);
	}
}
