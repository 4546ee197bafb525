/*
 * Holds one recommended home item as plain strings, with an ORMLite column for each field and
 * getters only. It declares no table and no id column of its own; a subclass's table supplies the
 * key when the item is cached.
 */
package com.evnedor.guangdianchenzhou.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 首页推荐的一条资源 (JSON keys = field names). ResourceType: "2" 网页新闻, "3" 图集, "4" 专栏, "5" 无, 其他 新闻详情.
 * The columns serve CJIndexNewsListModel, which keeps the same fields.
 */
public class IndexRes {

	@DatabaseField
	private String ID;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Summary;
	@DatabaseField
	private String SmallPicUrl;
	@DatabaseField
	private String ResourceType;
	@DatabaseField
	private String ResourceUrl;
	/**
	 * The "IsReadHome" read marks are keyed by this GUID, and it forms part of the subclass's
	 * CacheID.
	 */
	@DatabaseField
	private String ResourceGUID;
	@DatabaseField
	private String RPID;
	/**
	 * Times and counts such as UpdateTime and CommentNum are strings, so callers parse them before
	 * comparing or counting.
	 */
	@DatabaseField
	private String UpdateTime;
	@DatabaseField
	private String SourceForm;
	@DatabaseField
	private String CreateTime;
	@DatabaseField
	private String CommentNum;
	@DatabaseField
	private String IsComment;
	@DatabaseField
	private String ChID;
	@DatabaseField
	private String ChannelLogo;
	@DatabaseField
	private String ChannelName;

	public String getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	public String getSummary() {
		return Summary;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public String getResourceType() {
		return ResourceType;
	}

	public String getResourceUrl() {
		return ResourceUrl;
	}

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public String getRPID() {
		return RPID;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public String getSourceForm() {
		return SourceForm;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getCommentNum() {
		return CommentNum;
	}

	public String getIsComment() {
		return IsComment;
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
}
