/*
 * Pairs integer request codes with server endpoint URLs and message action strings for the home
 * page, registration, doctor, government and video column requests. Each URL is built when the
 * class is first initialized, by appending a path to API.COMMON_URL. Each message string is a
 * distinct name for one kind of result.
 */
package com.evnedor.guangdianchenzhou.api;

import com.evnedor.base.api.API;

public class IndexAPI extends API {

    /**
     * Every code in this list is a different value, so a caller can tell requests apart by the
     * code alone.
     */
    public static final int INDEX_LIST_API = 100;
    public static final int INDEX_NEWS_LIST_API = 101;// 主页新闻列表（置顶和推荐图片）
    public static final int CJ_INDEX_NEWS_LIST_API = 10001;// 主页新闻列表（置顶和推荐图片）
    public static final int REGISTER_ORDER = 81;
    public static final int REGISTER_ORDER_LIST = 82;
    public static final int DOCTOR_LIST = 83;// 所有科室列表
    public static final int DOCTOR_TIME_LIST = 84;// 医生排班时间列表
    public static final int ADD_ORDER = 85;
    public static final int CHECK_INFO = 86;
    public static final int CANCEL_ORDER = 87;
    public static final int NEW_ZHENGWU = 88;
    public static final int NEW_ZHENGWU_SEARCH = 89;
    public static final int WENZHEN_LOADMORE = 1334;// 加载更多
    public static final int OPENPIC_LIST_API = 130;// 首页滚动图
    public static final int BLOCK_CHANAL_LIST_API = 131;// 首页视频栏目

    /**
     * The concatenation reads API.COMMON_URL only once, during class initialization. If COMMON_URL
     * is assigned afterwards, as the application class does in onCreate, this field keeps the
     * older base unless IndexAPI was first touched after that assignment.
     */
    public static String API_INDEX_LIST_URL = API.COMMON_URL
            + "interface/IndexAPI.ashx?action=GetIndexListShangla";
    public static String INDEX_LIST_MESSAGE = "com.evnedor.guangdianchenzhou.index.list.message";

    /**
     * These fields are not final, so URL and message pairs can be reassigned at run time. Each URL
     * here follows the same early-read rule.
     */
    public static String API_INDEX_NEWS_LIST_URL = API.COMMON_URL + "interface/NewsChildAPI.ashx?action=GetNewsChildUpList";
    public static String INDEX_NEWS_LIST_MESSAGE = "com.evnedor.guangdianchenzhou.index.news.list.message";

    public static String CJ_API_INDEX_NEWS_LIST_URL = API.COMMON_URL + "interface/AppCSIndexAPI.ashx?action=GetChangjiangAPI";
    public static String CJ_INDEX_NEWS_LIST_MESSAGE = "com.evnedor.guangdianchenzhou.index.new.news.list.message";


    /**
     * The registration and doctor messages share one prefix, while the load-more message at the
     * end of this group uses another. A receiver must match these strings exactly.
     */
    public static String REGISTER_ORDER_MESSENGER = "com.evnedor.chenzhou.REGISTER_ORDER_MESSENGER.message";
    public static String REGISTER_ORDER_LIST_MESSENGER = "com.evnedor.chenzhou.REGISTER_ORDER_LIST_MESSENGER.message";
    public static String DOCTOR_LIST_MESSENGER = "com.evnedor.chenzhou.DOCTOR_LIST_MESSENGER.message";
    public static String DOCTOR_TIME_LIST_MESSENGER = "com.evnedor.chenzhou.DOCTOR_TIME_LIST_MESSENGER.message";
    public static String ADD_ORDER_MESSENGER = "com.evnedor.chenzhou.ADD_ORDER_MESSENGER.message";
    public static String CHECK_INFO_MESSENGER = "com.evnedor.chenzhou.CHECK_INFO_MESSENGER.message";
    public static String CANCEL_ORDER_MESSENGER = "com.evnedor.chenzhou.CANCEL_ORDER_MESSENGER.message";
    public static String NEW_ZHENGWU_MESSENGER = "com.evnedor.chenzhou.NEW_ZHENGWU_MESSENGER.message";
    public static String NEW_ZHENGWU_SEARCH_MESSENGER = "com.evnedor.chenzhou.NEW_ZHENGWU_SEARCH_MESSENGER.message";
    public static String WENZHEN_LOADMORE_MESSAGE = "com.evnedor.yongzhou.wenzhen_loadmore";
    public static String OPENPIC_LIST_MESSAGE = "com.evnedor.guangdianchenzhou.openpic.list.message";
    public static String BLOCK_CHANAL_LIST_MESSAGE = "com.evnedor.guangdianchenzhou.block_chanal_list.list.message";

}
