package com.evnedor.guangdianchenzhou.activity;

import com.evnedor.dtnewslist.activity.NewsActivity;

/**
 * The news list of a "G" channel: the channel news list (setLanmuID, initData, refresh) as NewsActivity shows it.
 */
public class NewsActivity2 extends NewsActivity {
}
