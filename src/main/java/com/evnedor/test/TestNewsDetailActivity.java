/*
 * Loads one news item by GUID through the news service, draws it, and, when it has a picture set
 * ID, fetches the pictures in a second request; both replies arrive at the handler. Collect state
 * is kept in a local ORM table and looked up by the news GUID, while the server's collect ID
 * arrives later through collectHandler. The comment count is refreshed from shared preferences on
 * resume, and every click is ignored until the detail has arrived.
 */
package com.evnedor.test;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.dtnews.R;
import com.evnedor.base.dtnews.activity.NewsCommentActivity;
import com.evnedor.base.dtnews.activity.TuJiActivity;
import com.evnedor.base.dtnews.service.NewsHttpService;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.Photos;
import com.evnedor.base.model.UserCollects;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.utils.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

/**
 * 新闻详情：标题、来源和时间、图片、正文；跟帖数打开评论，分享，收藏/取消收藏；点图片看大图。
 * extras: "ID" 新闻的ResourceGUID, "ResourceType"。
 */
public class TestNewsDetailActivity extends BaseActivity {

	/**
	 * Null until the first 200 reply; onClick and onResume check it.
	 */
	private NewsListModel news;
	private String resourceType;
	/**
	 * The comment count shown and handed to the comments screen.
	 */
	private String gentie;
	private TextView tv_gentie;
	private ImageView iv_collect;
	private RuntimeExceptionDao<UserCollects, String> collects;
	private SharedPreferences sp;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_news_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("新闻详情");
		tv_gentie = (TextView) findViewById(R.id.tv_gentie);
		iv_collect = (ImageView) findViewById(R.id.iv_news_collect);
		tv_gentie.setOnClickListener(this);
		iv_collect.setOnClickListener(this);
		findViewById(R.id.iv_news_share).setOnClickListener(this);
		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		collects = getHelper().getMode(UserCollects.class);
		resourceType = getIntent().getStringExtra("ResourceType");
		// The reply comes back to the handler as 200 with the item, or as 404.
		requestData(this, NewsAPI.NEWS_DETAIL_URL + "&GUID=" + getIntent().getStringExtra("ID") + "&StID=0",
				new Messenger(handler), NewsAPI.NEWS_DETAIL_API, NewsAPI.NEWS_DETAIL_MESSAGE, NewsHttpService.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 评论页发表成功后写入的跟帖数
		String count = sp.getString("count", "");
		// Only once the news has loaded and a count was stored; the count is cleared before the
		// comments screen opens, so an old value is not shown again.
		if (news != null && !"".equals(count)) {
			gentie = count;
			tv_gentie.setText(gentie + " 跟帖");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (news == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_gentie) {
			// Cleared so that on return onResume shows a count only if the comments screen wrote a
			// new one.
			sp.edit().putString("count", "").commit();
			Intent intent = new Intent(this, NewsCommentActivity.class);
			intent.putExtra("newID", news.getResourceGUID());
			intent.putExtra("gentie", gentie);
			intent.putExtra("title", news.getTitle());
			intent.putExtra("date", news.getCreateTime());
			intent.putExtra("source", news.getSourceForm());
			intent.putExtra("isComment", news.getIsComment());
			startActivity(intent);
		} else if (id == R.id.iv_news_share) {
			new BaseShare(this, news.getTitle(), news.getSummary(), API.SHARE_URL_GUID + news.getResourceGUID(),
					news.getSmallPicUrl(), "99", "").oneShare();
		} else if (id == R.id.iv_news_collect) {
			collect();
		}
	}

	private UserCollects findCollect(UserInfoModel user) {
		// Scans this user's collect rows for one whose collect ID equals the news GUID; returns
		// null when the item is not collected.
		for (UserCollects c : collects.queryForEq("UserGUID", user.getUserGUID())) {
			if (news.getResourceGUID().equals(c.getCollectID())) {
				return c;
			}
		}
		return null;
	}

	private void collect() {
		UserInfoModel user = Assistant.getUserInfoByOrm(this);
		// Without a logged-in user, shows a prompt, opens login, and stops.
		if (user == null) {
			Toast.makeText(getApplicationContext(), "请您先登录后再收藏！", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(basePackage + "login"));
			return;
		}
		String guid = news.getResourceGUID();
		UserCollects c = findCollect(user);
		// Already collected: the server delete sends the server ID that collectHandler stored on
		// the row, and the local row and icon change at once, without waiting for the reply.
		if (c != null) {
			requestData(this, UsercenterAPI.DEL_COLLECTS_URL + "&ID=" + c.getID(), new Messenger(collectHandler), 13,
					UsercenterAPI.DEL_COLLECTS_MESSAGE, NewsHttpService.class);
			collects.deleteById(guid);
			iv_collect.setBackgroundResource(R.drawable.bottom_shoucang);
		} else {
			// The row is saved locally before the add request, so collectHandler can find it by
			// GUID and store the server's ID on it.
			c = new UserCollects();
			c.setStid("0");
			c.setCollectID(guid);
			c.setUserGUID(user.getUserGUID());
			c.setUserName(user.getUserName());
			c.setResourceGUID(guid);
			c.setCollectType(resourceType);
			collects.createOrUpdate(c);
			requestData(this, UsercenterAPI.ADD_COLLECTS_URL + "&CollectType=" + resourceType + "&stid=0&CollectID=" + guid
					+ "&UserGUID=" + user.getUserGUID() + "&userName=" + user.getUserName(), new Messenger(collectHandler), 12,
					UsercenterAPI.ADD_COLLECTS_MESSAGE, NewsHttpService.class);
			iv_collect.setBackgroundResource(R.drawable.bottom_yishou);
		}
	}

	private void showNews() {
		((TextView) findViewById(R.id.tv_news_title)).setText(news.getTitle());
		((TextView) findViewById(R.id.tv_news_source)).setText(
				(TextUtils.isEmpty(news.getSourceForm()) ? "" : "来源: " + news.getSourceForm() + "  ") + news.getCreateTime());
		((TextView) findViewById(R.id.tv_news_content)).setText(Html.fromHtml(news.getContent() == null ? "" : news.getContent()));
		// A null comment count shows as "0".
		gentie = news.getCommentNum() == null ? "0" : news.getCommentNum();
		tv_gentie.setText(gentie + " 跟帖");
		UserInfoModel user = Assistant.getUserInfoByOrm(this);
		// The filled icon appears only for a logged-in user who has a matching row.
		iv_collect.setBackgroundResource(user != null && findCollect(user) != null ? R.drawable.bottom_yishou : R.drawable.bottom_shoucang);
		// Pictures are fetched only when the item has an RPID, and their reply reaches the same
		// handler as 10000.
		if (!TextUtils.isEmpty(news.getRPID())) {
			requestData(this, UsercenterAPI.PHOTOS_TUJI_URL + "&PhotosID=" + news.getRPID() + "&sign=" + API.sign,
					new Messenger(handler), 15, UsercenterAPI.PHOTOS_TUJI_MESSAGE, NewsHttpService.class);
		}
	}

	private void showPictures(final ArrayList<Photos> pictures) {
		LinearLayout ll_pics = (LinearLayout) findViewById(R.id.ll_news_pics);
		for (int i = 0; i < pictures.size(); i++) {
			// Each click handler keeps its own index, so tapping the third picture opens the
			// gallery with current = 2.
			final int current = i;
			ImageView picture = new ImageView(this);
			picture.setAdjustViewBounds(true);
			picture.setPadding(0, 16, 0, 0);
			ImgTool.getInstance().loadImg(pictures.get(i).getPicturePath(), picture);
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TestNewsDetailActivity.this, TuJiActivity.class);
					intent.putParcelableArrayListExtra("tuji", pictures);
					intent.putExtra("current", current);
					intent.putExtra("type", "新闻详情图");
					startActivity(intent);
				}
			});
			// Full width with height set by the image; adjustViewBounds keeps the aspect ratio.
			ll_pics.addView(picture, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// The news item is the first element of the reply's list.
				news = (NewsListModel) msg.getData().getParcelableArrayList("list").get(0);
				showNews();
				break;
			case 10000:
				// Here the first list element is itself the list of photos.
				showPictures((ArrayList<Photos>) msg.getData().getParcelableArrayList("list").get(0));
				break;
			case 404:
				Toast.makeText(getApplicationContext(), "网络不给力，请重试！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/** 10000 带回服务器的收藏ID，取消收藏时要用；10007 为已取消 */
	private Handler collectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10000 && news != null) {
				UserCollects c = collects.queryForId(news.getResourceGUID());
				if (c != null) {
					// The server ID is the first string of the first list element.
					c.setID(((ArrayList<String>) msg.getData().getParcelableArrayList("list").get(0)).get(0));
					collects.update(c);
				}
				Toast.makeText(getApplicationContext(), "成功收藏！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 10007) {
				Toast.makeText(getApplicationContext(), "已取消该收藏！", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
