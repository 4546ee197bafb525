/*
 * Message names and endpoint URLs for the user-centre requests: photo albums, adding and removing
 * collects, login, and score rules and tasks. Each URL is concatenated once when the class
 * initialises, so a later change to API.COMMON_URL does not reach it.
 */
package com.evnedor.base.api;

/**
 * The URLs take API.COMMON_URL when this class is first used, which is after MyApplication.onCreate
 * has set it.
 */
public class UsercenterAPI {

	/**
	 * These are public mutable statics, so a reassignment is seen by every reader. The usercenter
	 * prefix keeps them apart from the news and ad names.
	 */
	public static String SEND_USER_PINGLUN_MESSAGE = "com.evnedor.usercenter.SEND_USER_PINGLUN.message";
	public static String PHOTOS_TUJI_MESSAGE = "com.evnedor.usercenter.PHOTOS_TUJI.message";
	public static String ADD_COLLECTS_MESSAGE = "com.evnedor.usercenter.ADD_COLLECTS.message";
	public static String DEL_COLLECTS_MESSAGE = "com.evnedor.usercenter.DEL_COLLECTS.message";
	public static String USER_REGIST_MESSAGE = "com.evnedor.usercenter.USER_REGIST.message";
	public static String USER_LOGIN_MESSAGE = "com.evnedor.usercenter.USER_LOGIN.message";
	public static String USER_CENTER_MESSAGE = "com.evnedor.usercenter.USER_CENTER.message";
	public static String USER_SCORE_MESSAGE = "com.evnedor.usercenter.USER_SCORE.message";

	// 图集
	public static String PHOTOS_TUJI_URL = API.COMMON_URL + "interface/PhotosAPI.ashx?action=GetPhotosList";
	// 收藏
	public static String ADD_COLLECTS_URL = API.COMMON_URL + "interface/CollectsAPI.ashx?action=AddCollects";
	// 取消收藏
	public static String DEL_COLLECTS_URL = API.COMMON_URL + "interface/CollectsAPI.ashx?action=DelCollects";
	// 登录
	public static String USER_LOGIN_URL = API.COMMON_URL + "Interface/RegisterAPI.ashx?action=UserLogin";
	// 积分规则
	public static String USER_SCORE_URL = API.COMMON_URL + "Interface/UserScoreAPI.ashx?action=GetScoreTaskList";
	// 完成积分任务
	public static String USER_SCORE_ADD_URL = API.COMMON_URL + "Interface/UserScoreAPI.ashx?action=AddUserScore";
}
