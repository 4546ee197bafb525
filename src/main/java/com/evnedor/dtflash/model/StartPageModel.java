package com.evnedor.dtflash.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row once the guide pages have been shown, so later starts go straight home.
 */
@DatabaseTable(tableName = "StartPageModel")
public class StartPageModel {

	@DatabaseField(id = true)
	private String IsShow;

	public StartPageModel() {
	}

	public String getIsShow() {
		return IsShow;
	}

	public void setIsShow(String isShow) {
		IsShow = isShow;
	}
}
