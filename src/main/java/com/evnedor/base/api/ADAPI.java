/*
 * One public message-name string, under the com.evnedor.ad prefix.
 */
package com.evnedor.base.api;

public class ADAPI {
	public static String AD_COMPARE_MESSAGE = "com.evnedor.ad.AD_COMPARE.message";
}
