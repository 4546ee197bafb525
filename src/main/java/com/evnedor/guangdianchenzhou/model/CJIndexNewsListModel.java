package com.evnedor.guangdianchenzhou.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 首页新闻 (the fields of IndexRes), cached by list in the column newsType: "1" 要闻, "2" 关注, "3" 图集, "4" 活动,
 * "5" 头条. IsRead is kept for the shown list only; the read marks themselves live in the "IsReadHome" preferences.
 */
@DatabaseTable(tableName = "CJIndexNewsListModel")
public class CJIndexNewsListModel extends IndexRes {

	// one news may stand in several lists: one row per list
	@DatabaseField(id = true)
	private String CacheID;
	@DatabaseField
	private String newsType;

	private String IsRead;

	public void setNewsType(String newsType) {
		this.newsType = newsType;
		CacheID = newsType + "," + getResourceGUID();
	}

	public String getIsRead() {
		return IsRead;
	}

	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
}
