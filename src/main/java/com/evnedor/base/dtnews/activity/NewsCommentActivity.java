/*
 * Shows the comments for one news item and lets the user post comments and replies and like a
 * comment. onCreate builds the views, starts a loading spinner, reads the item's id and header
 * fields from the launching Intent, and asks NewsHttpService for the first page. Page results and
 * post outcomes come back as Messages to mHandler, which fills the shared models list behind the
 * adapter. The isUp flag decides whether a result replaces the list or is appended; getData reads
 * it and so does the handler. Likes are sent on a worker thread and recorded per news id in
 * MyApplication.dinglist. Comments and replies are typed in the pwpl popup, and isReplay and
 * replyID decide whether a post carries a parent id.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.dtnews.R;
import com.evnedor.base.dtnews.adapter.NewsCommentAdapter;
import com.evnedor.base.dtnews.model.NewsCommentModel;
import com.evnedor.base.dtnews.service.NewsHttpService;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.userscore.ShowJiFen;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.MyPopPlViewHolder;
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

public class NewsCommentActivity extends BaseActivity {

    /**
     * Holds the spinner view that startLoading adds; the handler hides it when a page arrives
     * (200) or the load fails (404).
     */
    private ViewGroup rela_anren;
    private ImageView reload;
    private AnimationDrawable animationDrawable;
    private TextView tv_date, tv_title;
    /**
     * Filled from Intent extras. gentie is parsed as an integer after a successful post, and
     * isComment must equal "True" before the comment popup can open.
     */
    private String title, date, gentie, newID, source, isComment;
    private MyListView mListView;
    private PullToRefreshScrollView mRefreshScrollView;
    private View item;
    private UserInfoModel user;
    /**
     * False means the next page result replaces models, true means it is appended; the pull
     * listener sets it before each getData call.
     */
    private boolean isUp = false;
    private NewsCommentAdapter mCommentAdapter;
    /**
     * Backing list shared by the adapter and every click callback; the positions the adapter
     * reports index straight into it.
     */
    private List<NewsCommentModel> models;
    private TextView tv_showContent;
    private PopupWindow showPop;
    private View view;
    /**
     * Views of the comment popup, built once by initpwpl and reused for every comment and reply.
     */
    MyPopPlViewHolder mppvh = null;
    private PopupWindow pwpl;
    private InputMethodManager imm;
    /**
     * Set by onReplay and cleared by the header comment button; onClick reads it on submit to
     * choose between a top-level post and a reply to replyID.
     */
    private boolean isReplay = false;
    private String replyID;
    /**
     * Created in a field initializer, so it is bound to the main thread's Looper. It receives
     * NewsHttpService replies through a Messenger and the like thread's results. The toast codes
     * in the if chain and the codes in the switch never overlap, so each message reaches at most
     * one branch.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Sent by the like thread, carrying the count TextView as obj, only after the server
            // reported Success.
            if (msg.what == 733) {
                TextView tv_ding = (TextView) msg.obj;
                String str = tv_ding.getText().toString();
                // The like count text is a plain integer, for example "4" becomes "5"; an empty
                // text (a comment with no count yet) counts as 0.
                int number = TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
                tv_ding.setText((number + 1) + "");
                // The score popup appears only when a user is stored and
                // UserScoreConstant.ScoreMap has this action key.
                if (Assistant.getUserInfoByOrm(getApplicationContext()) != null && UserScoreConstant.ScoreMap.containsKey("100302")) {
                    new ShowJiFen(NewsCommentActivity.this, "100302", "1", "1", Assistant
                            .getUserInfoByOrm(getApplicationContext()));
                }

            } else if (msg.what == 744) {
                // 744 is sent when the like request throws, 755 when the server answer is not
                // Success, and 540 when no user is present.
                Toast.makeText(getApplicationContext(), "\u51fa\u73b0\u5f02\u5e38\u9519\u8bef!", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 755) {
                Toast.makeText(getApplicationContext(), "\u8d5e\u5931\u8d25\u4e86!", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 766) {
                Toast.makeText(getApplicationContext(), "\u8bc4\u8bba\u5df2\u7ecf\u8d5e\u8fc7\u4e86\uff01", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 540) {
                Toast.makeText(getApplicationContext(), "\u8bf7\u5148\u767b\u5f55\uff01", Toast.LENGTH_SHORT).show();
            }

            switch (msg.what) {
            // A page arrived. Stopping the spinner matters only for the first load, because later
            // calls find it already hidden.
            case 200:
                if ((rela_anren != null) && (animationDrawable != null)) {
                    animationDrawable.stop();
                    reload.clearAnimation();
                    rela_anren.setVisibility(View.GONE);
                }
                // The service wraps the result: the first element of the parcelable list is itself
                // the List of comment models.
                ArrayList mList = msg.getData().getParcelableArrayList("list");
                List<NewsCommentModel> tempList = (List<NewsCommentModel>) mList.get(0);
                // An empty or null page leaves the current list as it is, so pulling up past the
                // last comment adds nothing.
                if (tempList != null && tempList.size() > 0) {
                    // The first load and pull-down replace the list; pull-up keeps the earlier
                    // pages and appends the new one.
                    if (!isUp) {
                        models.clear();
                    }
                    if (models != null && mCommentAdapter != null) {
                        models.addAll(tempList);
                        mCommentAdapter.setData(models);
                        mCommentAdapter.notifyDataSetChanged();
                    }
                }
                // Ends the pull gesture on success here and on failure in 404; without it the
                // refresh header stays visible.
                if (mRefreshScrollView != null) {
                    mRefreshScrollView.onRefreshComplete();
                }

                break;
            // The load failed: stop the spinner and the refresh gesture but keep the comments
            // already shown.
            case 404:
                if ((rela_anren != null) && (animationDrawable != null)) {
                    animationDrawable.stop();
                    reload.clearAnimation();
                    rela_anren.setVisibility(View.GONE);
                }
                if (mRefreshScrollView != null) {
                    mRefreshScrollView.onRefreshComplete();
                }
                break;
            case 3001:// comment sent
                if (pwpl != null) {
                    pwpl.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                // Hides the keyboard and empties the input, so the next time the popup opens it
                // starts blank.
                imm.hideSoftInputFromWindow(mppvh.plpop_edit_content.getWindowToken(), 0);
                mppvh.plpop_edit_content.setText("");
                // The screen that opened the comments reads "count" on its return.
                try {
                    // For example, "12" becomes "13". If gentie is null or not a number, parseInt
                    // throws and the stored count is left unchanged.
                    gentie = (Integer.parseInt(gentie) + 1) + "";
                    getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("count", gentie).commit();
                } catch (NumberFormatException e) {
                }
                if (Assistant.getUserInfoByOrm(getApplicationContext()) != null && UserScoreConstant.ScoreMap.containsKey("100301")) {
                    new ShowJiFen(NewsCommentActivity.this, "100301", "1", "1", Assistant
                            .getUserInfoByOrm(getApplicationContext()));
                }
                break;

            // Posting failed: the popup closes and shows the text the service put in obj, but the
            // typed text stays in the field.
            case 3002:
                if (pwpl != null) {
                    pwpl.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initeLayout must run before startLoading, which adds to rela_anren. initeIntent must run
        // before initeData and getData, which use title and newID. initeData creates models and
        // the adapter before any page reply can reach the handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newscomment);
        initeLayout();
        startLoading();
        initeIntent();
        initeData();
        getData(0);
        initePopwindow();
    }

    private void initeLayout() {
        tv_title = ((TextView) findViewById(R.id.news_title));
        tv_date = ((TextView) findViewById(R.id.news_date));
        rela_anren = ((ViewGroup) findViewById(R.id.rela_anren));
        findViewById(R.id.btn_news_return).setOnClickListener(this);
        findViewById(R.id.txt_pinglun).setOnClickListener(this);

        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.comment_scrollview);
        mListView = (MyListView) findViewById(R.id.lv_comment);

        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads from the top, and the handler then replaces the list.
                isUp = false;
                getData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the page after what is shown; for example, with 20 comments
                // loaded it sends drop=21.
                isUp = true;
                if (models != null) {
                    getData(models.size() + 1);
                }
            }

        });
    }

    private void initeIntent() {
        Intent intent = this.getIntent();
        // Every extra is read as a String, and an extra that is absent gives null.
        newID = intent.getStringExtra("newID");
        gentie = intent.getStringExtra("gentie");
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("date");
        source = intent.getStringExtra("source");
        isComment = intent.getStringExtra("isComment");
    }

    private void initeData() {
        // A null title is shown as empty text.
        tv_title.setText("" + (title == null ? "" : title));
        if (!"".equals(source)) {
            // A non-empty source gets a fixed label in front and two trailing spaces, so it reads
            // as a prefix to the date.
            source = "\u6765\u6e90: " + source + "  ";
        }
        // If the date text already contains that label, only the text after its first colon is
        // kept; for example, "label:xyz" becomes "xyz".
        if (!TextUtils.isEmpty(date) && date.indexOf("\u6765\u6e90") != -1) {
            date = date.substring(date.indexOf(":") + 1);
        }
        tv_date.setText(source + date);
        models = new ArrayList<NewsCommentModel>();
        mCommentAdapter = new NewsCommentAdapter(getLayoutInflater(), getApplicationContext());
        mListView.setAdapter(mCommentAdapter);
        // The user is read once here; onResume reads it again only while it is still null.
        user = Assistant.getUserInfoByOrm(getApplicationContext());
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mCommentAdapter.setOnclickEvent(new NewsCommentAdapter.OnclickEvent() {

            @Override
            public void onReplay(int position) {
                // The tapped comment's id becomes the pid of the next post.
                replyID = models.get(position).getID();
                String NickName = models.get(position).getUserNickName();
                String UserName = models.get(position).getUserName();
                // The nickname is shown if present, otherwise the user name. For example, the
                // 12-character user name "abcdefghijkl" becomes "abc****hijk", because only
                // characters 7 to 10 are kept after the stars. If both names are empty, the else
                // branch shows the empty nickname.
                if (TextUtils.isEmpty(NickName) && !TextUtils.isEmpty(UserName)) {
                    if (UserName.length() > 7) {
                        // mask the middle digits of a phone-number user name
                        mppvh.ews_luntan_pinglun_shenfen.setText("\u56de\u590d:" + UserName.substring(0, 3) + "****"
                                + UserName.substring(7, Math.min(11, UserName.length())));
                    } else {
                        mppvh.ews_luntan_pinglun_shenfen.setText("\u56de\u590d:" + UserName);
                    }
                } else {
                    mppvh.ews_luntan_pinglun_shenfen.setText("\u56de\u590d:" + NickName);
                }
                isReplay = true;
                openpwpl();
            }

            @Override
            public void onPoint(int position, final ImageView iv_plus1, final TextView tv_ding) {
                final NewsCommentModel comment = models.get(position);
                boolean liked = false;
                if (user != null) {
                    user.getUserName();
                    MyApplication application = (MyApplication) getApplication();
                    // comments already liked for this news item
                    List<String> tempdings = MyApplication.dinglist.get(newID);
                    if (tempdings != null) {
                        for (String s : tempdings) {
                            // Ids are compared as strings; null and empty entries are skipped.
                            if (s != null && !"".equals(s) && comment.getID().equals(s)) {
                                liked = true;
                                break;
                            }
                        }
                    }
                    if (liked) {
                        if (user != null) {
                            Toast.makeText(getApplicationContext(), "\u60a8\u5df2\u7ecf\u8d5e\u8fc7\u4e86!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (user != null) {
                            Map<String, List<String>> map = MyApplication.dinglist;
                            if (tempdings == null) {
                                tempdings = new ArrayList<String>();
                            }
                            // The id is recorded before the server replies, so a second tap while
                            // the request is running is already refused.
                            tempdings.add(comment.getID());
                            map.put(newID, tempdings);
                            iv_plus1.setVisibility(View.VISIBLE);
                            iv_plus1.setImageResource(R.drawable.plus1);
                            // Stopping before starting replays the plus-one animation from its
                            // first frame on every like.
                            AnimationDrawable animationDrawable = (AnimationDrawable) iv_plus1.getDrawable();
                            animationDrawable.stop();
                            animationDrawable.start();
                            // Network I/O runs off the main thread, and every view change is
                            // posted back through mHandler.
                            new Thread() {
                                public void run() {
                                    try {
                                        // Cid is the comment's id; the whole response is read into
                                        // memory before it is parsed.
                                        String urll = API.COMMON_URL + "interface/CommentAPI.ashx?action=addGoodPoint&" + "Cid="
                                                + comment.getID() + "&STid=0";
                                        URL url = new URL(urll);
                                        URLConnection conn = url.openConnection();

                                        InputStream is = conn.getInputStream();
                                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                        byte[] b = new byte[1024];
                                        int len = -1;
                                        while ((len = is.read(b)) != -1) {
                                            bos.write(b, 0, len);
                                        }
                                        is.close();
                                        bos.close();
                                        // Decoded with the platform default charset.
                                        String s = new String(bos.toByteArray());

                                        // Expects an object whose "comments" array holds, at index
                                        // 0, an object with "Result". A missing key throws and
                                        // takes the catch path, and only "Success" counts as a
                                        // like.
                                        JSONObject jo = new JSONObject(s);
                                        JSONArray jo2 = jo.getJSONArray("comments");
                                        JSONObject jo3 = (JSONObject) jo2.get(0);
                                        String str = jo3.getString("Result");

                                        boolean zan = false;
                                        if ("Success".equals(str)) {
                                            zan = true;
                                        }

                                        final Message msg = mHandler.obtainMessage();
                                        if (zan) {
                                            // The model's count is raised as well, so rebinding
                                            // the row keeps the new value; a null count becomes
                                            // "1".
                                            comment.setGetGoodPoint(""
                                                    + (comment.getGetGoodPoint() == null ? 1 : (Integer.parseInt(comment
                                                            .getGetGoodPoint()) + 1)));
                                            msg.obj = tv_ding;
                                            msg.what = 733;
                                        } else {
                                            // like failed: forget the local record again
                                            MyApplication application = (MyApplication) getApplication();
                                            Map<String, List<String>> dinglist = MyApplication.dinglist;
                                            List<String> tempdings = dinglist.get(newID);
                                            if (tempdings != null) {
                                                tempdings.remove(comment.getID());
                                            }
                                            msg.what = 755;
                                        }
                                        mHandler.sendMessage(msg);
                                    } catch (Exception e) {
                                        // Any failure, including a network error or a JSON parse
                                        // error, ends here.
                                        e.printStackTrace();
                                        // the request failed: forget the local record again
                                        List<String> tempdings = MyApplication.dinglist.get(newID);
                                        if (tempdings != null) {
                                            tempdings.remove(comment.getID());
                                        }
                                        mHandler.sendEmptyMessage(744);
                                    }
                                };
                            }.start();
                        } else {
                            mHandler.sendEmptyMessage(540);
                        }
                    }

                } else {
                    Intent intent = new Intent();
                    // Login opens through an implicit action built from basePackage plus "login".
                    intent.setAction(basePackage + "login");
                    startActivity(intent);
                }
            }

            @Override
            public void onMoreClick(int position) {
                // MoreReplayActivity receives the comment model itself, along with isComment and
                // newID.
                NewsCommentModel newsCommentModel = models.get(position);
                Intent intent = new Intent(getApplicationContext(), MoreReplayActivity.class);
                intent.putExtra("comment", newsCommentModel);
                intent.putExtra("isComment", isComment);
                intent.putExtra("newID", newID);
                startActivity(intent);
            }

            @Override
            public void onShowAllContent(int position) {
                // Builds the popup on first use, then fills and shows it.
                inteShowContentView();
                NewsCommentModel newsCommentModel = models.get(position);
                showContent(newsCommentModel.getCommentContent());
            }
        });
    }

    /** Creates the popup that shows a full comment text.
	 */
    private void inteShowContentView() {
        // The popup is built once; later calls do nothing and reuse it.
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.pop_show_content, null);
            TextView tv_pop_title = (TextView) view.findViewById(R.id.tv_pop_title);
            tv_pop_title.setText(API.ShareName + "-\u7f51\u53cb\u8bc4\u8bba");
            tv_showContent = (TextView) view.findViewById(R.id.tv_show_content);
            // The popup fills the screen and is focusable. A non-null background lets it react to
            // touches outside its content.
            showPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            showPop.setFocusable(true);
            showPop.setOutsideTouchable(true);
            showPop.setBackgroundDrawable(new BitmapDrawable());
            // A tap anywhere on the content closes it.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPop.dismiss();
                }
            });
        }
    }

    private void showContent(String content) {
        // tv_showContent stays null until inteShowContentView has run; the popup is centred over
        // details_main.
        if (tv_showContent != null) {
            tv_showContent.setText(content);
            showPop.showAtLocation((View) findViewById(R.id.details_main), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back first closes an open full-text popup and consumes the key; otherwise the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showPop != null && showPop.isShowing()) {
                showPop.dismiss();
                return true;
            }
            b = super.onKeyDown(keyCode, event);
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    private void startLoading() {
        // The spinner starts as soon as its view is added, and the handler stops it when the first
        // result or failure comes back.
        item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
        reload = ((ImageView) item.findViewById(R.id.reload_btn));
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 17.0f);
        item.setLayoutParams(params);
        reload.setImageResource(R.drawable.progress_round);
        animationDrawable = (AnimationDrawable) reload.getDrawable();
        animationDrawable.start();
        rela_anren.addView(item);
    }

    private void getData(int dtop) {
        String url;
        // Pull-up uses GetUp with dtop as the drop offset. Otherwise GetCommentList is used and
        // dtop is ignored. Both ask for 10 comments for the news id newID.
        if (isUp) {
            url = API.COMMON_URL + "interface/CommentAPI.ashx?action=GetUp&" + "drop=" + dtop + "&num=10&FORAPP=2&Sign=1&"
                    + "rid=" + newID + "&STid=0";
        } else {
            url = API.COMMON_URL + "interface/CommentAPI.ashx?action=GetCommentList&nowTime=2012-1-1&num=10&rid=" + newID
                    + "&Sign=1&" + "STid=0";
        }

        // The reply is delivered to mHandler through the Messenger; the two API constants tell
        // NewsHttpService which request this is.
        requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_NEWS_COMMENT, API.GET_NEWS_COMMENT_MESSENGER,
                NewsHttpService.class);
    }

    // comment input popupwindow
    private void initePopwindow() {
        // The popup is built once; initpwpl routes its cancel, submit and backdrop clicks to this
        // activity's onClick.
        View popplview = getLayoutInflater().inflate(R.layout.pinglun_popupwindow, null);
        initpwpl(popplview, 1);
        pwpl = new PopupWindow(popplview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwpl.setFocusable(true);
        pwpl.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initpwpl(View v, int i) {
        mppvh = new MyPopPlViewHolder();
        mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
        mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok);
        mppvh.ews_luntan_pinglun_shenfen = (TextView) v.findViewById(R.id.news_luntan_pinglun_shenfen);
        mppvh.plpop_edit_content = (EditText) v.findViewById(R.id.et_edit_content);
        mppvh.plpop_btn_cancel.setOnClickListener(this);
        mppvh.plpop_btn_submit.setOnClickListener(this);
        mppvh.huifu_ll.setOnClickListener(this);
    }

    private void openpwpl() {
        // Anchored at the bottom centre of details_main, above the soft keyboard area.
        pwpl.showAtLocation((View) findViewById(R.id.details_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a login made on the login screen while this activity was in the background.
        if (user == null) {
            user = Assistant.getUserInfoByOrm(getApplicationContext());
        }
    }

    private void sendComment(String url) {
        // The post outcome is delivered to mHandler through the Messenger, using the code and key
        // passed here.
        requestData(getApplicationContext(), url, new Messenger(mHandler), 104, UsercenterAPI.SEND_USER_PINGLUN_MESSAGE,
                NewsHttpService.class);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the header buttons and the comment popup's buttons.
        int id = v.getId();
        if (id == R.id.btn_news_return) {
            finish();
        } else if (id == R.id.txt_pinglun) {
            // Commenting is allowed only when isComment is exactly "True".
            if ("True".equals(isComment)) {
                if (user != null) {
                    // Sets the popup label and clears isReplay, so the next post is a top-level
                    // comment.
                    mppvh.ews_luntan_pinglun_shenfen.setText("\u8bc4\u8bba");
                    openpwpl();
                    isReplay = false;
                } else {
                    Toast.makeText(getApplicationContext(), "\u8bf7\u5148\u767b\u5f55\uff01", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(basePackage + "login");
                    startActivity(intent);
                }
            } else {
                Toast.makeText(getApplicationContext(), "\u8be5\u65b0\u95fb\u4e0d\u652f\u6301\u8bc4\u8bba", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_cancel || id == R.id.huifu_ll) {
            if (pwpl != null) {
                pwpl.dismiss();
            }
        } else if (id == R.id.btn_ok) {
            String content = mppvh.plpop_edit_content.getText().toString();
            // The login check reads the stored user again, while userguid is taken from the user
            // field.
            if (Assistant.getUserInfoByOrm(getApplicationContext()) != null) {
                String userguid = user.getUserGUID();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getApplicationContext(), "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_SHORT).show();
                } else {
                    String url = "";
                    try {
                        // The text is URL-encoded as UTF-8 so it can travel in the query string;
                        // if that fails, the raw text is sent.
                        content = URLEncoder.encode(content, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The two URLs differ only in pid: empty for a top-level comment, replyID for
                    // a reply.
                    if (!isReplay) {
                        url = API.COMMON_URL + "interface/CommentAPI.ashx?action=InsertContent&" + "commentContent=" + content
                                + "&GetGoodPoint=0&" + "pid=&userGUID=" + userguid + "&" + "rid=" + newID
                                + "&Sign=1&StID=0";
                    } else {
                        url = API.COMMON_URL + "interface/CommentAPI.ashx?action=InsertContent&" + "commentContent=" + content
                                + "&GetGoodPoint=0&" + "pid=" + replyID + "&userGUID=" + userguid + "&" + "rid=" + newID
                                + "&Sign=1&StID=0";
                    }
                    sendComment(url);
                }
            } else {
                Toast.makeText(getApplicationContext(), "\u8bf7\u5148\u767b\u5f55\uff01", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(basePackage + "login");
                startActivity(intent);
            }
        }
    }
}
