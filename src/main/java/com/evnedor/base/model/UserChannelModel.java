/*
 * ORMLite entity for one channel in the UserChannelModel table, keyed by ID, with a name, URL,
 * image, order and several flags, each a String with a getter and a setter.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserChannelModel")
public class UserChannelModel {

	/**
	 * Primary key; setID is the only way to give a new instance its key before it is stored.
	 */
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ChannelName;
	@DatabaseField
	private String ChannelUrl;
	@DatabaseField
	private String ImageUrl;
	/**
	 * Flags are stored as given, and no value is checked here.
	 */
	@DatabaseField
	private String IsAd;
	@DatabaseField
	private String IsDel;
	@DatabaseField
	private String IsHtml;
	/**
	 * Text, not a number: compared as strings, "10" sorts before "9", so parse it for numeric
	 * order.
	 */
	@DatabaseField
	private String ShowOrder;
	@DatabaseField
	private String Type;

	public String getID() {
		return ID;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public String getChannelUrl() {
		return ChannelUrl;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getIsAd() {
		return IsAd;
	}

	public String getIsDel() {
		return IsDel;
	}

	public String getIsHtml() {
		return IsHtml;
	}

	public String getShowOrder() {
		return ShowOrder;
	}

	public String getType() {
		return Type;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}

	public void setChannelUrl(String channelUrl) {
		ChannelUrl = channelUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setIsAd(String isAd) {
		IsAd = isAd;
	}

	public void setIsDel(String isDel) {
		IsDel = isDel;
	}

	public void setIsHtml(String isHtml) {
		IsHtml = isHtml;
	}

	public void setShowOrder(String showOrder) {
		ShowOrder = showOrder;
	}

	public void setType(String type) {
		Type = type;
	}
}
