/*
 * Lists the episodes of one programme. onCreate builds the adapter through the overridable
 * createAdapter, then requests the content from DianBoService with api 103 and a Messenger to the
 * handler below. Row taps go to onItem, which here opens VideoPlay6 with the episode's URL, name,
 * logo and ID. Subclasses can replace both hooks.
 */
package com.evnedor.dtvoc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.adapter.VideoListAdapter;
import com.evnedor.dtvoc.api.DianBoAPI;
import com.evnedor.dtvoc.model.VODChannelsContent;
import com.evnedor.dtvoc.service.DianBoService;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目的节目 of the programme "id" (title ProgramName); a video programme's rows open the player.
 */
public class VideoListActivity extends BaseActivity {
	protected List<VODChannelsContent> list = new ArrayList<VODChannelsContent>();
	private VideoListAdapter adapter;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_video_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle(getIntent().getStringExtra("ProgramName"));
		// The adapter is created before the list view is looked up, so a subclass's createAdapter
		// can reach views of the already-set layout.
		adapter = createAdapter();
		adapter.setData(list, getIntent().getStringExtra("VODType"));
		ListView listView = (ListView) findViewById(R.id.lv_video);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the list directly, which works because no header rows are
				// added to this ListView.
				onItem(list.get(position));
			}
		});
		// The programme ID comes from the "id" extra. A missing extra puts the text "null" into
		// the query.
		String url = API.COMMON_URL + "Interface/VodAPI.ashx?action=GetProgramContent&ProgramID="
				+ getIntent().getStringExtra("id") + "&STid=0";
		requestData(getApplicationContext(), url, new Messenger(handler), 103, DianBoAPI.PROGRAM_CONTENT_MESSENGER,
				DianBoService.class);
	}

	protected VideoListAdapter createAdapter() {
		return new VideoListAdapter(getLayoutInflater(), null, null, screenWidth);
	}

	protected void onItem(VODChannelsContent content) {
		Intent intent = new Intent(this, VideoPlay6.class);
		intent.putExtra("video_url", content.VideoUrl);
		intent.putExtra("name", content.ProgramContentName);
		intent.putExtra("logo", content.ProgramContentLogo);
		intent.putExtra("id", content.ID);
		startActivity(intent);
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					// The service's list arrives as the first element of the parcelable ArrayList
					// under "list". Each reply appends to the list, so a second reply adds its
					// rows after the first one's.
					list.addAll((List<VODChannelsContent>) msg.getData().getParcelableArrayList("list").get(0));
					adapter.notifyDataSetChanged();
					break;
				case 333:
					Toast.makeText(getApplicationContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
					break;
				case 404:
					Toast.makeText(getApplicationContext(), "无网络连接", Toast.LENGTH_SHORT).show();
					break;
				case 555:
					Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
					break;
				// Any other code, such as 3333 for data the service could not parse, shows this
				// general toast.
				default:
					Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
}
