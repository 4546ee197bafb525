/*
 * A hospital that takes appointments: its id and name, both read-only.
 */
package com.evnedor.guangdianchenzhou.model;

/**
 * 可预约的医院 (预约挂号首页).
 */
public class HospitalInfo {

	private String HospitalId;
	private String HospitalName;

	public String getHospitalId() {
		return HospitalId;
	}

	public String getHospitalName() {
		return HospitalName;
	}
}
