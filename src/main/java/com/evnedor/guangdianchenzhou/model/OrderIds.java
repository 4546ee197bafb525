/*
 * One appointment order, or the reply to booking one, as read-only strings;
 * RegisterConfirmActivity reads only the ResultCode of the first order in a reply.
 */
package com.evnedor.guangdianchenzhou.model;

import java.io.Serializable;

/**
 * 预约订单 (查询, 或预约的结果): ResultCode "预约" 为已预约的订单, 预约时 "success" 为成功.
 */
public class OrderIds implements Serializable {

	/**
	 * With no explicit serialVersionUID, the runtime derives one from the shape of the class, so
	 * any change to the fields changes it.
	 */
	private String ResultCode;
	private String ResultDesc;
	private String OrderId;
	private String DeptName;
	private String RegDate;
	private String StartTime;
	private String EndTime;

	public String getResultCode() {
		return ResultCode;
	}

	public String getResultDesc() {
		return ResultDesc;
	}

	public String getOrderId() {
		return OrderId;
	}

	public String getDeptName() {
		return DeptName;
	}

	public String getRegDate() {
		return RegDate;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getEndTime() {
		return EndTime;
	}
}
