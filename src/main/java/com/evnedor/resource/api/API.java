/*
 * Holds the app's shared constants: integer result and request codes, dotted message strings
 * paired by name with those codes, and server base addresses from which endpoint URLs are built by
 * concatenation when the class is initialized. The class has no methods or instances, so other
 * code reads the public static fields directly. Int fields declared static final with literal
 * values are compile-time constants, which callers compile in and can use as switch labels. String
 * fields without final, including the base addresses, can be reassigned at runtime by any code.
 * Derived URLs keep the base value present at initialization, so declaration order and the timing
 * of any reassignment matter.
 */
package com.evnedor.resource.api;

public class API{
	/**
	 * -1 and 1 form one failure/success pair, and UNSUCCESS_1 and SUCCESS_1 below form another at
	 * -11 and 11, so a check against one pair never matches the other.
	 */
	public static final int UNSUCCESS = -1;
	public static final int SUCCESS = 1;
	/**
	 * 10000 is far above every request code in this class, which run from 9 to 80, so a value
	 * check cannot confuse it with one. The error value 0 is the same as EXCEPTION below.
	 */
	public static final int HANDLER_GETDATA_SUCCESS = 10000;
	public static final int HANDLER_GETDATA_ERROR = 0;
	
	/**
	 * 11 equals VIDEO_DETAIL_API, so a switch over these codes cannot list both as case labels.
	 * SUCCESS_2's 111 has no such overlap in this class.
	 */
	public static final int SUCCESS_1 = 11;
	public static final int UNSUCCESS_1 = -11;
	public static final int SUCCESS_2 = 111;
	
	/** 默认的栏目ID */
	public static final String STID = "0";
	
	/** 默认上传文件的端口 */
	public static final int UPLOAD_FILE_PORT = 8888;
	/** 默认的服务器IP */
	public static String UPLOAD_FILE_IP_ADDRESS = "203.0.113.20";
	
	/**
	 * These status codes take 0, 2, 3, 4 and 5, while 1 is SUCCESS above. EXCEPTION's 0 equals
	 * HANDLER_GETDATA_ERROR, so the two compare equal.
	 */
	public static final int RESPONSE_SUCCESS=2;
	public final static int EXCEPTION=0;
	public final static int ARG0=3;
	public final static int ARG1=4;
	public final static int NODATA=5;
	
	// 主题地址
	public static  String THEME_URL = "http://api.newsapp.example/";
	/**
	 * TUIJIAN and the final video and account URLs below are concatenated onto this value once,
	 * when the class is initialized. Reassigning COMMON_URL afterwards leaves all of them pointing
	 * at the old base. They must also be declared after this field, or the forward reference will
	 * not compile.
	 */
	public static String COMMON_URL = "http://api.newsapp.example/";
	/**
	 * This is a separate base from COMMON_URL, and nothing in this class concatenates onto it.
	 */
	public static String COMMON_URL_JS = "http://js.broadcast.example/";

	/**
	 * It starts with the same value as COMMON_URL but is an independent field, so reassigning one
	 * leaves the other unchanged.
	 */
	public static String COMMON_URL_ = "http://api.newsapp.example/";

	// 分享地址
	public static  String SHARE_URL_GUID = "http://web.newsapp.example/Share/Shares.aspx?guid=";
	/**
	 * Unlike SHARE_URL_GUID, which ends in an empty guid query parameter ready for a value to be
	 * appended, this holds only a base.
	 */
	public static  String SHARE_URL_PR = "http://web.newsapp.example/";

	// icon地址
	public static String ICON_URL = "http://web.newsapp.example/";

	// 统计地址
	public static String COUNT_URL = "http://203.0.113.10:82/BIReport/appimpldb/";

	// 接口路径地址拼接

	// 推荐
	public static  String TUIJIAN = COMMON_URL+"interface/VersionsAPI.ashx?action=GetAbouts&StID=0&AboutsType=5&sign=1";
	
	/** 默认的视频业务逻辑接口地址 */
	public static  String PRTOCOL_URL = "http://api.newsapp.example/";

	/** 默认的新闻业务逻辑接口地址 */
	public static  String TEMP_URL = "http://api.newsapp.example/";


/*------------------------------- 视频板块常量开始   ------------------------------------*/
	
	public static final int VIDEO_CHANNE_API = 9;               //媒体频道列表
	/**
	 * Video request codes are not consecutive: 9, 10, 11, 16 to 21, 26 and 28. That leaves 12 to
	 * 15, 22 to 25 and 27 free in this file. Any new code must avoid every value already in use,
	 * including 11, which SUCCESS_1 shares.
	 */
	public static final int VIDEO_LIST_API = 10;               //媒体栏目列表
	public static final int VIDEO_DETAIL_API = 11;               //媒体详细
	public static final int VIDEO_CAI_API = 16;               //媒体踩
	public static final int VIDEO_DING_API = 17;               //媒体顶
	public static final int VIDEO_COMMENTS_SHANGLA_API = 18;     // 视频评论上拉
	public static final int VIDEO_COMMENTS_XIALA_API = 19;     // 视频评论下拉
	public static final int VIDEO_INSERT_COMMENTS_API = 20;     // 视频发表评论
	public static final int VIDEO_MY_UPLOAD_API = 21;     // 视频我的上传
	public static final int VIDEO_INSERT_API = 26;     // 视频视频上传
	public static final int VIDEO_SEARCH_API = 28;     // 搜索
	
/*-------------------------------  --视频板块常量结束------------------------------   ------*/
	
	public static final int SHAKE_GOLD = 29;
	/**
	 * 29 to 33 continue after the video block. 34 is unassigned, and the next block starts at 35.
	 */
	public static final int SHAKE_PRIZE = 30;
	public static final int SEND_EXCHANGE = 31;
	public static final int GET_WEATHER = 32;
	public static final int SHAKE_RULE = 33;

	
/*-------------------------------  --视频板块地址链接开始------------------------------------*/

	public static String VIDEO_CHANNE_MESSAGE = "com.evnedor.chenzhou.setting.VideoChanne.message";       //视频频道列表
	/**
	 * Each message string pairs by name with the int code of the same stem, here VIDEO_LIST_API at
	 * 10. The strings act only as labels, so each must stay distinct from the others to be told
	 * apart.
	 */
	public static String VIDEO_LIST_MESSAGE = "com.evnedor.chenzhou.setting.VideoList.message";       // 视频栏目列表
	public static String VIDEO_DETAIL_MESSAGE = "com.evnedor.chenzhou.setting.VideoDetail.message";       // 视频详细
	public static String VIDEO_CAI_MESSAGE= "com.evnedor.chenzhou.setting.VideocCai.message";       // 视频踩
	public static String VIDEO_DING_MESSAGE= "com.evnedor.chenzhou.setting.VideoDing.message";       // 视频顶
	public static String VIDEO_COMMENTS_XIALA_MESSAGE= "com.evnedor.chenzhou.setting.VideoCommentsXiaLa.message";       // 视频评论下拉
	public static String VIDEO_COMMENTS_SHANGLA_MESSAGE= "com.evnedor.chenzhou.setting.VideoCommentsShangLa.message";       // 视频评论上拉
	public static String VIDEO_INSERT_COMMENTS_MESSAGE= "com.evnedor.chenzhou.setting.VideoiNSERTComments.message";       // 视频发表评论
	public static String VIDEO_MY_UPLOAD_MESSAGE= "com.evnedor.chenzhou.setting.MYUPLOADVIDEO.message";       // 我的上传视频
	public static String VIDEO_INSERT_MESSAGE= "com.evnedor.chenzhou.setting.VIDEOINSERT.message";       // 视频上传视频
	public static String VIDEO_SEARCH_MESSAGE= "com.evnedor.chenzhou.setting.VIDEOSEARCH.message";       // 视频搜索

	/**
	 * The shake and weather strings use the same namespaced form. SEND_EXCHANGE and GET_WEATHER
	 * take the MESSENGER suffix while the others keep MESSAGE, so look them up by exact field
	 * name.
	 */
	public static String SHAKE_GOLD_MESSAGE = "com.evnedor.chenzhou.yaoyaole.SHAKEGOLD.message";
	public static String SHAKE_PRIZE_MESSAGE = "com.evnedor.chenzhou.yaoyaole.SHAKEPRIZE.message";
	public static String SEND_EXCHANGE_MESSENGER = "com.evnedor.chenzhou.yaoyaole.SENDEXCHANGE.message";
	public static String GET_WEATHER_MESSENGER = "com.evnedor.chenzhou.weather.GETWEATHER.message";
	public static String SHAKE_RULE_MESSAGE = "com.evnedor.chenzhou.weather.SHAKERULE.message";
	
	
	
	// 视频频道列表
	public static final String VIDEO_CHANNE_URL = COMMON_URL + "interface/MediaChannels.ashx?action=GetMediaChannelsList";
	// 视频上拉列表
	public static final String VIDEO_LIST_SHANGLA_URL = COMMON_URL + "interface/MediaAPI.ashx?action=GetDataByChannelIDShangLa";
	// 视频下拉列表
	public static final String VIDEO_LIST_XIALA_URL = COMMON_URL + "interface/MediaAPI.ashx?action=GetDataByChannelIDXiaLa";
	// 视频详细
	public static final String VIDEO_DETAIL_URL = COMMON_URL + "interface/MediaAPI.ashx?action=GetVideoInfobyId";
	// 踩
	public static final String VIDEO_CAI_URL = COMMON_URL + "interface/MediaAPI.ashx?action=CaiMedia";
	// 顶
	public static final String VIDEO_DING_URL = COMMON_URL + "interface/MediaAPI.ashx?action=DingMedia";
	// 评论下拉
	public static final String VIDEO_COMMENTS_XIALA_URL = COMMON_URL + "interface/MediaCommentAPI.ashx?action=GetMediaCommentList";
	// 评论上拉
	public static final String VIDEO_COMMENTS_SHANGLA_URL = COMMON_URL +"interface/MediaCommentAPI.ashx?action=GetMediaCommentListShangla";
	// 视频发表评论
	public static final String VIDEO_COMMENTS_INSERT_URL = COMMON_URL +"interface/MediaCommentAPI.ashx?action=InsertMediaComment";
	// 视频我的上传
	public static final String VIDEO_MY_UPLOAD_URL = COMMON_URL +"interface/MediaAPI.ashx?action=GetVideoListbyUserGUID";
	// 视频上传视频
	public static final String VIDEO_INSERT_URL = COMMON_URL +"interface/MediaAPI.ashx?action=InsertMediaInfo";
	// 视频搜索
	public static final String VIDEO_SEARCH_URL = COMMON_URL +"interface/MediaAPI.ashx?action=GetVideoListbySearch";
	// 悦厘
	public static final String YUE_LI_URL = COMMON_URL + "Interface/ReadAndUserMTMAPI.ashx?action=GetDownList";
	// 视频删除
	public static final String VIDEO_DELETE_URL = COMMON_URL +"interface/MediaAPI.ashx?action=DelMedia";
	// 注册获取验证码
	public static final String GET_TEL_CODE = COMMON_URL +"Interface/PhoneRegisterAPI.ashx?action=PhoneRegisterAd";
	// 注册发送完整信息
	public static final String SEND_REGISTER = COMMON_URL +"Interface/PhoneRegisterAPI.ashx?action=PhoneInsertRegister";
	// 找回密码设置新密码
	public static final String FORGET_PASSWORD_SETNEW = COMMON_URL +"Interface/PhoneRegisterAPI.ashx?action=PhoneUserUpdateWjPSW";
	// 忘记密码发送手机号码获取验证码
	public static final String FORGET_GET_TEL_CODE = COMMON_URL +"Interface/PhoneRegisterNewAPI.ashx?action=PhoneRegisterWdAd";
	
/*-------------------------------  --视频板块地址链接结束------------------------------------*/
	
	
	//分享初始向上向下点击标记
	public static String UP = "UP";
	/**
	 * UP and DOWN are plain strings compared as text. Because they are non-final, assigning to
	 * either changes the marker for every reader.
	 */
	public static String DOWN = "DOWN";
	
	//消息推送标识
	public static String sign = "1";


	/**
	 * From here on, each MESSENGER string matches by name an int code declared further down, for
	 * example GET_INDEX_MESSENGER with GET_INDEX at 35. These String fields are not final, so they
	 * are not constant expressions and cannot be case labels in a switch on strings.
	 */
	public static String GET_INDEX_MESSENGER="com.evnedor.chenzhou.GET.INDEX.message";

	public static String GET_POLITICSAREA_MESSENGER="com.evnedor.chenzhou.GET.POLITICSAREA.MESSENGER.message";

	public static String GET_LEADER_MESSENGER="com.evnedor.chenzhou.GET.LEADER.MESSENGER.message";

	public static String GET_LEADER_YEAR_BOOK_MESSENGER="com.evnedor.chenzhou.GET.LEADER.YEAR.BOOK.MESSENGER.message";

	public static String GET_ACTIVE_LIST_MESSENGER="com.evnedor.chenzhou.GET_ACTIVE_LIST_MESSENGER.message";

	/**
	 * Compare GET_LIVE_COMMENT_MESSENGER below: both names and values differ, and they pair with
	 * codes 40 and 74 respectively.
	 */
	public static String GET_LIVECOMMENT_MESSENGER="com.evnedor.chenzhou.GET_LIVECOMMENT_MESSENGER.message";

	public static String INSERT_COMMENT_MESSENGER="com.evnedor.chenzhou.INSERT_COMMENT_MESSENGER.message";

	public static String GET_INDEX_NEWS_MESSENGER="com.evnedor.chenzhou.GET_INDEX_NEWS_MESSENGER.message";

	public static String GET_SEP_RANK_MESSENGER="com.evnedor.chenzhou.GET_SEP_RANK_MESSENGER.message";

	public static String INSERT_PRAISE_MESSENGER="com.evnedor.chenzhou.INSERT_PRAISE_MESSENGER.message";

	public static String INSERT_STEP_MESSENGER="com.evnedor.chenzhou.INSERT_STEP_MESSENGER.message";

	public static String GET_ACTIVITY_PEDOMETER_MESSENGER="com.evnedor.chenzhou.GET_ACTIVITY_PEDOMETER_MESSENGER.message";

	public static String GET_ACTIVITY_DETAIL_MESSENGER="com.evnedor.chenzhou.GET_ACTIVITY_DETAIL_MESSENGER.message";

	public static String JOIN_ACTIVITY_MESSENGER="com.evnedor.chenzhou.JOIN_ACTIVITY_MESSENGER.message";

	public static String GET_WEEK_STEP_MESSENGER="com.evnedor.chenzhou.GET_WEEK_STEP_MESSENGER.message";

	public static String GET_REDNUM_MESSENGER="com.evnedor.chenzhou.GET_REDNUM_MESSENGER.message";

	/**
	 * This pairs with GET_REDNUM1 at 51, which sits beside GET_REDNUM at 50.
	 */
	public static String GET_REDNUM_MESSENGER1="com.evnedor.chenzhou.GET_REDNUM_MESSENGER1.message";

	public static String SEAR_USER_MESSENGER="com.evnedor.chenzhou.SEAR_USER_MESSENGER.message";

	public static String SEAR_PAYINFO_MESSENGER="com.evnedor.chenzhou.SEAR_PAYINFO_MESSENGER.message";

	public static String SEAR_BILL_INFO_MESSENGER="com.evnedor.chenzhou.SEAR_BILL_INFO_MESSENGER.message";

	public static String GET_TRAFFIC_LIST_MESSENGER="com.evnedor.chenzhou.GET_TRAFFIC_LIST_MESSENGER.message";
	
	public static String GET_TRAFFIC_COMMENT_MESSENGER="com.evnedor.chenzhou.GET_TRAFFIC_COMMENT.message";
	
	public static String ADD_TRAFFIC_COMMENT_ZAN_MESSENGER="com.evnedor.chenzhou.ADD_TRAFFIC_COMMENT_ZAN_MESSENGER.message";

	public static String TRAFFIC_COMMENT_REPLAY_MESSENGER="com.evnedor.chenzhou.TRAFFIC_COMMENT_REPLAY_MESSENGER.message";
	
	public static String GET_PRODUCT_INFO_MESSENGER="com.evnedor.chenzhou.GET_PRODUCT_INFO_MESSENGER.message";
	
	public static String SUBMIT_ORDER_MESSENGER="com.evnedor.chenzhou.SUBMIT_ORDER_MESSENGER.message";
	
	public static String GET_NEWS_KEYWORD_MESSENGER="com.evnedor.chenzhou.GET_NEWS_KEYWORD_MESSENGER.message";
	
	public static String GET_NEWS_COMMENT_MESSENGER="com.evnedor.chenzhou.GET_NEWS_COMMENT_MESSENGER.message";

	public static String LIVE_GAME_MESSENGER="com.evnedor.chenzhou.LIVE_GAME.message";

	public static String GET_LIVE_LINE_MESSENGER="com.evnedor.chenzhou.GET_LIVE_LINE_MESSENGER.message";

	public static String GET_LIVE_COMMENT_MESSENGER="com.evnedor.chenzhou.GET_LIVE_COMMENT.message";

	public static String GET_LIVE_PIC_TEXT_MESSENGER="com.evnedor.chenzhou.GET_LIVE_PIC_TEXT_MESSENGER.message";

	public static String GET_ACTIVITY_LIST_MESSENGER="com.evnedor.chenzhou.GET_ACTIVITY_LIST_MESSENGER.message";

	public static String GET_RELATIVE_NEWS_MESSENGER="com.evnedor.chenzhou.GET_RELATIVE_NEWS_MESSENGER.message";

	public static String GET_TEL_PHONE_MESSENGER="com.evnedor.chenzhou.GET_TEL_PHONE_MESSENGER.message";

	public static String GET_TEL_INDEXPHONE_MESSENGER="com.evnedor.chenzhou.GET_TEL_INDEXPHONE_MESSENGER.message";

	public static String GET_TELDETAIL_PHONE_MESSENGER="com.evnedor.chenzhou.GET_TELDETAIL_PHONE_MESSENGER.message";


	/**
	 * Static final int literals are compile-time constants copied into every class that uses them.
	 * After renumbering, each user must be recompiled to pick up the new value. Codes climb by one
	 * from 35 to 60, then resume at 70.
	 */
	public static final int GET_INDEX=35;
	public final static int GET_POLITICSAREA=36;
	public final static int GET_LEADER=37;
	public final static int GET_LEADER_YEAR_BOOK=38;

	public final static int GET_ACTIVE_LIST=39;

	public final static int GET_LIVECOMMENT_LIST=40;

	public final static int INSERT_COMMENT=41;

	public final static int GET_INDEX_NEWS=42;

	public final static int GET_SEP_RANK=43;

	public final static int INSERT_PRAISE=44;

	public final static int INSERT_STEP=45;
	//活力宝
	public final static int GET_ACTIVITY_PEDOMETER=46;
	public final static int GET_ACTIVITY_DETAIL=47;

	public final static int JOIN_ACTIVITY=48;
	public final static int GET_WEEK_STEP=49;

	public final static int GET_REDNUM=50;

	public final static int GET_REDNUM1=51;

	public final static int SEAR_USER=52;
	public final static int SEAR_PAYINFO=53;
	public final static int SEAR_BILL_INFO=54;
	public final static int GET_TRAFFIC_LIST=55;
	public final static int GET_TRAFFIC_COMMENT=56;
	public final static int ADD_TRAFFIC_COMMENT_ZAN=57;
	public final static int TRAFFIC_COMMENT_REPLAY=58;
	public final static int GET_PRODUCT_INFO=59;
	public final static int SUBMIT_ORDER=60;
	/**
	 * No field in this class uses 61 to 69, so that range is free for new codes.
	 */
	public final static int GET_NEWS_KEYWORD=70;
	public final static int GET_NEWS_COMMENT=71;
	public final static int LIVE_GAME=72;
	public final static int GET_LIVE_LINE=73;
	public final static int GET_LIVE_COMMENT=74;
	public final static int GET_LIVE_PIC_TEXT=75;
	public final static int GET_ACTIVITY_LIST=76;
	public final static int GET_RELATIVE_NEWS=77;

	/**
	 * 78 to 80 close the sequence. The highest request code here is 80, still far below
	 * HANDLER_GETDATA_SUCCESS at 10000.
	 */
	public final static int GET_TEL_PHONE=78;

	public final static int GET_TEL_INDEXPHONE=79;
	public final static int GET_TELDETAIL_PHONE=80;

	// 默认平台名称
	public static String ShareName = "掌上新闻";
	// 默认要分享的链接
	public static String ShareURL = ICON_URL+"APP/hmyDown.html";

	/**
	 * This is non-final like ShareName and ShareURL above. ShareURL was concatenated from ICON_URL
	 * at class initialization, so it keeps the earlier host if ICON_URL is reassigned later.
	 */
	public static String shareContent = "向您推荐掌上新闻新媒体手机客户端，请点击下载，谢谢！";
	/**
	 * This is a mutable default, and any code that assigns to it changes the value for every later
	 * reader.
	 */
	public static String city = "郴州市";
}
