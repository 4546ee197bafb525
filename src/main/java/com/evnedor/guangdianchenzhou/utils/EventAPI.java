/*
 * Integer codes that tell events apart; all eight values are distinct, seven running from 1001 to
 * 1007 plus 10001.
 */
package com.evnedor.guangdianchenzhou.utils;

public class EventAPI {
    public static final int INDEX_ACTIVITY_NEW_TOP_ALPHA = 1003;
    public static final int INDEX_ACTIVITY_NEW_SELECT_TAP = 1004;
    public static final int HOME_ACTIVITY_NEW_SELECT_TAP = 1005;
    public static final int HOME_ACTIVITY_AD_TO_CHANNAL_TAP = 1006;
    public static final int HOMEPAGE_MOVE_TOP = 1001;
    public static final int HOME_ACTIVITY_BUTTON_TAP_SHOW_BACK_TO_TOP = 1002;
    public static final int CHECK_USER = 1007;
    /**
     * The declarations are not in numeric order, and this one sits outside the 1001 to 1007 run,
     * so a new code must be checked against both.
     */
    public static final int HOMEPAGE_FRESH = 10001;
}
