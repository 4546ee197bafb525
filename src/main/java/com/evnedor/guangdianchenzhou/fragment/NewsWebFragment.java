/*
 * Shows one web page in an X5 WebView with back, forward, reload and share buttons. initView wires
 * the view once per created view and loads the host HomeActivity's Rural address, while a
 * WebViewClient keeps shareURL in step with navigation. The share button hands shareURL, falling
 * back to Rural, to BaseShare; onPause and the reload button both send the view back to Rural.
 * isInite guards the one-time wiring and is cleared in onDestroyView so a recreated view is wired
 * again.
 */
package com.evnedor.guangdianchenzhou.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.view.MyWebChromeClient;
import com.evnedor.base.view.X5WebView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.activity.HomeActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NewsWebFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until initView runs; onPause checks this before loading.
     */
    private X5WebView webView = null;
    private MyWebChromeClient chromeClient;
    private View mMainView;
    private HomeActivity activity;
    private ImageView bt_share;
    private boolean isShare = false;

    /**
     * URL of the page the WebView shows, kept as it navigates (links, back and forward). It is
     * empty until the first navigation.
     */
    private String shareURL = "";
    /**
     * Set once wiring in initView is done; guards against adding listeners and clients twice on
     * the same view.
     */
    private boolean isInite = false;

    private ImmersionBar mImmersionBar;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.activity_read, container,
                false);
        // Only configured here; it is applied in setUserVisibleHint when the page becomes visible.
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white);
        initView();
        return mMainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a view made again is set up again
        isInite = false;
    }

    public void initView() {
        if (!isInite) {
            mMainView.findViewById(R.id.iv_left).setOnClickListener(this);
            mMainView.findViewById(R.id.iv_right).setOnClickListener(this);
            mMainView.findViewById(R.id.iv_refresh).setOnClickListener(this);
            // The host must be a HomeActivity, else this cast throws; its Rural field is the start
            // page used throughout.
            activity = (HomeActivity) getActivity();
            webView = (X5WebView) mMainView.findViewById(R.id.wvCommon);
            bt_share = (ImageView) mMainView.findViewById(R.id.bt_share);
            WebSettings set = webView.getSettings();
            set.setJavaScriptEnabled(true); // 设置使用够执行JS脚本
            set.setDomStorageEnabled(true);
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            chromeClient = new MyWebChromeClient();
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links load in the WebView itself (false) and become the share
                    // target; any other scheme is not followed and the view returns to Rural.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        shareURL = url;
                        return false;
                    }
                    view.loadUrl(activity.Rural);
                    return true;
                }

                @Override
                public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                    // Also called for back and forward, so the share target follows the page shown.
                    shareURL = url;
                }

            });
            bt_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isShare = true;
                    // Any exception while building or starting the share is swallowed, so a failed
                    // share leaves the screen as it was.
                    try {
                        if (TextUtils.isEmpty(shareURL))
                            shareURL = activity.Rural;
                        BaseShare bs = new BaseShare(getActivity(), "示例频道",
                                "", shareURL,
                                API.ICON_URL + "Images/ic_launcher.png", "99",
                                "");
                        bs.oneShare();
                    } catch (Exception e) {
                    }
                }
            });
            webView.loadUrl(activity.Rural);
            isInite = true;
        }
        // Also runs right after first setup, since isInite has just become true, so Rural is
        // loaded, then the cache is cleared and it is loaded again.
        if (isInite) {
            webView.clearCache(true);
            webView.loadUrl(activity.Rural);
        }
        // Mixed-content mode 0 is set only above LOLLIPOP, so API 21 itself keeps the default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }
        //允许网页加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pausing resets the page to the start page, which then becomes the share target.
            webView.loadUrl(activity.Rural);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mImmersionBar != null) {
            mImmersionBar.init();
        }
    }

    @Override
    public void onClick(View v) {
        // Back and forward change the page without a new link click, and doUpdateVisitedHistory
        // updates shareURL for them.
        switch (v.getId()) {
            case R.id.iv_left:
                webView.goBack();
                break;
            case R.id.iv_refresh:
                webView.loadUrl(activity.Rural);
                // Set directly so a share right after reload targets Rural even before the page
                // reports its history.
                shareURL = activity.Rural;
                break;
            case R.id.iv_right:
                webView.goForward();
                break;
        }
    }

}
