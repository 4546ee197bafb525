/*
 * Holds the request code used when asking for runtime permissions.
 */
package com.evnedor.guangdianchenzhou.permission;

/**
 * 动态权限的请求码
 */
public class PermissionUtils {
    public static final int ResultCode1 = 100;
}
