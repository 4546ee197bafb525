/*
 * Carries one entry with an author, a time and a text, plus an avatar URL, a nickname, several
 * short String flags and a boolean isShow, all as mutable fields. Three constructors fill
 * different subsets and leave the rest null or false. The setters complete or change an object
 * afterwards, and toString prints its state.
 */
package com.evnedor.base.dtnews.model;

import java.io.Serializable;

/**
 * This is a plain holder with no ORMLite annotations. Like JournalistInfoModel it is Serializable
 * without a serialVersionUID, so changing its fields breaks copies serialized earlier.
 */
public class NewsPinglun implements Serializable {
    private String ID;
    private String userName;
    private String addTime;
    private String content;
    private String headImgUrl;
    private String foolr;
    private String Pf;
    private String Top;
    private String zhiding;

    public String getZhiding() {
        return zhiding;
    }

    @Override
    public String toString() {
        // Eleven of the twelve fields appear in this string; UserNickName is the one left out, so
        // it never shows in this output.
        return "NewsPinglun [ID=" + ID + ", userName=" + userName
                + ", addTime=" + addTime + ", content=" + content
                + ", headImgUrl=" + headImgUrl + ", foolr=" + foolr + ", Pf="
                + Pf + ", Top=" + Top + ", zhiding=" + zhiding + ", zjrz="
                + zjrz + ", isShow=" + isShow + "]";
    }

    public void setZhiding(String zhiding) {
        this.zhiding = zhiding;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    private String UserNickName;

    public String getZjrz() {
        return zjrz;
    }

    public void setZjrz(String zjrz) {
        this.zjrz = zjrz;
    }

    private String zjrz;
    private boolean isShow;

    /**
     * Fills ID, userName, addTime, content, headImgUrl, Top and isShow; foolr, Pf, zhiding, zjrz
     * and UserNickName stay null until their setters run.
     */
    public NewsPinglun(String id, String userName, String addTime,
                       String content, String headImgUrl, String top, boolean isShow) {
        super();
        ID = id;
        this.userName = userName;
        this.addTime = addTime;
        this.content = content;
        this.headImgUrl = headImgUrl;
        Top = top;
        this.isShow = isShow;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * With a boolean field, the accessor pair isShow and setShow gives a bean property named show,
     * not isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getFoolr() {
        return foolr;
    }

    public void setFoolr(String foolr) {
        this.foolr = foolr;
    }

    public String getPf() {
        return Pf;
    }

    public void setPf(String pf) {
        Pf = pf;
    }

    public String getTop() {
        return Top;
    }

    public void setTop(String top) {
        Top = top;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Leaves every String field null and isShow false, so all values have to come from the
     * setters.
     */
    public NewsPinglun() {
        super();
    }

    /**
     * Sets only these four fields; the others stay null and isShow is false, the same result as
     * the no-arg constructor followed by four setters.
     */
    public NewsPinglun(String id, String userName, String addTime, String content) {
        super();
        ID = id;
        this.userName = userName;
        this.addTime = addTime;
        this.content = content;
    }

}
