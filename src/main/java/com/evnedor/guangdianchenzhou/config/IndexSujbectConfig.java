/*
 * Builds, once at class load, a public static map from short string keys to activity class names,
 * which callers can look up to find the screen for a home page module. The map is filled in a
 * static block. It is a plain mutable HashMap, so other code can add or replace any entry later.
 */
package com.evnedor.guangdianchenzhou.config;

import java.util.HashMap;
import java.util.Map;

public class IndexSujbectConfig {

    public static Map<String, String> IndexModel = new HashMap<String, String>();

    static {

        // Several keys share one target: zhibojian and huodongzhibo both give the live list
        // activity, and zhuanti and NewsList both give the news theme activity.
        IndexModel.put("News",
                "com.evnedor.dtnewslist.activity.ActivityNewsFromIndex");
        IndexModel.put("saoyisao",
                "com.evnedor.dtscan.activity.CaptureResultActivity");
        IndexModel.put("sousuo",
                "com.evnedor.dtsearch.activity.ActivitySearch");
        IndexModel.put("Shopping",
                "com.evnedor.dtshop.activity.GoodsIndexActivity"); // 无用
        IndexModel.put("BaoLiao",
                "com.evnedor.dtbaoliao.activity.BaoLiaoMain");
        IndexModel.put("zhibojian",
                "com.evnedor.base.livelib.activtity.ActivityLiveList");
        IndexModel.put("TouPiao",
                "com.evnedor.base.dtnews.activity.NewsWebView");
        IndexModel.put("Weather", "activity.ActivityWeather");
        IndexModel.put("GongJiao",
                "com.evnedor.activity.BusActivity");
        IndexModel.put("HuoDong",
                "com.evnedor.dtactivities.activity.ActivitiesActivity");
        IndexModel.put("yaoyaole",
                "com.evnedor.dtshake.activity.ShakeActivity");
        IndexModel.put("zhibo",
                "com.evnedor.base.livelib.activtity.TVShowActivity");
        IndexModel.put("jiaofei",
                "com.evnedor.guangdianchenzhou.activity.jiaofei.UserInfoSearchActivity");
        IndexModel.put("dianbo",
                "com.evnedor.dtvoc.activity.DianBoActivity");
        IndexModel.put("lukuang",
                "com.evnedor.dttraffic.activity.TrafficNewActivity");
        // Shopping was already put above. This later put replaces it with the same class name, so
        // the map holds a single Shopping entry.
        IndexModel.put("Shopping",
                "com.evnedor.dtshop.activity.GoodsIndexActivity");
        IndexModel.put("more",
                "com.evnedor.guangdianchenzhou.activity.MoreActivity");
        IndexModel.put("huodongzhibo",
                "com.evnedor.base.livelib.activtity.ActivityLiveList");
        IndexModel.put("yuyueguahao",
                "com.evnedor.guangdianchenzhou.activity.guahao.RegisterActivity");
        IndexModel.put("zhuanti",
                "com.evnedor.dtnewslist.activity.NewsTheme");
        IndexModel.put("NewsList",
                "com.evnedor.dtnewslist.activity.NewsTheme");
        IndexModel.put("zswenzheng",
                "com.evnedor.guangdianchenzhou.activity.GovernmentNewsActivity");

    }

}
