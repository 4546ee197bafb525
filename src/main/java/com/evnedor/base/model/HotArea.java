/*
 * Serializable pair of an area ID and a title; only the title can change after creation.
 */
package com.evnedor.base.model;

import java.io.Serializable;

public class HotArea implements Serializable {

	private String AreaId;
	private String AreaTitle;

	public String getAreaId() {
		return AreaId;
	}

	public String getAreaTitle() {
		return AreaTitle;
	}

	public void setAreaTitle(String areaTitle) {
		AreaTitle = areaTitle;
	}
}
