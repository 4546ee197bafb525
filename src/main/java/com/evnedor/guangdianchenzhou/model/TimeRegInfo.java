/*
 * Holds one bookable time slot of a doctor, as parsed from the server's JSON: start and end times
 * and the remaining count, all kept as strings.
 */
package com.evnedor.guangdianchenzhou.model;

/**
 * 医生某个排班时段 (RosteredId 排班, ShiftId 时段) 及余号.
 */
public class TimeRegInfo {

	private String RosteredId;
	private String ShiftId;
	private String StartTime;
	private String EndTime;
	private String RegLeaveCount;

	public String getRosteredId() {
		return RosteredId;
	}

	public String getShiftId() {
		return ShiftId;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getRegLeaveCount() {
		return RegLeaveCount;
	}
}
