/*
 * Holds one journalist's profile, counters and the current user's follow record for that
 * journalist as an ORMLite-mapped row, with a getter and setter per column and no other logic.
 * Every column, counts included, is a String, so numeric or flag values are stored as text and
 * callers have to parse them. The ID field carries id = true, which makes it the table's primary
 * key, so two instances with the same ID describe the same row.
 */
package com.evnedor.base.dtnews.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "JournalistInfoModel")
public class JournalistInfoModel implements Serializable {

    /**
     * 新闻素材GUID
     */
    @DatabaseField
    private String ResourceGUID;
    /**
     * 采写稿件总篇数
     */
    @DatabaseField
    private String NewsNum;

    public String getResourceGUID() {
        return ResourceGUID;
    }

    public void setResourceGUID(String resourceGUID) {
        ResourceGUID = resourceGUID;
    }

    /**
     * NewsNum is text, not a number: a count such as 12 is held as "12", and it is null when never
     * set, so any arithmetic needs an explicit parse that also handles null and non-numeric input.
     */
    public String getNewsNum() {
        return NewsNum;
    }

    public void setNewsNum(String newsNum) {
        NewsNum = newsNum;
    }

    public String getSubscribeNum() {
        return SubscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        SubscribeNum = subscribeNum;
    }

    public String getJournalistCommentNum() {
        return JournalistCommentNum;
    }

    public void setJournalistCommentNum(String journalistCommentNum) {
        JournalistCommentNum = journalistCommentNum;
    }

    public String getJournalistGUID() {
        return JournalistGUID;
    }

    public void setJournalistGUID(String journalistGUID) {
        JournalistGUID = journalistGUID;
    }

    /**
     * 订阅数量
     */
    @DatabaseField
    private String SubscribeNum;
    /**
     * 记者评论数
     */
    @DatabaseField
    private String JournalistCommentNum;
    /**
     * 是否关注当前记者
     */
    @DatabaseField
    private String IsMySubscribe;
    /**
     * 当前记者GUID
     */
    @DatabaseField
    private String JournalistGUID;
    /**
     * 是否关注当前记者
     */

    public String getIsMySubscribe() {
        // IsMySubscribe is a String rather than a boolean, so whether the user follows this
        // journalist is decided by comparing text; this class does not fix which values are
        // accepted.
        return IsMySubscribe;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is required; without it
     * the assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setIsMySubscribe(String IsMySubscribe) {
        this.IsMySubscribe = IsMySubscribe;
    }

    /**
     * 本用户在该记者栏目的关注ＩＤ
     */
    @DatabaseField(id = true)
    private String ID;

    /**
     * 本用户在该记者栏目的关注ＩＤ
     */

    public String getID() {
        // ID is the only primary key column, and id = true does not generate values, so the caller
        // has to supply the key through setID.
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    /**
     * /// 关注本记者的时间
     */
    @DatabaseField
    private String CreateTime;

    /**
     * CreateTime is a plain String, so no date format is checked here, and ordering by this column
     * compares text rather than time.
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * /// 记者真实名字
     */
    @DatabaseField
    private String RealName;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    /**
     * /// 记者别名
     */
    @DatabaseField
    private String NickName;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * /// 所属报社(频道资源)
     */
    @DatabaseField
    private String NewspaperOffice;

    public String getNewspaperOffice() {
        return NewspaperOffice;
    }

    public void setNewspaperOffice(String newspaperOffice) {
        NewspaperOffice = newspaperOffice;
    }

    /**
     * 记者头像Url
     */
    @DatabaseField
    private String JournalistIcon;

    public String getJournalistIcon() {
        return JournalistIcon;
    }

    public void setJournalistIcon(String journalistIcon) {
        JournalistIcon = journalistIcon;
    }

    /**
     * 记者电话
     */
    @DatabaseField
    private String JournalistPhone;

    public String getJournalistPhone() {
        return JournalistPhone;
    }

    public void setJournalistPhone(String journalistPhone) {
        JournalistPhone = journalistPhone;
    }

    /**
     * 记者邮箱
     */
    @DatabaseField
    private String JournalistEmail;

    public String getJournalistEmail() {
        return JournalistEmail;
    }

    public void setJournalistEmail(String journalistEmail) {
        JournalistEmail = journalistEmail;
    }

    /**
     * 记者地址
     */
    @DatabaseField
    private String JournalistAddress;

    public String getJournalistAddress() {
        return JournalistAddress;
    }

    public void setJournalistAddress(String journalistAddress) {
        JournalistAddress = journalistAddress;
    }

    /**
     * 记者微信
     */
    @DatabaseField
    private String JournalistWeiXin;

    public String getJournalistWeiXin() {
        return JournalistWeiXin;
    }

    public void setJournalistWeiXin(String journalistWeiXin) {
        JournalistWeiXin = journalistWeiXin;
    }

    /**
     * 记者QQ
     */
    @DatabaseField
    private String JournalistQQ;

    public String getJournalistQQ() {
        return JournalistQQ;
    }

    public void setJournalistQQ(String journalistQQ) {
        JournalistQQ = journalistQQ;
    }

    /**
     * 点赞数
     */
    @DatabaseField
    private String GetGoodPoint;

    public String getGetGoodPoint() {
        return GetGoodPoint;
    }

    public void setGetGoodPoint(String getGoodPoint) {
        GetGoodPoint = getGoodPoint;
    }

    /**
     * /// 状态
     */
    @DatabaseField
    private String StID;

    /**
     * StID and Status are two separate String columns; nothing in this class ties one to the other
     * or limits their values.
     */
    public String getStID() {
        return StID;
    }

    public void setStID(String stID) {
        StID = stID;
    }

    /**
     * Status
     */
    @DatabaseField
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * ReMark
     */
    @DatabaseField
    private String ReMark;

    public String getReMark() {
        return ReMark;
    }

    public void setReMark(String reMark) {
        ReMark = reMark;
    }

    @Override
    public void finalize() throws Throwable {

    }
}
