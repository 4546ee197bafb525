/*
 * Shows a news item's photo gallery in a swipeable pager and lets the user save the current photo,
 * comment on the item, share it and mark it as a favourite. onCreate puts a loading spinner over
 * the screen and calls getIntentData, which builds a NewsListModel from the "newdetail" extra and
 * asks NewsHttpService for the gallery. The reply arrives in handler, which fills tuji_list and
 * the static imageUrls and imageTxt arrays, and only then calls initView to build the pager and
 * wire the controls. initView has to wait for that reply, because changeImgTxt and downLoad index
 * those arrays by pager position. Comment posts, favourite changes and downloads report back by
 * message code through handler or handler2, and the comment count travels between screens as text
 * in mNum and in the "count" key of the UserInfo preferences.
 */
package com.evnedor.base.dtnews.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.dtnews.R;
import com.evnedor.base.dtnews.adapter.PhotoViewAdapter;
import com.evnedor.base.dtnews.service.NewsHttpService;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.Photos;
import com.evnedor.base.model.UserCollects;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.userscore.ShowJiFen;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.MyPopPlViewHolder;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来展示ImageDetail的界面
 */
public class ImageDetailActivity extends BaseFragmentActivity implements
		OnClickListener {

	/**
	 * Map from the serializable "newdetail" extra; its keys (ID, GUID, Title, RPID, isComment and
	 * others) are copied into info, and showShare reads the extra again for CONTENT, Title and
	 * SmallPicUrl.
	 */
	private HashMap<String, String> news;
 
	/**
	 * Image inside the loading overlay: it shows the animated progress_round2 while a request runs
	 * and the imgid placeholder after a failure, which is the state the retry tap checks for.
	 */
	private ImageView reload;
	/**
	 * Overlay inflated from onclick_reload and added over rl_imagedetail in onCreate; the gallery
	 * success branch of handler removes it.
	 */
	private View item;
	private RelativeLayout rl_imagedetail;
	private  AnimationDrawable animationDrawable;
	// 判断手机尺寸适配 横屏 竖屏
	public static int screenWidth;
	public static int screenHeight;
	private ViewPager mPager;
	private PhotoViewAdapter mAdapter;
	private InputMethodManager imm;
	/**
	 * Parallel to tuji_list, where entry i is photo i's picture path; downLoad picks the entry at
	 * the pager's current item.
	 */
	public static String imageUrls[];
	/**
	 * One row per photo: [i][0] is the photo title and [i][1] its description, both read by
	 * changeImgTxt at the selected position.
	 */
	public static String imageTxt[][];
	/**
	 * Number of photos in the last gallery reply, used as the total in the "n/total" counter.
	 */
	private int all_count;
	public static final String IMAGE_CACHE_DIR = "images";
	/**
	 * Resource GUID of the news item, passed to the comment screen as "newID" and sent as rid with
	 * a new comment.
	 */
	private String id_2;
	private String uname = "";
	/**
	 * userguid is filled in initView and keys the favourite records; userid is filled in onResume
	 * and is the userGUID sent with a comment.
	 */
	private String userguid = "",userid = "";
	private String strtext = "";
	/**
	 * Econ holds the URL-encoded comment text; mNum holds the comment count as text, shown in the
	 * title bar and raised by one after a comment is posted.
	 */
	private String Econ = "", mNum;
	private String rid = "", rname = "";

	private TextView text_content1, tv_pinglun, txt_count1, titlebar_gentie;

	private String Title, PicsUrl, Other1;
	private UserInfoModel user;

	private ImageButton btn_back, btn_pinglun;
	/**
	 * Local ORMLite table of favourites; records are looked up by the item's resource GUID as id
	 * and listed per user through the UserGUID column.
	 */
	private RuntimeExceptionDao<UserCollects, String> collects;
	private ImageView imageView2, imageView3, imageView4;
	private PopupWindow pwpl;
	private TextView txt_count, txt_title;
	private static final int THUMB_SIZE = 150;
	private String sharUrl;
	private String temp;

	public static RelativeLayout nar_ba;
	public static LinearLayout linear_txt, linear_pinlun;

	private SharedPreferences sp;

	private NewsListModel info;
	/**
	 * Gallery id (the item's RPID), used in the gallery request, in the share link and as the
	 * ResourceGUID of a favourite record.
	 */
	private String tujiid;
	private MyPopPlViewHolder mppvh;
	private EditText ed_comment;
	
	/**
	 * Photos of the gallery reply, handed to PhotoViewAdapter in initView; the handler appends to
	 * it.
	 */
	private List<Photos> tuji_list=new ArrayList<Photos>();
	/**
	 * Builds the screen up to the loading state and starts the gallery request; the pager and the
	 * other controls are wired later, in initView, once the data has arrived.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuji_image_detail_pager);
		sp=getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// Both keys are emptied so that a count left by an earlier screen does not overwrite this
		// item's count in onResume.
		sp.edit().putString("CommentNum", "").commit();
		sp.edit().putString("count", "").commit();
		findViewById(R.id.newsDe_layout_download).setOnClickListener(this);
		txt_title = (TextView) findViewById(R.id.txt_title);
		text_content1 = (TextView) findViewById(R.id.text_content1);
		titlebar_gentie = (TextView) findViewById(R.id.titlebar_gentie);
		text_content1.setMovementMethod(ScrollingMovementMethod.getInstance());
		rl_imagedetail=(RelativeLayout) findViewById(R.id.rl_imagedetail);
		
		
		tv_pinglun =  (TextView) findViewById(R.id.tv_pinglun);
		imgid=R.drawable.dt_standard_index_news_bg;
		// The overlay covers rl_imagedetail with a running spinner until handler either removes it
		// or switches it to a tap-to-retry state.
		item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
		reload = (ImageView) item.findViewById(R.id.reload_btn);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17);
		item.setLayoutParams(params);
		
		reload.setImageResource(R.drawable.progress_round2);
		animationDrawable=(AnimationDrawable) reload.getDrawable();
		animationDrawable.start();
		rl_imagedetail.addView(item);
		
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		collects = getHelper().getMode(UserCollects.class);
		 
		// Must come after the overlay and the views are set up, since a missing network makes it
		// post message 222, which stops animationDrawable and changes reload.
		getIntentData();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		sp.edit().putString("count", "").commit();
	}

	/**
	 * Runs only from the gallery success branch of handler, after imageUrls and imageTxt have been
	 * filled, because changeImgTxt reads imageTxt at the start position straight away.
	 */
	public void initView() {
		 DisplayMetrics displaymetrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		 screenHeight = displaymetrics.heightPixels;
		 screenWidth = displaymetrics.widthPixels;
		 if (screenHeight > screenWidth) {
		 } else {
		 }
		mAdapter = new PhotoViewAdapter(tuji_list);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		final int pageMargin = (int) getResources().getDimension(
				R.dimen.image_detail_pager_margin);
		mPager.setPageMargin(pageMargin);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//如果没有传，就默认传0 
		extraCurrentItem = getIntent().getIntExtra("point", -1);
		if (extraCurrentItem == -1) {
			extraCurrentItem = 0;
		}
		
		mPager.setCurrentItem(extraCurrentItem);
		nar_ba = (RelativeLayout) findViewById(R.id.nar_ba);
		linear_txt = (LinearLayout) findViewById(R.id.linear_txt);
		linear_pinlun = (LinearLayout) findViewById(R.id.linear_pinlun);
		txt_count1 = (TextView) findViewById(R.id.txt_count1);

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Opens the comment list for this item with request code 30, passing the date, current
		// count, title, GUID, source and comment permission; an exception, for instance from an
		// unset info, is swallowed.
		titlebar_gentie.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				try {
					Intent intent = new Intent(ImageDetailActivity.this,
							NewsCommentActivity.class);
					intent.putExtra("date", info.getCreateTime());
					intent.putExtra("gentie", mNum);
					intent.putExtra("title", info.getTitle());
					intent.putExtra("newID", id_2);
					intent.putExtra("source", info.getSourceForm() + "");
					intent.putExtra("isComment", info.getIsComment() + "");
					ImageDetailActivity.this.startActivityForResult(intent, 30);
				} catch (Exception e) {
				}
			}
		});
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView3.setOnClickListener(new MyPLListener());
		imageView2.setOnClickListener(new MyPLListener());

		View popplview = this.getLayoutInflater().inflate(
				R.layout.pinglun_popupwindow, null);
		initpwpl(popplview, 1);
		pwpl = new PopupWindow(popplview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pwpl.setFocusable(true);
		// The title-bar visibility picks what the bottom comment icon does: with the title bar
		// shown, a press opens the comment popup, but only if isComment is "True"; without it, a
		// press opens the comment list screen.
		if (titlebar_gentie != null
				&& titlebar_gentie.getVisibility() == View.VISIBLE) {
			imageView4.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN){
						if ("True".equals(info.getIsComment())) {
							openpwpl(findViewById(R.id.rl_imagedetail));
						} else {
							Toast.makeText(getApplicationContext(), "该新闻不支持评论",
									Toast.LENGTH_SHORT).show();
						}
					}
					// Returning false leaves the touch unconsumed, so the view's normal handling
					// still goes on after ACTION_DOWN.
					return false;
				}
			});
		} else {
			imageView4.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Intent intent = new Intent(ImageDetailActivity.this,
								NewsCommentActivity.class);
						intent.putExtra("date", info.getCreateTime());
						intent.putExtra("gentie", mNum);
						intent.putExtra("title", info.getTitle());
						intent.putExtra("newID", id_2);
						intent.putExtra("source", info.getSourceForm() + "");
						intent.putExtra("isComment", info.getIsComment() + "");
						ImageDetailActivity.this
								.startActivityForResult(intent, 30);
					}
					return false;
				}
			});
		}

		txt_count = (TextView) findViewById(R.id.txt_count);
		// Positions are zero-based, so the first photo of a 5-photo gallery shows "1/5".
		txt_count.setText((extraCurrentItem + 1) + "/" + all_count);
		// 将标题放进来看看
		changeImgTxt(extraCurrentItem);
		// Each swipe updates the counter and the caption, and stores the position in
		// extraCurrentItem.
		mPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				txt_count.setText((position + 1) + "/" + all_count);
				changeImgTxt(position);
				// 转换之后就记录上一次跳转的位置
				extraCurrentItem = position;
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		
		//判断是否已收藏
		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// userguid is set here; when nobody is logged in it stays "" and the favourite query below
		// finds no matching records.
		user = Assistant.getUserInfoByOrm(this);
		if (user != null) {
			uname = user.getUserName();
			userguid=user.getUserGUID();
		}
		{
		 boolean f=false;
		// The star is shown as saved when any stored favourite of this user has a CollectID equal
		// to the item's resource GUID; if the table does not exist, the background is left as it
		// is.
		if(collects.isTableExists()){
			List<UserCollects> forEq = collects.queryForEq("UserGUID", userguid);
			for(UserCollects u:forEq){
				if(u.getCollectID().equals(info.getResourceGUID())){
					imageView3.setBackgroundResource(R.drawable.bottom_yishou);
					f=true;
				}	
			}
			if(!f){
				imageView3.setBackgroundResource(R.drawable.bottom_shoucang);
			}
		}
		}

	}

	// 计数器
	private int extraCurrentItem;

	@Override
	public void onPause() {
		// Clears both keys, so a "count" written before this pause, such as the one MyPingLunTask
		// writes just before it opens the comment list, is gone; onResume only sees a value
		// written while this screen was paused.
		super.onPause();
		sp.edit().putString("CommentNum", "").commit();
		sp.edit().putString("count", "").commit();
	}

	@Override
	public void onResume() {
		
		// userid for comment posting is refreshed on each resume, so logging in on another screen
		// takes effect when the user comes back.
		user = Assistant.getUserInfoByOrm(this);
		if (user != null) {
			uname = user.getUserName();
			userid = user.getUserGUID();
		}
		// A non-empty "count" set by a comment screen replaces the comment number taken from the
		// intent.
		if(sp != null && titlebar_gentie != null){
			// onResume can run before the layout is complete, hence the null checks on sp and
			// titlebar_gentie; an empty "count" leaves mNum and the labels unchanged.
			String count = sp.getString("count", "");
			if(!"".equals(count)){
				mNum = count;
				if (titlebar_gentie != null
						&& titlebar_gentie.getVisibility() == View.VISIBLE) {
					titlebar_gentie.setText(count + " 跟帖");
				} else {
					tv_pinglun.setText(count);
				}
			}
		}
		super.onResume();
	}

	

	/**
	 * 初始化评论
	 * 
	 * @param v
	 */
	private void initpwpl(View v, int i) {
		// Binds the popup's views into mppvh; the cancel, submit and outside-area clicks all go to
		// MyPLListener, which tells them apart by view id.
		mppvh = new MyPopPlViewHolder();
		mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok);
		mppvh.ews_luntan_pinglun_shenfen = (TextView) v
				.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText) v
				.findViewById(R.id.et_edit_content);
		mppvh.plpop_btn_cancel.setOnClickListener(new MyPLListener());
		mppvh.plpop_btn_submit.setOnClickListener(new MyPLListener());
		mppvh.huifu_ll.setOnClickListener(new MyPLListener());
		mppvh.ews_luntan_pinglun_shenfen.setText("评 论");
	}

	private void openpwpl(View parent) {
		// The popup is always anchored to rl_imagedetail at the bottom centre, whatever view is
		// passed in.
		pwpl.showAtLocation((View) findViewById(R.id.rl_imagedetail),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void getIntentData() {

		try {
			
			// Without a network, message 222 carries a text longer than 2 characters, which makes
			// handler show the "check network" toast instead of the "weak network" one.
			if(!Assistant.IsContectInterNet(this, true)){
              //网络提示没有网络
				Message m = handler.obtainMessage();
				m.what=222;
				m.obj="请检查网络连接！";
				handler.sendMessage(m);
				 
			}else{
			String id = getIntent().getStringExtra("ID");
			
			// Without the "newdetail" extra, news keeps its previous value, and when that is null
			// info stays empty, so the gallery request carries a null RPID.
			if(getIntent().hasExtra("newdetail")){
				news =(HashMap<String, String>) getIntent().getSerializableExtra("newdetail");
			}
			info = new NewsListModel();
				if(news!= null){
					info.setID(news.get("ID"));
					info.setResourceGUID(news.get("GUID"));
					info.setSummary(news.get("Summary"));
					info.setTitle(news.get("Title"));
					info.setUpdateTime(news.get("updatetime"));
					info.setSourceForm(news.get("SourceForm"));
					info.setCreateTime(news.get("CREATEDATE"));
					info.setCommentNum(news.get("CommentNum"));
					info.setRPID(news.get("RPID"));
					info.setResourceType(news.get("ResourceType"));
					info.setIsComment(news.get("isComment"));
				}
			tujiid = info.getRPID();
			// The gallery id and the API sign are appended as query parameters; the reply comes
			// back to handler through the Messenger.
			String url_3 = UsercenterAPI.PHOTOS_TUJI_URL + "&PhotosID=" + tujiid
					+ "&sign=" + API.sign;
			
			requestData(getApplicationContext(),
					url_3, new Messenger(handler), 15,
					UsercenterAPI.PHOTOS_TUJI_MESSAGE,
					NewsHttpService.class);
			id_2 = info.getResourceGUID();

			// The visible title bar shows "N 跟帖", otherwise tv_pinglun shows just the number; a
			// missing count shows "0 跟帖" or an empty label.
			if (info != null && info.getCommentNum() != null) {
				if (titlebar_gentie != null
						&& titlebar_gentie.getVisibility() == View.VISIBLE) {
					titlebar_gentie.setText(info.getCommentNum() + " 跟帖");
				} else {
					tv_pinglun.setText(info.getCommentNum());
				}
			} else {
				if (titlebar_gentie != null
						&& titlebar_gentie.getVisibility() == View.VISIBLE) {
					titlebar_gentie.setText("0 跟帖");
				} else {
					tv_pinglun.setText("");
				}
			}
			
			// A null count becomes the text "null" here; the increment in message 3001 cannot
			// parse it and leaves mNum unchanged.
			mNum = info.getCommentNum() + "";

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Placeholder drawable shown in reload after a failed load; the retry tap compares the current
	 * drawable against it to know that loading has stopped.
	 */
	private static int imgid;
	
	/**
	 * Until the gallery has arrived (initView has not run) clicks do nothing. After that every click
	 * handled here toggles low-profile system UI, including the download click.
	 */
	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		if (mPager == null) {
			return;
		}
		// Every click toggles low-profile system UI on the pager before the download check, so
		// tapping download also dims or restores the system bars.
		int vis = mPager.getSystemUiVisibility();
		if ((vis & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
			mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		} else {
			mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		if(v.getId() == R.id.newsDe_layout_download){
			 
			// On a non-Wi-Fi connection the user has to confirm first; the cancel button just
			// closes the dialog and nothing is downloaded.
			if(!Assistant.isWifi(getApplicationContext())){
				AlertDialog.Builder  choose=new AlertDialog.Builder(this).setTitle("提示:")
						.setCancelable(false).setMessage("您当前是3G/4G网络状态,是否下载图片")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								downLoad();
							}
						}).setNegativeButton("取消", null);
				choose.show();
				
			}else{
				downLoad();
			}
		}
	}
	
	private void downLoad(){
		// The index guard keeps a pager position past the end of imageUrls from starting a
		// download; the network work runs on a plain thread and reports through handler.
		if(imageUrls.length > mPager.getCurrentItem()){
			final String imgUrl = imageUrls[mPager.getCurrentItem()];
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The file name is the URL after its last slash, so ".../pics/a.jpg" is
						// saved as "a.jpg".
						String fileName = imgUrl.substring(imgUrl.lastIndexOf("/")+1);
						URL url = new URL(imgUrl);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setConnectTimeout(5000);
						conn.setReadTimeout(5000);
						conn.setRequestMethod("GET");
						// Only HTTP 200 is saved; any other status ends the thread without a
						// message, so the user gets no toast.
						if(conn.getResponseCode() == 200){
							InputStream inputStream = conn.getInputStream();
							saveFile(inputStream, fileName);
						}
					} catch (MalformedURLException e) {
						// Each failure of the URL, the protocol or the I/O posts 1010, which shows
						// "save failed".
						handler.sendEmptyMessage(1010);
						e.printStackTrace();
					} catch (ProtocolException e) {
						handler.sendEmptyMessage(1010);
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(1010);
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/**
	 * Copies the stream into a "gdcz" folder on external storage in 1 KB chunks, creating the
	 * folder first when it is missing, then posts 200 with the file name so handler can announce
	 * it to the media scanner.
	 */
	private void saveFile(InputStream inputStream,String fileName){
		byte[] buf = new byte[1024];
		File dir = new File(Environment.getExternalStorageDirectory()+"/gdcz");
		File file = new File(dir.getPath() , fileName);
		if(!dir.exists()){
			boolean b = dir.mkdirs();
			Log.d("xf", "--"+b);
		}
		// An existing file of the same name is never overwritten: the stream is closed and 123
		// ("already exists") is posted.
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				FileOutputStream outputStream = new FileOutputStream(file);
				int len = 0;
				while (true) {
					len = inputStream.read(buf);
					if(len == -1){
						break;
					}
					outputStream.write(buf, 0, len);
				}
				inputStream.close();
				outputStream.close();
				// The file name goes with the message because the 200 branch rebuilds the full
				// path from it.
				Message msg = handler.obtainMessage();
				msg.obj = fileName;
				msg.what=200;
				handler.sendMessage(msg);
			} catch (FileNotFoundException e) {
				handler.sendEmptyMessage(1010);
				e.printStackTrace();
			} catch (IOException e) {
				handler.sendEmptyMessage(1010);
				e.printStackTrace();
			}
		}else{
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(123);
		}
	}
	
	
	/**
	 * Updates the caption for a pager position, reading the description row of imageTxt; when
	 * position is outside the arrays, an ArrayIndexOutOfBoundsException is thrown.
	 */
	private void changeImgTxt(int position){
		String txt1 = imageTxt[position][0];
		String txt2 = imageTxt[position][1];
		// The title shown is always the news item's title; the photo's own title only decides
		// whether it is set.
		if(txt1 != null && info != null && info.getTitle() !=null){
			txt_title.setText(""+info.getTitle());
		}
		if(txt2 != null){
			text_content1.setText(Html.fromHtml(txt2));
		}
	}
	
	/**
	 * Returns the type followed by the current time in milliseconds, or the milliseconds alone
	 * when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	/**
	 * Decodes the image at path, scaled down by the smallest power of two that makes both sides
	 * fit within size; the first pass reads only the bounds.
	 */
	private Bitmap revitionImageSize(String path,int size) throws IOException {
		InputStream temp1 = new FileInputStream(path);
		BitmapFactory.Options options=new BitmapFactory.Options();    
	    options.inJustDecodeBounds = true;    
	    Bitmap bitmap = BitmapFactory.decodeStream(temp1,null,options);    
	    temp1.close();
	    int i = 0;    
	    while (true) {    
	         // Worked example: a 600x400 image with size 150 fails at i=0 (600) and at i=1 (300),
	         // passes at i=2 (150 and 100), so inSampleSize becomes 4.
	         if ((options.outWidth>>i <= size) && (options.outHeight>>i <= size)) {    
	             break;    
	         }    
	        i += 1;    
	    }    
	     
	    InputStream temp = new FileInputStream(path);    
	    options.inSampleSize = (int) Math.pow(2.0, i);    
	    options.inJustDecodeBounds = false;    
	    bitmap = BitmapFactory.decodeStream(temp, null, options);    
		return bitmap;
	}
	
	
	/**
	 * Builds a share from the "newdetail" extra: the item title is both title and text, the link
	 * is the share page for tujiid, and SmallPicUrl is the image; nothing happens without the
	 * extra.
	 */
	private void showShare() {
		news=null;
		if(getIntent().hasExtra("newdetail")){
			news =(HashMap<String, String>) getIntent().getSerializableExtra("newdetail");
		}
		if(news != null){
			String content ="";
			// content falls back step by step, from the CONTENT HTML as plain text to the
			// on-screen description to a fixed app-name line.
			if(news.get("CONTENT")!= null && !"".equals(news.get("CONTENT"))){
			    content = Html.fromHtml(news.get("CONTENT"))
					.toString();
			}
			if("".equals(content)){
			   if(text_content1 !=null){
				   content = text_content1.getText().toString();
			   }
			}
			
			if(content == null || "".equals(content)){
			    content = API.ShareName +"精彩图集与您一同分享";
			}
			
		     BaseShare bs=new BaseShare(this, news.get("Title"),news.get("Title"),API.SHARE_URL_PR+"Share/ImageRPID.aspx?RPID="+tujiid,news.get("SmallPicUrl"),"99","");
		     bs.oneShare();
		}

	}
	
	/**
	 * Posts nothing itself: it fetches a JSON reply and reads comments[0].Result into the outer
	 * field temp, which onPostExecute then checks.
	 */
	class MyPingLunTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String s=null;
			// temp is reset first so that a parse failure leaves it null, and onPostExecute then
			// reports failure.
			temp=null;
			String result = HttpUtils.GetJsonStrByURL(params[0]);
			try {
				JSONObject jsonObj = new JSONObject(result);
				JSONArray jsonLen = (JSONArray) jsonObj.get("comments");
				JSONObject jsonObj1 = (JSONObject) jsonLen.get(0);
				temp = jsonObj1.get("Result").toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return s;
			}
		s=temp;
			return s;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {
			// "-1" and null both show the failure toast; "Success" clears and closes the popup;
			// any other value does nothing.
			if (temp!= null) {
				if (temp.equals("-1")) {
					Toast.makeText(getApplicationContext(), "评论失败，请稍后重试！", Toast.LENGTH_SHORT)
							.show();
				} else if ("Success".equals(temp)) {
					Toast.makeText(getApplicationContext(), "评论成功，请稍后！", Toast.LENGTH_SHORT)
							.show();
					if (pwpl.isShowing())
						pwpl.dismiss();
					mppvh.plpop_edit_content.setText("");
					int a=0;
					try {
						// The new count is the old one plus one, e.g. "12" gives 13; an unparsable
						// count leaves a at 0.
						a = Integer.parseInt(info.getCommentNum()) + 1;
					} catch (Exception e) {
					}
					sp=getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
					// Stores the new count under "count" and opens the comment list with request
					// code 30.
					sp.edit().putString("count", a+"").commit();
					Intent intent = new Intent(ImageDetailActivity.this,
							NewsCommentActivity.class);
					intent.putExtra("newID", id_2);
					intent.putExtra("gentie", a);
					intent.putExtra("title", info.getTitle());
					intent.putExtra("date", info.getCreateTime());
					intent.putExtra("source", info.getSourceForm());
					intent.putExtra("isComment", info.getIsComment());
					ImageDetailActivity.this.startActivityForResult(intent, 30);
				}
			} else {
				Toast.makeText(getApplicationContext(), "评论失败，请稍后重试！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Single click handler for the comment popup buttons, the share icon and the favourite icon,
	 * told apart by view id; the network check runs first for every click.
	 */
	private class MyPLListener implements OnClickListener {
		@Override
		public void onClick(View v) {

			Assistant assistant = new Assistant();
			boolean flag = assistant.IsContectInterNet(ImageDetailActivity.this,
					false);

			int id = v.getId();
			if (id == R.id.btn_ok) {
				// The trimmed text is URL-encoded as UTF-8; if encoding throws, Econ keeps its
				// previous value.
				strtext = mppvh.plpop_edit_content.getText().toString()
						.trim();
				try {
					// 转码
					Econ = URLEncoder.encode(strtext, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (flag) {
					if (uname == null || uname.length() <= 0) {
						Toast.makeText(getApplicationContext(), "请您先登录后再评论！", Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent();
						intent.setAction(ImageDetailActivity.this.basePackage
								+ "login");
						startActivity(intent);
					} else {
						// Empty input only shows the "enter content first" toast; no request is
						// made.
						if (Econ.length() > 0 && !Econ.equals("")) {
							// The comment URL carries the encoded text, userid as userGUID and
							// id_2 as rid; the result comes back to handler.
							String URL = API.COMMON_URL
									+ "interface/CommentAPI.ashx?action=InsertContent&commentContent="
									+ Econ
									+ "&GetGoodPoint=0&pid=&userGUID="+userid
									+ "&rid=" + id_2
									+ "&Sign=1&STid=0";
							requestData(getApplicationContext(), URL,
									new Messenger(handler), 104,
									UsercenterAPI.SEND_USER_PINGLUN_MESSAGE,
									NewsHttpService.class);
						} else {
							Toast.makeText(getApplicationContext(), "请先输入内容！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "请检查网络！", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (id == R.id.huifu_ll) {
				pwpl.dismiss();
			} else if (id == R.id.btn_cancel) {
				pwpl.dismiss();
			} else if (id == R.id.imageView2) {
				showShare();
			} else if (id == R.id.imageView3) {
				// 收藏
				if (flag) {
					// Without a logged-in user name, both commenting and favouriting show a toast
					// and send an intent whose action is basePackage + "login".
					if (uname == null || uname.length() <= 0) {
						Toast.makeText(getApplicationContext(), "请您先登录后再收藏！", Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent();
						intent.setAction(ImageDetailActivity.this.basePackage
								+ "login");
						startActivity(intent);
					} else if (collects.isTableExists()) {
						boolean f=false;
						List<UserCollects> forEq = collects.queryForEq(
								"UserGUID", userguid);
						// A match means the item is already a favourite, so the tap removes it on
						// the server by its stored ID and locally by resource GUID, and flips the
						// icon back.
						for(UserCollects u:forEq){
							if(u.getCollectID().equals(info.getResourceGUID())){
								imageView3.setBackgroundResource(R.drawable.bottom_shoucang);
								String url = UsercenterAPI.DEL_COLLECTS_URL+"&ID="+u.getID();
								requestData(getApplicationContext(),
										url,
										new Messenger(handler2), 13,
										UsercenterAPI.DEL_COLLECTS_MESSAGE,
										NewsHttpService.class);
								collects.deleteById(info.getResourceGUID());
								f=true;
							}	
						}
						if(!f){
						UserCollects c=new UserCollects();
						c.setStid("0");
						c.setCollectID(info.getResourceGUID());
						c.setUserGUID(userguid);
						c.setUserName(uname);
						c.setResourceGUID(tujiid);
						c.setCollectType(info.getResourceType());
						// The local record is created only when no record with this resource GUID
						// exists; the server add is sent either way, and handler2 later stores the
						// server's ID in the record.
						if(!collects.idExists(info.getResourceGUID()))
							collects.create(c);
						String  url = UsercenterAPI.ADD_COLLECTS_URL + "&CollectType="+info.getResourceType()+"&stid=0&CollectID=" + info.getResourceGUID() + "&UserGUID="
								+userguid + "&userName="
								+Uri.encode(uname);
						requestData(getApplicationContext(),
								url,
								new Messenger(handler2), 12,
								UsercenterAPI.ADD_COLLECTS_MESSAGE,
								NewsHttpService.class);
						imageView3.setBackgroundResource(R.drawable.bottom_yishou);
						}
					}

				} else {
					Toast.makeText(getApplicationContext(), "请检查网络！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/**
	 * Handles the favourite replies: on add success it writes the returned server ID into the
	 * local record so that a later removal can send it; 10007 confirms a removal.
	 */
	private Handler handler2=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case API.HANDLER_GETDATA_SUCCESS:
					// The first list entry is itself a list of strings whose first element is the
					// new server ID; any exception in this step is swallowed, including a missing
					// local record.
					ArrayList<String> temp_list = (ArrayList<String>) msg.getData().getParcelableArrayList("list").get(0);
					try {
						if (temp_list.size() > 0 && temp_list != null
								&& collects != null && info != null) {
							String id = temp_list.get(0);
							UserCollects queryForId = collects
									.queryForId(info.getResourceGUID());
							queryForId
									.setID(id);
							collects.update(queryForId);
							Toast.makeText(ImageDetailActivity.this, "成功收藏！", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
					}

				break;

			case 10007:
				Toast.makeText(ImageDetailActivity.this, "已取消该收藏！", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Main reply handler, running on the UI thread: 222 is a failed load, HANDLER_GETDATA_SUCCESS
	 * the gallery data, 1010, 123 and 200 the download results, and 3001 and 3002 the comment
	 * results.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 222:
				animationDrawable.stop();
				reload.setImageResource(imgid);
				// The no-network path in getIntentData sends a longer text, which gets the "check
				// network" toast; a short or null obj gets "weak network, retry".
				if(msg.obj!=null && msg.obj.toString().length()>2 ){
					Toast.makeText(ImageDetailActivity.this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(ImageDetailActivity.this, "网络不给力，请重试！", Toast.LENGTH_SHORT).show();
				}
				item.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 Integer t =(Integer) reload.getTag();
						 int a = t == null?0:t;
						 // A retry starts only when reload shows the imgid placeholder; while the
						 // spinner runs, further taps are ignored, so only one request is sent at
						 // a time.
						 if(reload.getDrawable().getConstantState().equals(getResources().getDrawable(imgid).getConstantState())){
							 reload.setImageResource(R.drawable.progress_round2);
							 animationDrawable=(AnimationDrawable) reload.getDrawable();
							 animationDrawable.start();
							 getIntentData();
						 }
					}
				});
				break;
			case API.HANDLER_GETDATA_SUCCESS:
				if(reload != null){
					 // The overlay is removed whenever the gallery reply arrives, even if the list
					 // is empty.
					 rl_imagedetail.removeView(item);
				}
				ArrayList<Photos> temp_list = (ArrayList<Photos>) msg.getData().getParcelableArrayList("list").get(0);
				//解析图集数据
				if(temp_list.size()>0){
					 all_count =temp_list.size();
					 tuji_list.addAll(temp_list);
					 imageUrls =new  String [tuji_list.size()];
					 imageTxt =new String[tuji_list.size()][2];
						for (int i = 0; i < tuji_list.size(); i++) {
							imageUrls[i] = tuji_list.get(i).getPicturePath();
							imageTxt[i][0] = tuji_list.get(i).getPhotoTitle();
							imageTxt[i][1] = tuji_list.get(i).getPhotoDescription();
						}
						sharUrl =tuji_list.get(0).getPicturePath();
						if(info!= null  && info.getTitle() !=null){
							txt_title.setText(""+info.getTitle()) ;
						}
					 text_content1.setText(imageTxt[0][1]);
				}
				
				
				if (imageUrls != null && imageUrls.length > 0)
					initView();
				// A logged-in user gets a ShowJiFen points popup when the score map contains the
				// "100308" key.
				if(Assistant.getUserInfoByOrm(ImageDetailActivity.this) != null){
         	        if(UserScoreConstant.ScoreMap.containsKey("100308")){
         	           new ShowJiFen(ImageDetailActivity.this, "100308", "1", "1", Assistant.getUserInfoByOrm(ImageDetailActivity.this));
         	        }
         		}
				break;
			case 1010:
				Toast.makeText(getApplication(), "图片保存失败!", Toast.LENGTH_SHORT).show();
				break;
			case 123:
				Toast.makeText(getApplication(), "图片已存在", Toast.LENGTH_SHORT).show();
				break;
			// Announces the saved file to the media scanner, rebuilding the same gdcz path that
			// saveFile wrote to.
			case 200:
				Toast.makeText(getApplication(), "图片已保存到相册", Toast.LENGTH_SHORT).show();
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath()+"/gdcz/"+msg.obj.toString()))));
				break;
			// Comment posted: obj is the server message; the keyboard is hidden, the popup closed
			// and emptied, and mNum raised by one, e.g. "7" becomes "8".
			case 3001:
				Toast.makeText(ImageDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				imm.hideSoftInputFromWindow(mppvh.plpop_edit_content.getWindowToken(), 0);
				pwpl.dismiss();
				mppvh.plpop_edit_content.setText("");
				try {
					int k = Integer.parseInt(mNum);
					mNum = ++k + "";
				} catch (Exception e) {
				}
				if (titlebar_gentie != null
						&& titlebar_gentie.getVisibility() == View.VISIBLE) {
					titlebar_gentie.setText(mNum + " 跟帖");
				} else {
					tv_pinglun.setText(mNum);
				}
				break;
			case 3002:
				Toast.makeText(ImageDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;

			}
		}
	};

	// 字符过滤，防止段落内的横线，尖括号等字符不能正确显示，并且截取一定长度字符串
	// str : 要过滤的字符串，num：截取长度
	public String splitAndFilterString(String input, int length) {

		// Null or blank input returns "" at once.
		if (input == null || input.trim().equals("")) {
			return "";
		}
		// 去掉所有html元素
		String str = input.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll(
				"<[^>]*>", "");
		// After the entities (1 to 10 letters, like "&nbsp;") and the tags have been stripped, any
		// leftover "(", "/", ">", ")" or "<" is removed.
		str = str.replaceAll("[(/>)<]", "");
		int len = str.length();
		// Worked example: "<p>Hello&nbsp;world</p>" with length 5 becomes "Helloworld", then
		// "Hello......"; a result of 5 characters or fewer is returned without the dots.
		if (len <= length) {
			return str;
		} else {
			str = str.substring(0, length);
			str += "......";
		}
		return str;
	}
}
