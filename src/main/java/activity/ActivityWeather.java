/*
 * Shows the current temperature and a list of days for one city, and lets the user switch to other
 * cities from a grid. onCreate reads name and code pairs from three asset files into cities and
 * others, picks the code for the located city from cities, and calls showWeather. showWeather
 * clears the screen and starts WeatherService with the request URL and a Messenger wrapping
 * handler. The handler then fills the temperature and one text row per day from the first
 * WeatherBean in the reply.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.guangdianchenzhou.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import api.WeatherAPI;
import model.CityBean;
import model.TianQiBean;
import model.WeatherBean;
import service.WeatherService;

/**
 * 天气: the located city's weather (郴州 when the city is unknown); a city of the list below shows its own.
 */
public class ActivityWeather extends BaseActivity {

	/**
	 * Name-to-code table that is searched only for the located city in onCreate.
	 */
	private final List<CityBean> cities = new ArrayList<CityBean>();
	/**
	 * Cities offered in the grid, with the shenghui.txt entries first and the anhui.txt entries
	 * after them; a grid position indexes straight into this list because names is built from it
	 * in the same order.
	 */
	private final List<CityBean> others = new ArrayList<CityBean>();
	private TextView tv_city, tv_wendu;
	private LinearLayout ll_days;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies other than 500 are ignored, so a failed request leaves the blank temperature
			// and the empty day list that showWeather set.
			if (msg.what != 500) {
				return;
			}
			// The first element of the parcelable list is itself the whole list of WeatherBean.
			List<WeatherBean> weather = (List<WeatherBean>) msg.getData().getParcelableArrayList("list").get(0);
			if (weather.isEmpty()) {
				Toast.makeText(ActivityWeather.this, "暂无天气数据", Toast.LENGTH_SHORT).show();
				return;
			}
			tv_wendu.setText(weather.get(0).getWendu() + "℃");
			for (TianQiBean day : weather.get(0).getList()) {
				TextView row = new TextView(ActivityWeather.this);
				row.setPadding(0, 12, 0, 12);
				row.setText(day.getRiqi() + "    " + day.getWenlaitianqi() + "    " + day.getQiwen());
				ll_days.addView(row);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		initeTitle();
		setTitle("天气");
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_wendu = (TextView) findViewById(R.id.tv_wendu);
		ll_days = (LinearLayout) findViewById(R.id.ll_days);
		readTxtFile(cities, "city.txt");
		readTxtFile(others, "shenghui.txt");
		readTxtFile(others, "anhui.txt");
		List<String> names = new ArrayList<String>();
		for (CityBean bean : others) {
			names.add(bean.getName());
		}
		GridView gv_city = (GridView) findViewById(R.id.gv_city);
		gv_city.setAdapter(new ArrayAdapter<String>(this, R.layout.item_weather_city, names));
		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showWeather(others.get(position).getName(), others.get(position).getId());
			}
		});

		String city = ((MyApplication) getApplication()).city;
		// A null city falls back to 郴州; otherwise 市 is removed, so 郴州市 becomes 郴州 and can match an
		// entry of that name.
		city = city == null ? "郴州" : city.replace("市", "");
		String code = "101250501";
		// The loop has no break, so when a name appears twice the last code wins; with no match
		// the default code stays.
		for (CityBean bean : cities) {
			if (bean.getName().equals(city)) {
				code = bean.getId();
			}
		}
		showWeather(city, code);
	}

	private void showWeather(String name, String code) {
		tv_city.setText(name);
		tv_wendu.setText("");
		// The old rows are cleared first because the handler only appends rows.
		ll_days.removeAllViews();
		Intent intent = new Intent(this, WeatherService.class);
		intent.putExtra("api", 505);
		intent.putExtra(WeatherAPI.TIANQI_MSG, new Messenger(handler));
		intent.putExtra("url", API.COMMON_URL + "Interface/WeatherApi.ashx?action=Weather&CityID=" + code);
		startService(intent);
	}

	// 每行: 城市名,城市编码 (GBK)
	private void readTxtFile(List<CityBean> list, String fileName) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName), "GBK"));
			for (String line; (line = reader.readLine()) != null; ) {
				String[] parts = line.split(",");
				// Only lines that split into exactly two fields become entries; a blank line gives
				// one field and is skipped.
				if (parts.length == 2) {
					CityBean bean = new CityBean();
					bean.setName(parts[0]);
					bean.setId(parts[1]);
					list.add(bean);
				}
			}
			reader.close();
		} catch (Exception e) {
			// A missing or unreadable file is only logged, and the list keeps whatever lines were
			// read before the failure.
			e.printStackTrace();
		}
	}
}
