/*
 * Checks the weather screen under Robolectric: the located city's weather, a switch to another
 * city from the grid, a null city that still shows a temperature, and a city with no data.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.base.application.MyApplication;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityWeatherTest {

	@Rule
	public AppHost host = new AppHost();

	/**
	 * Sets the city first, then waits until the day list has rows, so the assertions see loaded
	 * data.
	 */
	private ActivityWeather open(String city) {
		((MyApplication) AppHost.app()).city = city;
		ActivityWeather a = host.start(ActivityWeather.class, new Intent());
		host.until(() -> ((LinearLayout) a.findViewById(R.id.ll_days)).getChildCount() > 0);
		return a;
	}

	private String temperature(ActivityWeather a) {
		return ((TextView) a.findViewById(R.id.tv_wendu)).getText().toString();
	}

	private void tapCity(ActivityWeather a, String name) {
		GridView grid = a.findViewById(R.id.gv_city);
		for (int i = 0; i < grid.getCount(); i++) {
			if (name.equals(grid.getItemAtPosition(i))) {
				// Clicks every grid item whose text matches the name.
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
		}
		// Waits for either a toast or day rows, because a city with no data only shows a toast.
		host.until(() -> ShadowToast.getTextOfLatestToast() != null
				|| ((LinearLayout) a.findViewById(R.id.ll_days)).getChildCount() > 0);
	}

	@Test
	public void theLocatedCitysWeatherThenAnothers() {
		ActivityWeather a = open("长沙市");
		// The located city "长沙市" is shown as "长沙".
		assertEquals("长沙", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
		assertEquals("13℃", temperature(a));
		assertTrue(AppHost.texts(a).contains("12月11日 星期五    小雨    6~12℃"));
		host.screen(a, "weather");

		tapCity(a, "合肥");
		assertEquals("合肥", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
		assertEquals("6℃", temperature(a));
	}

	@Test
	public void anUnknownCityIsChenzhouAndACityWithoutWeatherSaysSo() {
		ActivityWeather a = open(null);
		assertEquals("16℃", temperature(a));

		tapCity(a, "蚌埠");
		assertEquals("暂无天气数据", ShadowToast.getTextOfLatestToast());
		// With no data the temperature is cleared, not left at the previous city's value.
		assertEquals("", temperature(a));
	}
}
