/*
 * Shows the posts of one picture-and-text live event in a list under a title and banner image, all
 * taken from the launching intent's extras. getData asks LivesService, through the base activity's
 * requestData, for the posts of the event whose ID is in the "zhiboid" extra, and the answer comes
 * back as a Message to mHandler. mHandler ends any running refresh, swaps in the new list and
 * notifies PicTextAdapter, which reads the outer list field on every call. The first load runs in
 * onCreate and later ones run on each pull-down.
 */
package com.evnedor.base.livelib.activtity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LivePicTextModel;
import com.evnedor.base.livelib.service.LivesService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文直播 of the event "zhiboid": its banner and its posts, newest first; pull down for new ones.
 */
public class PictureAndTextLive extends BaseActivity {
	/**
	 * Replaced whole by each successful reply rather than added to, so a refresh shows only what
	 * the last reply held.
	 */
	private List<LivePicTextModel> list = new ArrayList<LivePicTextModel>();
	private SmartRefreshLayout pull_refresh;
	private PicTextAdapter adapter = new PicTextAdapter();

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_picture_text_live;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle(getIntent().getStringExtra("EventName"));
		ImgTool.getInstance().loadImg(getIntent().getStringExtra("imglogin"), (ImageView) findViewById(R.id.iv_live_pic));
		((ListView) findViewById(R.id.lv_pic_text)).setAdapter(adapter);
		pull_refresh = (SmartRefreshLayout) findViewById(R.id.pull_refresh);
		// The request carries no paging parameter, so only pull-down refresh is offered and it
		// refetches everything.
		pull_refresh.setEnableLoadmore(false);
		pull_refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				getData();
			}
		});
		// First load on creation; later loads come only from the refresh listener above.
		getData();
	}

	private void getData() {
		String url = API.COMMON_URL + "interface/LiveAPI.ashx?action=GetLivePicText&ID=" + getIntent().getStringExtra("zhiboid");
		requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_LIVE_PIC_TEXT, API.GET_LIVE_PIC_TEXT_MESSENGER,
				LivesService.class);
	}

	/**
	 * Created with the activity on the main thread, so replies are handled on the UI thread, where
	 * the list and views may be touched.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Runs first for every reply, success or not, so a pull-down never stays spinning
			// after a failed request.
			pull_refresh.finishRefresh();
			if (msg.what == 200) {
				// The posts arrive as element 0 of the parcelable array list under "list"; the
				// field is reassigned, and the adapter sees the new list because it reads the
				// field.
				list = (List<LivePicTextModel>) msg.getData().getParcelableArrayList("list").get(0);
				adapter.notifyDataSetChanged();
			} else {
				// Any other code, such as the 404 LivesService sends for an empty or failed fetch,
				// keeps the old list on screen and only shows a short toast.
				Toast.makeText(getApplicationContext(), "暂无图文直播内容", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private class PicTextAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_pic_text, parent, false);
			}
			LivePicTextModel model = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_time)).setText(model.getCreateTime());
			((TextView) convertView.findViewById(R.id.tv_content)).setText(model.getContent());
			ImageView pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			// Set for every row, not only when hiding, because a recycled view may still be GONE
			// from an earlier post without a picture.
			pic.setVisibility(TextUtils.isEmpty(model.getPicUrl()) ? View.GONE : View.VISIBLE);
			ImgTool.getInstance().loadImg(model.getPicUrl(), pic);
			return convertView;
		}
	}
}
