package com.evnedor.dtbaoliao.model;

/**
 * 爆料: one report (news tip or fault report) of a reader.
 */
public class BaoliaoModel {

	private String Type;
	private String Content;
	private String UserName;
	private String CreateTime;

	public String getType() {
		return Type;
	}

	public String getContent() {
		return Content;
	}

	public String getUserName() {
		return UserName;
	}

	public String getCreateTime() {
		return CreateTime;
	}
}
