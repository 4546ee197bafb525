/*
 * Plain holder for one live item's data, read and written only through matching getter and setter
 * pairs. Every field is a String, even the dates, counts and status, and nothing is parsed,
 * checked or defaulted, so each value stays null until its setter runs. Unlike the bean classes
 * beside it, it does not implement Serializable.
 */
package com.evnedor.guangdianchenzhou.model;

public class ZhiboHuodongModel {



    /**
     * Field names keep their capitalised spelling, and each setter assigns its argument straight
     * to the field of the same name.
     */
    private String LiveID;
    private String LiveCreateTime;
    private String LiveChannelName;
    private String LiveType;
    private String LiveImageUrl;
    private String LiveBeginLogo;
    private String BannerImgUrl;
    /**
     * Begin and end dates are free text with no format check and no rule that the begin date comes
     * before the end date.
     */
    private String LiveBeginDate;
    private String LiveEndDate;
    /**
     * Any string is accepted as a status, so callers that branch on it must compare against the
     * exact text they expect.
     */
    private String LiveBeginStatus;
    private String LiveLink;
    private String VideoUrl;
    private String LiveRTMPUrl;
    private String IndexType;
    /**
     * Held as one String rather than a list, so any splitting into entries is left to the caller.
     */
    private String PlayList;
    private String LiveRandomNum;
    /**
     * Both counts are strings with no link kept between them; adding or comparing them needs
     * parsing by the caller, which can fail on empty or non-numeric text.
     */
    private String ReadNo;
    private String SumReadNo;

    public String getLiveID() {
        return LiveID;
    }

    public void setLiveID(String liveID) {
        LiveID = liveID;
    }

    public String getLiveCreateTime() {
        return LiveCreateTime;
    }

    public void setLiveCreateTime(String liveCreateTime) {
        LiveCreateTime = liveCreateTime;
    }

    public String getLiveChannelName() {
        return LiveChannelName;
    }

    public void setLiveChannelName(String liveChannelName) {
        LiveChannelName = liveChannelName;
    }

    public String getLiveType() {
        return LiveType;
    }

    public void setLiveType(String liveType) {
        LiveType = liveType;
    }

    public String getLiveImageUrl() {
        return LiveImageUrl;
    }

    public void setLiveImageUrl(String liveImageUrl) {
        LiveImageUrl = liveImageUrl;
    }

    public String getLiveBeginLogo() {
        return LiveBeginLogo;
    }

    public void setLiveBeginLogo(String liveBeginLogo) {
        LiveBeginLogo = liveBeginLogo;
    }

    public String getBannerImgUrl() {
        return BannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        BannerImgUrl = bannerImgUrl;
    }

    public String getLiveBeginDate() {
        return LiveBeginDate;
    }

    public void setLiveBeginDate(String liveBeginDate) {
        LiveBeginDate = liveBeginDate;
    }

    public String getLiveEndDate() {
        return LiveEndDate;
    }

    public void setLiveEndDate(String liveEndDate) {
        LiveEndDate = liveEndDate;
    }

    public String getLiveBeginStatus() {
        return LiveBeginStatus;
    }

    public void setLiveBeginStatus(String liveBeginStatus) {
        LiveBeginStatus = liveBeginStatus;
    }

    public String getLiveLink() {
        return LiveLink;
    }

    public void setLiveLink(String liveLink) {
        LiveLink = liveLink;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getLiveRTMPUrl() {
        return LiveRTMPUrl;
    }

    public void setLiveRTMPUrl(String liveRTMPUrl) {
        LiveRTMPUrl = liveRTMPUrl;
    }

    public String getIndexType() {
        return IndexType;
    }

    public void setIndexType(String indexType) {
        IndexType = indexType;
    }

    public String getPlayList() {
        return PlayList;
    }

    public void setPlayList(String playList) {
        PlayList = playList;
    }

    public String getLiveRandomNum() {
        return LiveRandomNum;
    }

    public void setLiveRandomNum(String liveRandomNum) {
        LiveRandomNum = liveRandomNum;
    }

    public String getReadNo() {
        return ReadNo;
    }

    public void setReadNo(String readNo) {
        ReadNo = readNo;
    }

    public String getSumReadNo() {
        return SumReadNo;
    }

    public void setSumReadNo(String sumReadNo) {
        SumReadNo = sumReadNo;
    }
}
