/*
 * Fragment that pages one channel's news from the server. Pull-to-refresh asks for offset 0 and
 * replaces the list; load-more asks from the current size and appends. isUp tells the handler
 * which of the two was asked. Requests go through requestData to NewsHttpService and answer on a
 * Messenger that wraps the handler. lanmuID must be set before the view is built, because
 * onCreateView starts a refresh at once.
 */
package com.evnedor.dtnewslist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.dtnews.activity.ImageDetailActivity;
import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.base.dtnews.service.NewsHttpService;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.dtnewslist.R;
import com.evnedor.test.TestNewsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 栏目新闻列表：显示时加载第一页，下拉刷新，上拉加载下一页(每页10条)。
 * 点一条按ResourceType打开：2网页、3图集、4专栏、5不跳转，其他为新闻详情。
 */
public class NewsActivity extends BaseFragment {

	public interface ChangeCityListener {
		void onChangeCity(String city);
	}

	private String lanmuID;
	/**
	 * Application context, taken in onCreateView and used for requests and toasts.
	 */
	private Context context;
	private SmartRefreshLayout pull_refresh;
	private NewsAdapter adapter;
	/**
	 * Backs the adapter. The handler clears it or appends to it, and open reads it by the clicked
	 * position.
	 */
	private List<NewsListModel> list = new ArrayList<NewsListModel>();
	/** true: 上拉加载，结果接在后面；false: 刷新，结果替换列表 */
	private boolean isUp = false;

	public void setLanmuID(String lanmuID) {
		this.lanmuID = lanmuID;
	}

	public void setListener(ChangeCityListener listener) {
	}

	public void setCityName(String cityName) {
	}

	/** 还没有界面时(未添加到Activity)不加载，界面建好时再加载 */
	public void initData() {
		// A fragment that already holds rows is not reloaded.
		if (pull_refresh != null && list.isEmpty()) {
			pull_refresh.autoRefresh();
		}
	}

	public void refresh(int type) {
		if (pull_refresh != null) {
			pull_refresh.autoRefresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_list_fragment, container, false);
		context = inflater.getContext().getApplicationContext();
		pull_refresh = (SmartRefreshLayout) view.findViewById(R.id.pull_refresh);
		pull_refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// The flag must be set before getData, because the handler reads it only when the
				// answer arrives.
				isUp = false;
				getData(0);
			}
		});
		pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				isUp = true;
				// The offset is the number of rows already held. With 20 rows, the URL carries
				// top=10&dtop=20.
				getData(list.size());
			}
		});
		ListView listView = (ListView) view.findViewById(R.id.lv_news);
		adapter = new NewsAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				open(list.get(position));
			}
		});
		// Starts the first load as soon as the view exists. This goes through onRefresh, so it
		// uses offset 0 and the current lanmuID.
		pull_refresh.autoRefresh();
		return view;
	}

	private void getData(int dtop) {
		// For example, lanmuID "5" and offset 0 append &ChID=5&top=10&dtop=0&StID=0 to
		// NEWS_LIST_URL.
		String url = NewsAPI.NEWS_LIST_URL + "&ChID=" + lanmuID + "&top=10&dtop=" + dtop + "&StID=0";
		requestData(context, url, new Messenger(handler), NewsAPI.NEWS_LIST_API, NewsAPI.NEWS_LIST_MESSAGE,
				NewsHttpService.class);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both are finished whichever one started, so the spinner stops on success and on
			// failure.
			pull_refresh.finishRefresh();
			pull_refresh.finishLoadmore();
			if (msg.what == 200) {
				// A what of 200 carries the page as element 0 of the "list" parcelable array list.
				List<NewsListModel> page = (List<NewsListModel>) msg.getData().getParcelableArrayList("list").get(0);
				if (!isUp) {
					list.clear();
				}
				list.addAll(page);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(context, "网络不给力，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void open(NewsListModel news) {
		// ResourceType is compared as text. Null or any value not listed falls to the news detail
		// branch, which opens by GUID.
		String type = news.getResourceType();
		Intent intent = new Intent();
		if ("2".equals(type)) {
			// 网页新闻
			intent.setClass(getActivity(), NewsWebView.class);
			intent.putExtra("Title", news.getTitle());
			intent.putExtra("PageUrl", news.getResourceUrl());
			intent.putExtra("LogoUrl", news.getSmallPicUrl());
			intent.putExtra("summary", news.getSummary());
			intent.putExtra("Type", "网页新闻");
		} else if ("3".equals(type)) {
			// 图集新闻
			HashMap<String, String> detail = new HashMap<String, String>();
			// The picture viewer takes the row as a string map, with CONTENT left empty.
			detail.put("ID", news.getID());
			detail.put("GUID", news.getResourceGUID());
			detail.put("Summary", news.getSummary());
			detail.put("Title", news.getTitle());
			detail.put("updatetime", news.getUpdateTime());
			detail.put("SourceForm", news.getSourceForm());
			detail.put("SmallPicUrl", news.getSmallPicUrl());
			detail.put("CONTENT", "");
			detail.put("CREATEDATE", news.getCreateTime());
			detail.put("CommentNum", news.getCommentNum());
			detail.put("RPID", news.getRPID());
			detail.put("ResourceType", type);
			detail.put("isComment", news.getIsComment());
			intent.setClass(getActivity(), ImageDetailActivity.class);
			intent.putExtra("newdetail", detail);
		} else if ("4".equals(type)) {
			// 专栏
			intent.setClass(getActivity(), NewsTheme.class);
			intent.putExtra("LanMuId", news.getChID());
			intent.putExtra("ChannelLogo", news.getChannelLogo());
			intent.putExtra("TitleName", news.getChannelName());
		} else if ("5".equals(type)) {
			// Returns before startActivity, so type 5 opens nothing.
			return;
		} else {
			intent.setClass(getActivity(), TestNewsDetailActivity.class);
			intent.putExtra("ID", news.getResourceGUID());
			intent.putExtra("ResourceType", type);
		}
		startActivity(intent);
	}

	private class NewsAdapter extends BaseAdapter {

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
			// Rows have no stable ID, so the position serves as one.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every field below is set again on each bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, parent, false);
			}
			// For example, SourceForm "A", CreateTime "T" and CommentNum "3" give "A  T  3评". An
			// empty SourceForm gives "T  3评", and a null CommentNum drops the count.
			NewsListModel news = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_title)).setText(news.getTitle());
			((TextView) convertView.findViewById(R.id.tv_source)).setText(
					(TextUtils.isEmpty(news.getSourceForm()) ? "" : news.getSourceForm() + "  ") + news.getCreateTime()
							+ (news.getCommentNum() == null ? "" : "  " + news.getCommentNum() + "评"));
			ImageView pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			// Visibility is set on every bind so that a reused row does not keep the previous
			// row's picture state.
			pic.setVisibility(TextUtils.isEmpty(news.getSmallPicUrl()) ? View.GONE : View.VISIBLE);
			ImgTool.getInstance().loadImg(news.getSmallPicUrl(), pic);
			return convertView;
		}
	}
}
