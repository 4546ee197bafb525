/*
 * Holds the user icon URL from the user-info reply.
 */
package com.evnedor.dtusercenter.model;

/**
 * 用户中心信息
 */
public class UserCenterModel {

	private String UserIcon;

	public String getUserIcon() {
		return UserIcon;
	}
}
