/*
 * A shared static map from task code to score task, read when a finished task is reported.
 */
package com.evnedor.base.userscore;

import java.util.HashMap;

public class UserScoreConstant {
    // 任务编码 -> 积分任务
    public static HashMap<String, UserScoreMode> ScoreMap = new HashMap<String, UserScoreMode>();
}
