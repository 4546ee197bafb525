/*
 * A doctor with name, title and description, plus a list of availability entries.
 */
package com.evnedor.guangdianchenzhou.model;

import java.util.List;

/**
 * 医生及其近几日的号源 (RegInfo).
 */
public class RegInfo {

	private String DoctorId;
	private String DoctorName;
	private String DoctorTitle;
	private String Desc;
	/**
	 * The field shares the class's name but holds RegChildInfo entries, each one day and period.
	 */
	private List<RegChildInfo> RegInfo;

	public String getDoctorId() {
		return DoctorId;
	}

	public String getDoctorName() {
		return DoctorName;
	}

	public String getDoctorTitle() {
		return DoctorTitle;
	}

	public String getDesc() {
		return Desc;
	}

	public List<RegChildInfo> getRegInfo() {
		return RegInfo;
	}
}
