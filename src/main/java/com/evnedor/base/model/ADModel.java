/*
 * Read-only ORMLite entity in the ADModel table, keyed by ID; every column is a String, and
 * ADTypeID is stored but has no getter.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ADModel")
public class ADModel {

	/**
	 * Primary key; objects with the same ID map to one row.
	 */
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ADName;
	@DatabaseField
	private String ADFor;
	@DatabaseField
	private String ADTypeID;
	@DatabaseField
	private String ChID;
	@DatabaseField
	private String ImgUrl;
	@DatabaseField
	private String LinkTo;
	@DatabaseField
	private String LinkUrl;

	public String getID() {
		return ID;
	}

	public String getADName() {
		return ADName;
	}

	public String getADFor() {
		return ADFor;
	}

	public String getChID() {
		return ChID;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public String getLinkTo() {
		return LinkTo;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}
}
