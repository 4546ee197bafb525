/*
 * Shows a grid of child channels under one parent channel id and lets the user filter it by
 * keyword. onCreate calls initView, which wires the refresh layout, search box and grid, then
 * posts code 999. About 500ms later the handler runs autoRefresh, and the resulting
 * pull-to-refresh calls getChannel. getChannel and getData build request URLs and pass requestData
 * a Messenger that wraps the handler. Replies arriving through the Messenger are handled by
 * msg.what: the handler either replaces the grid's list or shows a toast, and ends the refresh
 * animation either way. Tapping a grid item opens one of two screens, depending on whether the
 * channel has a reMark.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.view.MyGridView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.GovernmentAdapter;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.application.MyApplication;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;
import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.dtnewslist.model.ParentChannelModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 掌上政务
 *
 */
public class GovernmentNewsActivity extends BaseActivity implements
        TextWatcher {
    private GovernmentAdapter mAdapter;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private SmartRefreshLayout pull_refresh;
    /**
     * Backs the grid. The handler replaces this reference on success, so it must then hand the new
     * list to the adapter again.
     */
    private List<ParentChannelModel> channelBeans;
    private MyGridView myGridView;
    private LinearLayout btsearch;
    private EditText mEtsearch;
    private ImageView ivclean;
    /**
     * Parent channel id used for both listing and search; the intent extra "id" overrides this
     * default.
     */
    private String id = "439";
    /**
     * Last trimmed search text.
     */
    private String mText = "";

    /**
     * Starts whichever refresh widget is present. For the SmartRefreshLayout this calls its
     * OnRefreshListener, which loads the channels.
     */
    private void autoRefresh() {
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.setRefreshing();
        }
        if (pull_refresh != null) {
            pull_refresh.autoRefresh();
        }
    }

    /**
     * Ends both the load-more and the refresh animations. Every handler result except 999 calls
     * it.
     */
    private void finishRefresh() {
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.onRefreshComplete();
        }
        if (pull_refresh != null) {
            pull_refresh.finishLoadmore();
            pull_refresh.finishRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initeTitle();
        setTitle("\u638c\u4e0a\u653f\u52a1");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_government;
    }

    private void initView() {
        channelBeans = new ArrayList<ParentChannelModel>();
        mAdapter = new GovernmentAdapter(getApplicationContext());
        Intent intent = getIntent();
        // A missing extra keeps the default id.
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }

        initRefreshModule();

        mEtsearch = (EditText) findViewById(R.id.etsearch);
        ivclean = (ImageView) findViewById(R.id.ivclean);
        // Clearing the search box reloads the full channel list, not the last search.
        ivclean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mEtsearch.setText("");
                getChannel(id);
            }
        });
        // The activity's own afterTextChanged shows or hides the clear icon as text changes.
        mEtsearch.addTextChangedListener(this);
        mEtsearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one Enter press from searching twice. The key
                // is consumed even when the text is empty, and an empty query only shows a toast
                // and sends no request.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mText = mEtsearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(mText)) {

                        getData(id, mText);
                    } else {

                        Toast.makeText(getApplication(), "\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT)
                                .show();
                    }
                    return true;
                }
                return false;
            }
        });
        btsearch = (LinearLayout) findViewById(R.id.btsearch);
        // Same path as pressing Enter: a non-empty trimmed query searches within the current
        // parent id.
        btsearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mText = mEtsearch.getText().toString().trim();
                if (!TextUtils.isEmpty(mText)) {

                    getData(id, mText);
                } else {

                    Toast.makeText(getApplication(), "\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        myGridView = (MyGridView) findViewById(R.id.mGridView);
        // The adapter starts with the empty list and is filled later by the handler.
        mAdapter.setData(channelBeans);
        myGridView.setAdapter(mAdapter);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A null reMark passes the first test, because "".equals(null) is false, but fails
                // the null test. So both null and "" open CommonActivity, and only a non-empty
                // reMark opens ZhengwuAcitivity, which also receives that reMark.
                if (!"".equals(channelBeans.get(position).getReMark())
                        && channelBeans.get(position).getReMark() != null) {
                    Intent intent = new Intent(getApplicationContext(),
                            ZhengwuAcitivity.class);
                    intent.putExtra("id", channelBeans.get(position).getID());
                    intent.putExtra("name",
                            channelBeans.get(position).getChannelName());
                    intent.putExtra("reMark",
                            channelBeans.get(position).getReMark());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            CommonActivity.class);
                    intent.putExtra("id", channelBeans.get(position).getID());
                    intent.putExtra("name", channelBeans.get(position)
                            .getChannelName());
                    startActivity(intent);
                }

            }
        });
        // Delays the first load until the layout is up; code 999 in the handler triggers
        // autoRefresh.
        handler.sendEmptyMessageDelayed(999, 500);

    }

    private void initRefreshModule() {
        pull_refresh = (SmartRefreshLayout) findViewById(R.id.pull_refresh);
        // Load-more is off and its listener is empty, so only pull-down refresh loads data.
        pull_refresh.setEnableLoadmore(false);
        pull_refresh.setEnableRefresh(true);
        pull_refresh.setEnableAutoLoadmore(true);
        pull_refresh.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance().getHeader(this, getClass()));
        pull_refresh.setRefreshFooter(RefreshHeaderAndFooterFactory.getInstance().getFooter(this, getClass()));
        pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }
        });
        pull_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every pull-down reloads the channel list for the current id, dropping any search
                // results.
                getChannel(id);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // 404 falls through to 504: the grid is emptied, a toast is shown and the refresh
                // ends.
                case 404:

                case 504:
                    if (channelBeans.size() > 0) {
                        channelBeans.clear();
                    }

                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(MyApplication.context, "\u6682\u65e0\u66f4\u591a\u6570\u636e",
                            Toast.LENGTH_SHORT).show();
                    finishRefresh();
                    break;
                case 1:
                    // This empties the list the adapter still holds before the reference is
                    // swapped for the first element of the parcelable list "list". setData is then
                    // needed so the adapter holds the new list.
                    if (channelBeans.size() > 0) {
                        channelBeans.clear();
                    }

                    channelBeans = (ArrayList) msg.getData().getParcelableArrayList("list")
                            .get(0);
                    mAdapter.setData(channelBeans);
                    mAdapter.notifyDataSetChanged();
                    finishRefresh();
                    break;
                // Shows a toast but keeps the current items.
                case 300:
                    Toast.makeText(MyApplication.context, "\u6682\u65e0\u66f4\u591a\u6570\u636e",
                            Toast.LENGTH_SHORT).show();
                    finishRefresh();
                    break;
                // Posted once by initView to start the first load.
                case 999:
                    GovernmentNewsActivity.this.autoRefresh();
                    break;
            }
        }
    };

    /**
     * Before each load it sets the last-updated label to the current time and sets the typeface
     * and the three pull labels.
     */
    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            String label = DateTool.getCurrentTime();

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            mPullRefreshScrollView.getLoadingLayoutProxy().setTextTypeface(
                    Typeface.SERIF);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
                    "\u6b63\u5728\u5237\u65b0");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
                    "\u4e0b\u62c9\u5237\u65b0");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
                    "\u91ca\u653e\u5f00\u59cb\u5237\u65b0");
            getChannel(id);

        }

        // Pull-up does nothing; only pull-down loads.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        }
    };

    /**
     * stID is always "0". The parent id selects which child channels the GetNewsChList action
     * returns, and the reply reaches handler through the Messenger.
     */
    private void getChannel(String id) {
        String stID = "0";
        String url = API.COMMON_URL + "interface/NewsChannelAPI.ashx"
                + "?action=GetNewsChList&StID=" + stID + "&parentID=" + id;
        requestData(getApplicationContext(), url, new Messenger(handler), IndexAPI.NEW_ZHENGWU,
                IndexAPI.NEW_ZHENGWU_MESSENGER, IndexHttpService.class);
    }

    /**
     * The keyword is URL-encoded as UTF-8, so "a b" becomes "a+b" and non-ASCII text survives the
     * query string. If encoding throws, the raw keyword is sent.
     */
    private void getData(String id, String ketwords) {
        try {
            ketwords = URLEncoder.encode(ketwords, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String stID = "0";
        String url = API.COMMON_URL
                + "/interface/NewsChannelAPI.ashx?action=GetChSearch&stID="
                + stID + "&parentID=" + id + "&keywords=" + ketwords;
        requestData(getApplicationContext(), url, new Messenger(handler), IndexAPI.NEW_ZHENGWU_SEARCH,
                IndexAPI.NEW_ZHENGWU_SEARCH_MESSENGER, IndexHttpService.class);

    }

    /**
     * INVISIBLE keeps the clear icon's space in the layout when the box is empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int len = s.length();
        if (len > 0) {
            ivclean.setVisibility(View.VISIBLE);
        } else {
            ivclean.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Not needed; afterTextChanged alone drives the clear icon.
     */
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    /**
     * Not needed; afterTextChanged alone drives the clear icon.
     */
    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }
}
