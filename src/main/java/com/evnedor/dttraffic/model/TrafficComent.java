/*
 * Holds one traffic comment as the server returns it: the author's name, nickname and logo, the
 * time, the text, the like count kept as a string, and the replies held as TrafficSubComment
 * objects. It has getters only.
 */
package com.evnedor.dttraffic.model;

import java.util.List;

/**
 * 路况评论，回复在LiveCommentSub中
 */
public class TrafficComent {
	private String ID;
	private String UserName;
	private String UserNickName;
	private String UserLOGO;
	private String CommentTime;
	private String CommentContent;
	private String GetGoodPoint;
	private List<TrafficSubComment> LiveCommentSub;

	public String getID() {
		return ID;
	}

	public String getUserName() {
		return UserName;
	}

	public String getUserNickName() {
		return UserNickName;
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

	public List<TrafficSubComment> getLiveCommentSub() {
		return LiveCommentSub;
	}
}
