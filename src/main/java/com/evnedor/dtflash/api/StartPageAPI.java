/*
 * Holds one public static key string for the picture comparison.
 */
package com.evnedor.dtflash.api;

public class StartPageAPI {
	public static String OPENPIC_COMPARE_MESSAGE = "com.evnedor.dtflash.OPENPIC.COMPARE.message";
}
