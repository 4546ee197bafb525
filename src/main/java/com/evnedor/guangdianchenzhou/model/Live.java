/*
 * A live-channel record, mapped by ORMLite to the Live table and keyed by its String ID. The
 * fields are begin and end dates, status, stream and link URLs, and images, all held as plain
 * Strings with simple accessors. It has no explicit constructor, so ORMLite uses the implicit
 * no-argument one.
 */
package com.evnedor.guangdianchenzhou.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Live")
public class Live {

	/**
	 * The ID is the primary key and is supplied by the caller, not generated, so two objects with
	 * the same ID refer to the same row.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**
	 * Unlike the other models, these columns declare no default value, so a field left null is
	 * stored as null.
	 */
	@DatabaseField
	private String BannerImgUrl;
	@DatabaseField
	private String CreateTime;
	@DatabaseField
	private String LiveChannelName;
	@DatabaseField
	private String LiveImageUrl;
	/**
	 * The begin and end dates and the begin status are kept as raw Strings; no parsing or ordering
	 * check happens here.
	 */
	@DatabaseField
	private String LiveBeginDate;
	@DatabaseField
	private String LiveEndDate;
	@DatabaseField
	private String LiveBeginStatus;
	@DatabaseField
	private String VideoUrl;
	@DatabaseField
	private String LiveRTMPUrl;
	@DatabaseField
	private String LiveLink;
	@DatabaseField
	private String LiveType;
	@DatabaseField
	private String LiveBeginLogo;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getLiveChannelName() {
		return LiveChannelName;
	}

	public void setLiveChannelName(String liveChannelName) {
		LiveChannelName = liveChannelName;
	}

	public String getLiveImageUrl() {
		return LiveImageUrl;
	}

	public void setLiveImageUrl(String liveImageUrl) {
		LiveImageUrl = liveImageUrl;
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

	public String getLiveLink() {
		return LiveLink;
	}

	public void setLiveLink(String liveLink) {
		LiveLink = liveLink;
	}

	public String getLiveType() {
		return LiveType;
	}

	public void setLiveType(String liveType) {
		LiveType = liveType;
	}

	public String getLiveBeginLogo() {
		return LiveBeginLogo;
	}

	public void setLiveBeginLogo(String liveBeginLogo) {
		LiveBeginLogo = liveBeginLogo;
	}

	public String getBannerImgUrl() {
		return BannerImgUrl;
	}

	public void setBannerImgUrl(String bannerImgUrl) {
		BannerImgUrl = bannerImgUrl;
	}

}
