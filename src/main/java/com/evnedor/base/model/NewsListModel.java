/*
 * Serializable holder for one news list entry, so it can travel whole in an Intent or Bundle.
 * Eleven fields have both a getter and a setter, while SmallPicUrl, ResourceUrl, ChID,
 * ChannelLogo, ChannelName and Content only have getters, so code can set the others but can only
 * read these six.
 */
package com.evnedor.base.model;

import java.io.Serializable;

public class NewsListModel implements Serializable {

	/**
	 * Every field is a String, numbers and flags included, so a comment count of 12 is held as
	 * "12" and must be parsed before any arithmetic.
	 */
	private String ID;
	private String Title;
	private String Summary;
	private String CreateTime;
	private String UpdateTime;
	private String CommentNum;
	private String IsComment;
	private String RPID;
	private String ResourceGUID;
	private String ResourceType;
	private String SourceForm;
	private String SmallPicUrl;
	private String ResourceUrl;
	private String ChID;
	private String ChannelLogo;
	private String ChannelName;
	/**
	 * Read-only, like the five fields above it.
	 */
	private String Content;

	public void setID(String iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(String commentNum) {
		CommentNum = commentNum;
	}

	public String getIsComment() {
		return IsComment;
	}

	public void setIsComment(String isComment) {
		IsComment = isComment;
	}

	public String getRPID() {
		return RPID;
	}

	public void setRPID(String rPID) {
		RPID = rPID;
	}

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public void setResourceGUID(String resourceGUID) {
		ResourceGUID = resourceGUID;
	}

	public String getResourceType() {
		return ResourceType;
	}

	public void setResourceType(String resourceType) {
		ResourceType = resourceType;
	}

	public String getSourceForm() {
		return SourceForm;
	}

	public void setSourceForm(String sourceForm) {
		SourceForm = sourceForm;
	}

	public String getID() {
		return ID;
	}

	public String getSummary() {
		return Summary;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public String getResourceUrl() {
		return ResourceUrl;
	}

	public String getChID() {
		return ChID;
	}

	public String getChannelLogo() {
		return ChannelLogo;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public String getContent() {
		return Content;
	}
}
