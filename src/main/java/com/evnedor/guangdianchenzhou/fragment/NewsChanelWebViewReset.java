package com.evnedor.guangdianchenzhou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.view.X5WebView;

/**
 * 网页栏目: the channel's page (its ChannelUrl) in a web view; links open in place.
 */
public class NewsChanelWebViewReset extends BaseFragment {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        X5WebView webView = new X5WebView(getActivity(), null);
        webView.loadUrl(url);
        return webView;
    }
}
