/*
 * ORMLite row and JSON shape for one channel. ADHttpService parses server replies into it and
 * passes them to keep, and PinDaoActivity reads the cached rows and copies them into
 * UserChannelModel. Equality and hash use only ID, so list lookups match by ID alone.
 */
package com.evnedor.dtnewslist.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 栏目: one row per channel ID. IsDel/IsHtml hold "True"/"False"; Type is the channel kind
 * ("C", "G", "I", "J", ...); a non-empty ReMark is the channel's introduction.
 */
@DatabaseTable(tableName = "ParentChannelModel")
public class ParentChannelModel {

	/**
	 * Primary key, so each channel ID is stored in one row at most.
	 */
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ChannelName;
	@DatabaseField
	private String ChannelUrl;
	@DatabaseField
	private String ImageUrl;
	@DatabaseField
	private String IsHtml;
	@DatabaseField
	private String Type;
	@DatabaseField
	private String IsDel;
	@DatabaseField
	private String ReMark;
	@DatabaseField
	private String IsAd;
	@DatabaseField
	private String ShowOrder;

	public ParentChannelModel() {
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}

	public String getChannelUrl() {
		return ChannelUrl;
	}

	public void setChannelUrl(String channelUrl) {
		ChannelUrl = channelUrl;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getIsHtml() {
		return IsHtml;
	}

	public void setIsHtml(String isHtml) {
		IsHtml = isHtml;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		IsDel = isDel;
	}

	public String getReMark() {
		return ReMark;
	}

	public String getIsAd() {
		return IsAd;
	}

	public void setIsAd(String isAd) {
		IsAd = isAd;
	}

	public String getShowOrder() {
		return ShowOrder;
	}

	public void setShowOrder(String showOrder) {
		ShowOrder = showOrder;
	}

	/**
	 * Another model with the same non-null ID is equal even if its other fields differ. A null ID
	 * matches nothing.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ParentChannelModel && ID != null && ID.equals(((ParentChannelModel) o).ID);
	}

	@Override
	public int hashCode() {
		// A null ID hashes to 0, and otherwise the hash follows the ID, in line with equals.
		return ID == null ? 0 : ID.hashCode();
	}
}
