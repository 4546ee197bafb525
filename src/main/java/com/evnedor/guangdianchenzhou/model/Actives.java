/*
 * ORMLite-mapped record stored in the "HomeActiveModel" table, one row per home-screen active
 * item, with every column a String and ID as the primary key. It carries live-stream data
 * (channel, type, image and banner addresses, begin and end times, RTMP and video addresses, a
 * play list) plus an active name, address and type flag. HomeListModel holds a list of these.
 * There is no logic beyond getters and setters.
 */
package com.evnedor.guangdianchenzhou.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite builds instances through a no-argument constructor, so adding a constructor with
 * parameters needs an explicit no-argument one alongside it.
 */
@DatabaseTable(tableName = "HomeActiveModel")
public class Actives {

	/**
	 * No columnName is given, so ORMLite uses the field name as the column name. Renaming any
	 * annotated field changes its column and no longer matches tables already created.
	 */
	@DatabaseField
	private String IndexType;
	@DatabaseField
	private String LiveID;
	@DatabaseField
	private String LiveCreateTime;
	@DatabaseField
	private String LiveChannelName;
	@DatabaseField
	private String LiveType;
	@DatabaseField
	private String LiveImageUrl;
	@DatabaseField
	private String BannerImgUrl;
	/**
	 * Begin and end times are stored as text, so any time comparison needs parsing by the code
	 * that reads them.
	 */
	@DatabaseField
	private String LiveBeginDate;
	@DatabaseField
	private String LiveEndDate;
	@DatabaseField
	private String LiveBeginStatus;
	@DatabaseField
	private String LiveLink;
	@DatabaseField
	private String VideoUrl;
	@DatabaseField
	private String LiveRTMPUrl;
	@DatabaseField
	private String PlayList;
	/**
	 * Primary key: ORMLite finds the row by this value for id-based queries, updates and deletes,
	 * so two records with the same ID refer to the same row.
	 */
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String CreateTime;
	@DatabaseField
	private String ActiveName;
	@DatabaseField
	private String ActiveUrl;
	@DatabaseField
	private String TypeFlag;

	public String getIndexType() {
		return IndexType;
	}

	public void setIndexType(String indexType) {
		IndexType = indexType;
	}

	public String getLiveID() {
		return LiveID;
	}

	public void setLiveID(String liveID) {
		LiveID = liveID;
	}

	public String getLiveCreateTime() {
		return LiveCreateTime;
	}

	public void setLiveCreateTime(String liveCreateTime) {
		LiveCreateTime = liveCreateTime;
	}

	public String getLiveChannelName() {
		return LiveChannelName;
	}

	public void setLiveChannelName(String liveChannelName) {
		LiveChannelName = liveChannelName;
	}

	public String getLiveType() {
		return LiveType;
	}

	public void setLiveType(String liveType) {
		LiveType = liveType;
	}

	public String getLiveImageUrl() {
		return LiveImageUrl;
	}

	public void setLiveImageUrl(String liveImageUrl) {
		LiveImageUrl = liveImageUrl;
	}

	public String getBannerImgUrl() {
		return BannerImgUrl;
	}

	public void setBannerImgUrl(String bannerImgUrl) {
		BannerImgUrl = bannerImgUrl;
	}

	public String getLiveBeginDate() {
		return LiveBeginDate;
	}

	public void setLiveBeginDate(String liveBeginDate) {
		LiveBeginDate = liveBeginDate;
	}

	public String getLiveEndDate() {
		return LiveEndDate;
	}

	public void setLiveEndDate(String liveEndDate) {
		LiveEndDate = liveEndDate;
	}

	public String getLiveBeginStatus() {
		return LiveBeginStatus;
	}

	public void setLiveBeginStatus(String liveBeginStatus) {
		LiveBeginStatus = liveBeginStatus;
	}

	public String getLiveLink() {
		return LiveLink;
	}

	public void setLiveLink(String liveLink) {
		LiveLink = liveLink;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public String getLiveRTMPUrl() {
		return LiveRTMPUrl;
	}

	public void setLiveRTMPUrl(String liveRTMPUrl) {
		LiveRTMPUrl = liveRTMPUrl;
	}

	public String getPlayList() {
		return PlayList;
	}

	public void setPlayList(String playList) {
		PlayList = playList;
	}

	public String getID() {
		return ID;
	}

	/**
	 * Changing the ID of an object already saved points later id-based updates at a different row,
	 * rather than renaming the stored one.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getActiveName() {
		return ActiveName;
	}

	public void setActiveName(String activeName) {
		ActiveName = activeName;
	}

	public String getActiveUrl() {
		return ActiveUrl;
	}

	public void setActiveUrl(String activeUrl) {
		ActiveUrl = activeUrl;
	}

	public String getTypeFlag() {
		return TypeFlag;
	}

	public void setTypeFlag(String typeFlag) {
		TypeFlag = typeFlag;
	}

}
