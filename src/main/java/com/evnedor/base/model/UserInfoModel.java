/*
 * ORMLite entity in UserInfoModel, keyed by UserGUID and holding a name and an icon; only the icon
 * can be changed from outside.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserInfoModel")
public class UserInfoModel {

	@DatabaseField(id = true)
	private String UserGUID;
	@DatabaseField
	private String UserName;
	@DatabaseField
	private String UserIcon;

	public String getUserGUID() {
		return UserGUID;
	}

	public String getUserName() {
		return UserName;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}
}
