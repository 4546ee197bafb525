/*
 * One day and period of a doctor's availability, kept as strings and read through getters.
 */
package com.evnedor.guangdianchenzhou.model;

/**
 * 医生某日某时段的号源: TimeFlag 1 上午, 2 下午, 3 晚上, 7 全天; RegDate 如 "2018/3/15 0:00:00".
 */
public class RegChildInfo {

	private String TimeFlag;
	private String RegDate;
	private String RegWeekDay;
	/**
	 * Spelled RegleaveCount with a lowercase l, unlike getRegLeaveCount on TimeRegInfo.
	 */
	private String RegleaveCount;

	public String getTimeFlag() {
		return TimeFlag;
	}

	public String getRegDate() {
		return RegDate;
	}

	public String getRegWeekDay() {
		return RegWeekDay;
	}

	public String getRegleaveCount() {
		return RegleaveCount;
	}
}
