/*
 * Holds one activity entry: ID and creation time, activity name, type, and logos. It also has
 * addresses for the activity page, sign-up, sharing and a related ad, plus the ID, address and
 * image of an associated live stream. All fields are Strings with getters and setters and no
 * logic. HomeListModel keeps a list of these as its Activity entries.
 */
package com.evnedor.guangdianchenzhou.model;

public class IndexHuodongModel {

	/**
	 * Unlike Actives, this class carries no ORMLite annotations, so it has no table mapping.
	 */
	private String ID;
	private String ActiveUrl;
	private String RelatedADUrl;
	private String CreateTime;
	private String LiveUrl;// 直播地址
	private String LiveID;
	private String LiveImageUrl;// 直播logo
	private String ActiveType;
	private String ActiveLogo;// 活动图片
	private String EventLogo;// 活动logo
	private String ActiveName;// 活动名称
	private String ActiveSignUrl;// 报名地址
	private String ActiveIntroLogo;// 活动简介
	private String ActiveSharesUrl;// 分享地址

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		// The parameter has the field's own name, so the this. qualifier is what makes the
		// assignment reach the field. Without it, the parameter is assigned to itself and the
		// field stays unchanged.
		this.ID = ID;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		// Same shadowing as in setID: this. selects the field, not the parameter.
		this.CreateTime = CreateTime;
	}

	public String getActiveName() {
		return ActiveName;
	}

	public void setActiveName(String ActiveName) {
		// Here too the parameter shadows the field, so this. is required.
		this.ActiveName = ActiveName;
	}

	public String getActiveUrl() {
		return ActiveUrl;
	}

	public void setActiveUrl(String ActiveUrl) {
		this.ActiveUrl = ActiveUrl;
	}

	public String getActiveType() {
		return ActiveType;
	}

	public void setActiveType(String activeType) {
		ActiveType = activeType;
	}

	public String getActiveLogo() {
		return ActiveLogo;
	}

	public void setActiveLogo(String activeLogo) {
		ActiveLogo = activeLogo;
	}

	public String getLiveUrl() {
		return LiveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		LiveUrl = liveUrl;
	}

	public String getLiveID() {
		return LiveID;
	}

	public void setLiveID(String liveID) {
		LiveID = liveID;
	}

	public String getActiveSignUrl() {
		return ActiveSignUrl;
	}

	public void setActiveSignUrl(String activeSignUrl) {
		ActiveSignUrl = activeSignUrl;
	}

	public String getActiveIntroLogo() {
		return ActiveIntroLogo;
	}

	public void setActiveIntroLogo(String activeIntroLogo) {
		ActiveIntroLogo = activeIntroLogo;
	}

	public String getActiveSharesUrl() {
		return ActiveSharesUrl;
	}

	public void setActiveSharesUrl(String activeSharesUrl) {
		ActiveSharesUrl = activeSharesUrl;
	}

	public String getRelatedADUrl() {
		return RelatedADUrl;
	}

	public void setRelatedADUrl(String relatedADUrl) {
		RelatedADUrl = relatedADUrl;
	}

	public String getEventLogo() {
		return EventLogo;
	}

	public void setEventLogo(String eventLogo) {
		EventLogo = eventLogo;
	}

	public String getLiveImageUrl() {
		return LiveImageUrl;
	}

	public void setLiveImageUrl(String liveImageUrl) {
		LiveImageUrl = liveImageUrl;
	}

}
