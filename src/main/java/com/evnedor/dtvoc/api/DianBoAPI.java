/*
 * Holds the message keys sent with the on-demand requests for all channels, recommended programmes
 * and one programme's content.
 */
package com.evnedor.dtvoc.api;

public class DianBoAPI {
	public static String DIANBO_GET_ALL_MESSEGER = "com.evnedor.dtvoc.DIANBO_GET_ALL.message";
	public static String TUIJIAN_PROGRAM_MESSENGER = "com.evnedor.dtvoc.TUIJIAN_PROGRAM.message";
	public static String PROGRAM_CONTENT_MESSENGER = "com.evnedor.dtvoc.PROGRAM_CONTENT.message";
}
