/*
 * Holds a cancellation reply as two strings, a result code and its description, with getters only.
 */
package com.evnedor.guangdianchenzhou.model;

/**
 * 取消预约的结果: ResultCode "success" 为成功.
 */
public class CancelOrder {

	private String ResultCode;
	private String ResultDesc;

	public String getResultCode() {
		return ResultCode;
	}

	public String getResultDesc() {
		return ResultDesc;
	}
}
