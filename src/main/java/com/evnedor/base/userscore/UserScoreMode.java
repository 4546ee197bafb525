/*
 * A score task whose name and points are read to build the toast shown after the server grants the
 * task.
 */
package com.evnedor.base.userscore;

// 积分任务：名称、分值、每日次数、任务编码
public class UserScoreMode {
    private final String name;
    private final int score;

    public UserScoreMode(String name, int score, int workCount, String code) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
