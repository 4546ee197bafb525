/*
 * Holds one reply under a traffic comment: the replier's name, nickname and logo, the time, the
 * text and the like count as strings. It mirrors TrafficComent's fields but has no nested reply
 * list.
 */
package com.evnedor.dttraffic.model;

/**
 * 路况评论的回复
 */
public class TrafficSubComment {
	private String ID;
	private String UserSubName;
	private String UserSubNickName;
	private String UserLOGO;
	private String CommentTime;
	private String CommentContent;
	private String GetGoodPoint;

	public String getID() {
		return ID;
	}

	public String getUserSubName() {
		return UserSubName;
	}

	public String getUserSubNickName() {
		return UserSubNickName;
	}

	public String getUserLOGO() {
		return UserLOGO;
	}

	public String getCommentTime() {
		return CommentTime;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public String getGetGoodPoint() {
		return GetGoodPoint;
	}
}
