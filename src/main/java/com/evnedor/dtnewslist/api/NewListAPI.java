/*
 * Holds one public static key string for the home channel update.
 */
package com.evnedor.dtnewslist.api;

public class NewListAPI {
	public static String HOME_CHANNAL_UPDATE_API_MESSAGE = "com.evnedor.newslist.HOME_CHANNAL_UPDATE.message";
}
