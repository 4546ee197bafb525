package com.evnedor.base.dtnews.activity;

import android.app.Activity;

/**
 * 网页新闻 (skeleton: the news issue fills it)
 */
public class NewsWebView extends Activity {
}
