/*
 * ORMLite entity for one collected item in the UserCollects table. CollectID is the key while ID
 * is a plain column, so one ID may appear in many rows. Only CollectID and ID can be read back;
 * the other five columns have setters only.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserCollects")
public class UserCollects {

	/**
	 * Objects with the same CollectID refer to the same row.
	 */
	@DatabaseField(id = true)
	private String CollectID;
	@DatabaseField
	private String ID;
	@DatabaseField
	private String Stid;
	@DatabaseField
	private String UserGUID;
	@DatabaseField
	private String UserName;
	@DatabaseField
	private String ResourceGUID;
	@DatabaseField
	private String CollectType;

	public String getCollectID() {
		return CollectID;
	}

	public void setCollectID(String collectID) {
		CollectID = collectID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setStid(String stid) {
		Stid = stid;
	}

	public void setUserGUID(String userGUID) {
		UserGUID = userGUID;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setResourceGUID(String resourceGUID) {
		ResourceGUID = resourceGUID;
	}

	public void setCollectType(String collectType) {
		CollectType = collectType;
	}
}
