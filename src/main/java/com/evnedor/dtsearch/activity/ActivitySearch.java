/*
 * Searches news by keyword. The button trims and URL-encodes the text, builds a SearchAPI query
 * and passes it to SearchService through requestData, with a Messenger on this screen's handler.
 * The handler rebuilds two parallel lists: news holds the models, and rows holds title and info
 * maps bound to a two-line list item. Because the lists stay aligned, a row's position indexes its
 * model, and a click opens the news-detail action with that model's GUID and type. Any other reply
 * code shows msg.obj as a toast.
 */
package com.evnedor.dtsearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.dtsearch.service.SearchService;
import com.evnedor.guangdianchenzhou.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索: news whose title or summary holds the keyword; a result opens the news detail.
 */
public class ActivitySearch extends BaseActivity {

	private EditText et_search;
	private TextView tv_empty;
	private final List<NewsListModel> news = new ArrayList<NewsListModel>();
	/**
	 * Kept index-aligned with news; SimpleAdapter binds "title" to text1 and "info" to text2.
	 */
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == API.GET_NEWS_KEYWORD) {
				news.clear();
				rows.clear();
				// The reply list arrives wrapped as element 0 of the parcelable "list". Both lists
				// are cleared first, so a new search replaces the results instead of appending.
				news.addAll((List<NewsListModel>) msg.getData().getParcelableArrayList("list").get(0));
				for (NewsListModel model : news) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("title", model.getTitle());
					// Source and creation time joined by two spaces.
					row.put("info", model.getSourceForm() + "  " + model.getCreateTime());
					rows.add(row);
				}
				adapter.notifyDataSetChanged();
				// The empty text shows only when the latest search returned no items.
				tv_empty.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				Toast.makeText(ActivitySearch.this, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_news);
		initeTitle();
		setTitle("搜索");
		et_search = (EditText) findViewById(R.id.et_search);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		findViewById(R.id.btn_search).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.lv_search);
		adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[]{"title", "info"},
				new int[]{android.R.id.text1, android.R.id.text2});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail screen is reached through an implicit action built from basePackage
				// plus "NewsDetail".
				Intent intent = new Intent(basePackage + "NewsDetail");
				intent.putExtra("ID", news.get(position).getResourceGUID());
				intent.putExtra("ResourceType", news.get(position).getResourceType());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			// Because of the trim, input made only of spaces counts as empty and is stopped in
			// search().
			search(et_search.getText().toString().trim());
		} else {
			super.onClick(v);
		}
	}

	private void search(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(getApplication(), "\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// UTF-8 is a standard charset on Java, so the catch is not expected to run; if it did,
			// the raw keyword would be sent.
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Fixed to StID=0 and the top 20 results. For example, the keyword 交通 is sent as
		// keywords=%E4%BA%A4%E9%80%9A.
		String url = API.COMMON_URL + "Interface/SearchAPI.ashx?action=GetNewsBySearch&StID=0&top=20&dtop=0&keywords=" + keyword;
		requestData(getApplicationContext(), url, new Messenger(handler), API.GET_NEWS_KEYWORD,
				API.GET_NEWS_KEYWORD_MESSENGER, SearchService.class);
	}
}
