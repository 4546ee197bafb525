/*
 * A bookable department, with its id and display name, both read-only.
 */
package com.evnedor.guangdianchenzhou.model;

/**
 * 可挂号的科室.
 */
public class ChildDept {

	private String DeptId;
	private String DeptName;

	public String getDeptId() {
		return DeptId;
	}

	public String getDeptName() {
		return DeptName;
	}
}
