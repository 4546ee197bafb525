/*
 * A department group: a display name and the list of bookable departments that the expandable list
 * shows under it.
 */
package com.evnedor.guangdianchenzhou.model;

import java.util.List;

/**
 * 科室分组, 下属 ChildDept 为可挂号的科室.
 */
public class DeptInfo {

	private String DeptName;
	private List<ChildDept> ChildDept;

	public String getDeptName() {
		return DeptName;
	}

	public List<ChildDept> getChildDept() {
		return ChildDept;
	}
}
