/*
 * Shows one comment passed in by Intent together with its sub-replies, and lets the user post a
 * reply or like that comment. onCreate binds the views, fills them from the intent's
 * NewsCommentModel, and builds a reply popup whose views are held in mppvh. onClick routes taps: a
 * reply is URL-encoded into a request URL and handed to requestData with a Messenger around
 * mHandler, while a like is first recorded in the shared MyApplication.dinglist and then sent on a
 * background thread. Every outcome comes back to the UI as a Message code on mHandler.
 */
package com.evnedor.base.dtnews.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.dtnews.R;
import com.evnedor.base.dtnews.model.NewsCommentModel;
import com.evnedor.base.dtnews.service.NewsHttpService;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.userscore.ShowJiFen;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.utils.MyPopPlViewHolder;
import com.evnedor.base.view.CircularImage;
import com.evnedor.base.view.MyListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreReplayActivity  extends BaseActivity{
	/**
	 * Null until onResume finds a stored user; while null, reply and like taps lead to the login
	 * screen instead.
	 */
	private UserInfoModel user;
	private InputMethodManager imm;  //输入法管理
	/**
	 * Built by initpwpl; holds the reply popup's views, which onClick and mHandler both read.
	 */
	MyPopPlViewHolder mppvh = null; 
	private CircularImage iv_user_head;
	private TextView tv_user_name; 	
	private TextView tv_ding;
	private TextView tv_user_date;
	private TextView tv_content;
	private MyListView mListView;
	/**
	 * Parent comment taken from the intent; its ID is sent as pid when replying and as Cid when
	 * liking.
	 */
	private NewsCommentModel newsCommentModel;
	/**
	 * The parent's sub-comment list, read directly by ReplayAdapter; null yields an empty list.
	 */
	private List<NewsCommentModel> replays;
	/**
	 * Only the exact string "True" enables replying; a missing extra makes it null, which also
	 * disables replying.
	 */
	private String isComment = "";
	private ImageView iv_ding;
	/**
	 * News ID: the key into MyApplication.dinglist and the rid parameter of a reply.
	 */
	private String newID;
	
	private PopupWindow pwpl;
	

	/**
	 * Shows the "+1" animation when a like is sent.
	 */
	private ImageView iv_plus1;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set and initeLayout must run before initeData, which writes into the
		// views it binds.
		setContentView(R.layout.activity_more_replay);
		initeTitle();
		setTitle("评论详情");
		initeLayout();
		initeData();
		initePopwindow();
	}
	private void initeLayout() {
		iv_user_head = (CircularImage) findViewById(R.id.iv_user_head);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name); 	
		tv_ding  = (TextView) findViewById(R.id.tv_ding);
		tv_user_date = (TextView) findViewById(R.id.tv_user_date);
		tv_content = (TextView) findViewById(R.id.tv_content);
		mListView = (MyListView) findViewById(R.id.lv_comment);
		iv_ding = (ImageView) findViewById(R.id.iv_ding);
		iv_plus1 = (ImageView) findViewById(R.id.iv_plus1);
		// The activity is the click listener for these views and the popup buttons; all taps go
		// through onClick.
		iv_ding.setOnClickListener(this);
		findViewById(R.id.txt_pinglun).setOnClickListener(this);
	}
	private void initeData() {
		
		Intent intent = getIntent();
		newID = intent.getStringExtra("newID");
		isComment = intent.getStringExtra("isComment");
		// The "comment" extra is required: its sub-comment list is read on the next line, so a
		// missing extra throws here.
		newsCommentModel = (NewsCommentModel) intent.getSerializableExtra("comment");
		replays = newsCommentModel.getSubCommentList();
		mListView.setAdapter(new ReplayAdapter());
		ImgTool.getInstance().loadImgWithoutJudgeConner(newsCommentModel.getUserIcon(), iv_user_head,
				R.drawable.user_head,R.drawable.user_head);
		CommentUtils.setCommentUserName(tv_user_name,newsCommentModel.getUserNickName(),newsCommentModel.getUserName());
		// The count text shown here is what the 733 handler later parses and increments.
		tv_ding.setText(newsCommentModel.getGetGoodPoint());
		tv_user_date.setText(newsCommentModel.getCommentTime());
		tv_content.setText(newsCommentModel.getCommentContent());
		// Kept for hiding the keyboard once a reply has been posted.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	}
	
	private void getData(int dtop){
		String url = API.COMMON_URL + "Interface/CommentAPI.ashx?" +
				"action=GetSubJson" +
				"&ID=" + newsCommentModel.getID() +
				"&Num=10" +
				"&dtop=" + dtop +
				"&STid=0";
	}
	
	private void initePopwindow(){	
		// 2. 初始化评论popWindow !!
		View popplview = this.getLayoutInflater().inflate(R.layout.pinglun_popupwindow, null);
		// mppvh is filled before the PopupWindow exists, so its buttons are wired as soon as the
		// popup can show.
		initpwpl(popplview,1);
		pwpl = new PopupWindow(popplview, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup's EditText receive typing; the background drawable lets outside
		// taps and Back dismiss it.
		pwpl.setFocusable(true);
		pwpl.setBackgroundDrawable(new BitmapDrawable());
	}
	
	private void initpwpl(View view,int choice) {
		mppvh = new MyPopPlViewHolder(); 
		mppvh.huifu_ll = (LinearLayout) view.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) view
				.findViewById(R.id.btn_cancel);
		mppvh.plpop_btn_submit = (Button) view
		.findViewById(R.id.btn_ok);
		mppvh.ews_luntan_pinglun_shenfen = (TextView) view
				.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText) view
				.findViewById(R.id.et_edit_content);
		mppvh.plpop_btn_cancel.setOnClickListener(this);
		mppvh.plpop_btn_submit.setOnClickListener(this);
		mppvh.huifu_ll.setOnClickListener(this);

	}

	private void openpwpl() {
		// Anchored to the root view details_main, at the bottom and horizontally centred, at full
		// width.
		pwpl.showAtLocation((View) findViewById(R.id.details_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		// onResume also runs on return from the login screen started in onClick, so a user who has
		// just logged in is picked up here; once set, the user is not reloaded.
		if(user == null)
		user = Assistant.getUserInfoByOrm(getApplicationContext());
	}
	
	@Override
	public void onClick(View view) {
		// BaseActivity's handler runs first; then the ids below are matched.
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.txt_pinglun) {
				// Replying needs both the news to allow comments and a logged-in user; otherwise
				// only a toast, or a jump to login, follows.
				if("True".equals(isComment)){
					if(user == null){
							Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent();
							intent.setAction(basePackage + "login");
							startActivity(intent);
					}else{
						// 1. 进入popupwindow前先检查是否登录并赋值
						mppvh.ews_luntan_pinglun_shenfen.setText("评论");
						openpwpl();
					}
				}else{
					Toast.makeText(getApplicationContext(), "该新闻不支持评论", Toast.LENGTH_SHORT).show();
				}
		} else if (id == R.id.btn_cancel || id == R.id.huifu_ll) {
				if (pwpl != null)
					pwpl.dismiss();
		} else if (id == R.id.btn_ok) {
				String content = mppvh.plpop_edit_content.getText().toString();
				// Empty text is refused before any request is built.
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(getApplicationContext(), "内容不能为空!",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						// If encoding fails, the exception is only logged and the raw text goes
						// into the URL.
						content = URLEncoder.encode(content, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The popup opens only when user is non-null, and nothing here sets it back to
					// null, so getUserGUID is reached with a logged-in user.
					String url = API.COMMON_URL
							+ "interface/CommentAPI.ashx?action=InsertContent&commentContent="
							+ content + "&GetGoodPoint=0" + "&pid="
							+ newsCommentModel.getID() + "&userGUID="
							+ user.getUserGUID() + "&rid=" + newID
							+ "&Sign=1&StID=0";
					sendComment(url);
				}
		} else if (id == R.id.iv_ding) {
				boolean isDing = false;
				if(user == null){
					Intent intent = new Intent();
					intent.setAction(basePackage + "login");
					startActivity(intent);
				}else{
					MyApplication app = (MyApplication) getApplication();
					// dinglist maps a news ID to the IDs of comments already liked; this comment
					// counts as liked if its ID is in this news's list.
					List<String> tempdings = MyApplication.dinglist.get(newID);
					if(tempdings != null){
						for(String dingId:tempdings){
							// Null and empty entries are skipped so they never match.
							if(dingId != null && !"".equals(dingId)){
								if(newsCommentModel.getID().equals(dingId)){
									isDing = true;
									break;
								}
							}
						}
					}
					if(isDing){
						if(user != null)
							Toast.makeText(getApplicationContext(), "您已经赞过了!", Toast.LENGTH_SHORT).show();
					}else{
						if(user != null){
							Map<String, List<String>> dinglists = MyApplication.dinglist;
							if(tempdings == null){
								tempdings = new ArrayList<String>();
							}
							// The like is recorded locally before the request finishes, so a
							// second tap is refused at once; a non-Success result or an error
							// removes the entry again.
							tempdings.add(newsCommentModel.getID());
							// Put back explicitly because a newly created list is not yet in the
							// map.
							dinglists.put(newID, tempdings);
							iv_plus1.setVisibility(View.VISIBLE);
							iv_plus1.setImageResource(R.drawable.plus1);
							// Stopping before starting makes the frame animation replay from the
							// beginning on each new like; the drawable must be an
							// AnimationDrawable or the cast fails.
							AnimationDrawable animationDrawable = (AnimationDrawable) iv_plus1.getDrawable();
							animationDrawable.stop();  
							animationDrawable.start();
							// The network call runs off the main thread, so every UI change goes
							// through mHandler.
							new Thread(){
								public void run() {
									try {
										String urll = API.COMMON_URL
												+ "interface/CommentAPI.ashx?action=addGoodPoint"
												+ "&Cid=" + newsCommentModel.getID()
												+ "&STid=0";
										URL url = new URL(urll);
										URLConnection conn = url.openConnection();
										InputStream is = conn.getInputStream();
										ByteArrayOutputStream bos = new ByteArrayOutputStream();
										byte[] b = new byte[1024];
										int len = 0;
										// Reads the whole response in 1024-byte chunks until read
										// returns -1.
										while ((len = is.read(b)) != -1) 
										{
											bos.write(b,0,len);
										}
										is.close();
										bos.close();
										String s = new String(bos.toByteArray());
										// The reply is expected as {"comments":[{"Result":...}]};
										// any other shape throws and takes the catch path with
										// code 744.
										JSONObject jObject = new JSONObject(s);
										JSONArray jArray = jObject
										.getJSONArray("comments");
										JSONObject jsonObject = (JSONObject) jArray.get(0);
										String prompt = jsonObject.getString("Result");
										boolean isSuccess = false;
										if("Success".equals(prompt)){
											isSuccess = true;
										}
										Message msg = mHandler.obtainMessage();
										if (isSuccess) {
											// Updates only the model's count: null becomes "1",
											// and "4" becomes "5". The visible count is raised
											// separately by the 733 handler from its own text.
											newsCommentModel.setGetGoodPoint("" +
													(newsCommentModel.getGetGoodPoint() == null
													? 1
													: (Integer.parseInt(newsCommentModel.getGetGoodPoint()) + 1)));
											msg.what = 733;

										} else {
											// 点赞失败，撤销本地记录
											MyApplication app = (MyApplication) getApplication();
											Map<String, List<String>> dinglists = MyApplication.dinglist;
											List<String> tempdings = MyApplication.dinglist.get(newID);
											if(tempdings != null){
												// Removes the first entry equal to this comment's
												// ID, so a later tap can try the like again.
												tempdings.remove(newsCommentModel.getID());
											}
											msg.what = 755;
										}
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
										// 点赞出错，同样撤销本地记录
										List<String> tempdings = MyApplication.dinglist.get(newID);
										if(tempdings != null){
											tempdings.remove(newsCommentModel.getID());
										}
										// Same rollback as a failed result, but reported with a
										// different message code.
										mHandler.sendEmptyMessage(744);
									}
								};
							}.start();
						}
						else{
							mHandler.sendEmptyMessage(540);
						}
					}
				}
		}
	}
	
	private void sendComment(String url) { // 添加评论发消息，成功返回解析成功
		// Wrapping mHandler in a Messenger sends replies to the request back to the main-thread
		// handler.
		Messenger mMessenger = new Messenger(mHandler);
		super.requestData(getApplicationContext(), url,mMessenger, 104, UsercenterAPI.SEND_USER_PINGLUN_MESSAGE,NewsHttpService.class);
	}
	
	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread whichever
	 * thread posts to it.
	 */
	Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) { // 处理请求返回信息

				// 首先处理推荐的解析只需要提示filed or sucess ,所以拿出..
				if (msg.what == 733) {
					// Increments the displayed count from its own text, e.g. "12" becomes "13"; an
					// empty text (a comment with no count yet) counts as 0.
					String gpoint = tv_ding.getText().toString();
					int a = TextUtils.isEmpty(gpoint) ? 0 : Integer.parseInt(gpoint);
					tv_ding.setText("" + (a + 1));
					
					// The score popup appears only if a stored user exists and the score map has
					// an entry for this key.
					if (Assistant.getUserInfoByOrm(getApplicationContext()) != null
							&&UserScoreConstant.ScoreMap.containsKey("100302")) {
						new ShowJiFen(MoreReplayActivity.this, "100302", "1", "1",
								Assistant.getUserInfoByOrm(getApplicationContext()));
					}

				}else if(msg.what == 744){
					Toast.makeText(getApplicationContext(), "出现异常错误!",
							Toast.LENGTH_SHORT).show();
				}else if(msg.what == 755){
					Toast.makeText(getApplicationContext(), "赞失败了!",
							Toast.LENGTH_SHORT).show();
				}else if(msg.what == 766){
					Toast.makeText(getApplicationContext(), "评论已经赞过了！",
							Toast.LENGTH_SHORT).show();
				}
				else if(msg.what == 540){
					Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
				}

				// The comment-posting codes are matched separately from the like codes above; a
				// code matches in at most one place.
				switch (msg.what) {
					case 3001:   //REQUEST PINGLUN SUCESS
						if (pwpl != null)
							pwpl.dismiss();
						// msg.obj must be set for these codes, because toString is called on it.
						Toast.makeText(getApplicationContext(),msg.obj.toString(), Toast.LENGTH_SHORT).show();
						// After a successful post, the keyboard is hidden and the text is cleared,
						// so the popup reopens empty.
						imm.hideSoftInputFromWindow(mppvh.plpop_edit_content.getWindowToken(), 0);
						mppvh.plpop_edit_content.setText("");
						// 发评论加积分
						if (Assistant.getUserInfoByOrm(getApplicationContext()) != null
								&&UserScoreConstant.ScoreMap.containsKey("100301")) {
							new ShowJiFen(MoreReplayActivity.this, "100301", "1", "1",
									Assistant.getUserInfoByOrm(getApplicationContext()));

						}
						break;
					case 3002:
						// On this code the popup closes but the typed text is kept for another
						// try.
						if (pwpl != null)
							pwpl.dismiss();
						Toast.makeText(getApplicationContext(),msg.obj.toString(),Toast.LENGTH_SHORT).show();
						break;
				}
			}

		};
		/**
		 * Lists the sub-replies from the replays field. Its rows show avatar, name, time and text
		 * but have no like or reply controls.
		 */
		class ReplayAdapter extends BaseAdapter{

			@Override
			public int getCount() {
				// A null list is treated as empty, so getView is never called in that case.
				return replays == null ? 0 : replays.size();
			}

			@Override
			public Object getItem(int position) {
				return replays.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The row position serves as the ID; the items have no stable IDs of their own.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Inflates and caches the child views only for new rows; recycled rows reuse the
				// ViewHolder stored in their tag.
				if(convertView == null){
					convertView = getLayoutInflater().inflate(R.layout.item_replay_news, parent, false);
					holder = new ViewHolder();
					holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_user_head);
					holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
					holder.tv_user_date = (TextView) convertView.findViewById(R.id.tv_user_date);
					holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				NewsCommentModel replay = replays.get(position);
				ImgTool.getInstance().loadImgWithoutJudgeConner(replay.getUserIcon(), holder.iv_head, R.drawable.user_head,R.drawable.user_head);
				holder.tv_user_date.setText(replay.getCommentTime());
				holder.tv_content.setText(replay.getCommentContent());
				// The name is chosen by CommentUtils from the nickname and username, as for the
				// parent comment.
				CommentUtils.setCommentUserName(holder.tv_user_name,replay.getUserNickName(),replay.getUserName());
				return convertView;
			}
			
			/**
			 * Caches the four child views of a row so findViewById runs once per inflated row.
			 */
			class ViewHolder{
				CircularImage iv_head;
				TextView tv_user_name;
				TextView tv_user_date;
				TextView tv_content;
			}
		}
	}
