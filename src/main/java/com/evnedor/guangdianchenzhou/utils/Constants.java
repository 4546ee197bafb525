/*
 * Shared string values, with the city id settled by the static block when the class loads.
 */
package com.evnedor.guangdianchenzhou.utils;

public class Constants {
    public static String NEWS_ACTIVITY_CITY_ID = "501";
    public static final String NEWS_ACTIVITY_CITY_NAME = "北湖";


    public static final String WEIXIN_PAY_ACTION = "WEIXIN_PAY";
    public static final String WEIXIN_PAY_RESULT = "WEIXIN_PAY_RESULT";

    static {
        // These two different literals never compare equal, so the else branch always runs and the
        // city id becomes "513", replacing "501".
        if ("ONLINE".equals("CESHI")) {
            NEWS_ACTIVITY_CITY_ID = "501";
        } else {
            NEWS_ACTIVITY_CITY_ID = "513";
        }
    }


}
