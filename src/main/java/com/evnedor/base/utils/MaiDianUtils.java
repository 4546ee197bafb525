/*
 * Holds one static string that any code can read or overwrite.
 */
package com.evnedor.base.utils;

public class MaiDianUtils {
    // 埋点统计的机构ID
    public static String MECHANISM_ID = "";
}
