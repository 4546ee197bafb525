package com.evnedor.dttraffic.api;

import com.evnedor.base.api.API;

/**
 * The URLs take API.COMMON_URL when this class is first used, after MyApplication.onCreate has set it.
 */
public class TrafficeAPI {

	public static String TRAFFICE_BLOCK_LIST_MESSAGE = "com.evnedor.traffic.TRAFFICE_BLOCK_LIST.message";

	// 路况分组列表
	public static String TRAFFICE_BLOCK_LIST_URL = API.COMMON_URL + "interface/RealTraffic.ashx?action=GetTrafficBlockList";
	// 路况评论列表
	public static String TRAFFIC_COMMENT_URL = API.COMMON_URL + "interface/RealTraffic.ashx?action=GetTrafficComment";
	// 评论点赞
	public static String TRAFFIC_COMMENT_ZAN_URL = API.COMMON_URL + "interface/RealTraffic.ashx?action=AddTrafficCommentZan";
	// 发表评论、回复
	public static String TRAFFIC_COMMENT_REPLAY_URL = API.COMMON_URL + "interface/RealTraffic.ashx?action=InsertTrafficComment";
}
