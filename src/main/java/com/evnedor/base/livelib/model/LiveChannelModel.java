/*
 * ORMLite entity stored in the LiveChannelModel table and also Serializable, so a whole model can
 * be passed in an Intent extra. Every column is a String, flags and counts included, and none has
 * a setter, so values come only from parsing or from the database. LivesService builds lists of it
 * from the event and channel replies and keeps the channel list in this table.
 */
package com.evnedor.base.livelib.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播频道/活动: TV and radio channels (LiveType "1"/"2") and live events ("3" video, "4" picture and
 * text). Dates are "yyyy/MM/dd HH:mm:ss"; LiveBeginStatus 0 预告, 1 直播中, 2 回看.
 */
@DatabaseTable(tableName = "LiveChannelModel")
public class LiveChannelModel implements Serializable {

	/**
	 * ORMLite id field: two models with the same ID address the same row.
	 */
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String LiveType;
	@DatabaseField
	private String VideoUrl;
	@DatabaseField
	private String LiveRTMPUrl;
	@DatabaseField
	private String BannerImgUrl;
	@DatabaseField
	private String LiveImageUrl;
	@DatabaseField
	private String Week;
	/**
	 * Counts such as CommentsNum and ReadNo are text like "35" and may be null; ActivityAdapter
	 * shows a null ReadNo as 0.
	 */
	@DatabaseField
	private String CommentsNum;
	@DatabaseField
	private String LiveProgramName;
	@DatabaseField
	private String LiveChannelName;
	@DatabaseField
	private String LiveProgramDate;
	/**
	 * Flags such as IsLive, IsIntroduce, IsTopAD and Iswebview are kept as text, and no value is
	 * checked here.
	 */
	@DatabaseField
	private String IsLive;
	@DatabaseField
	private String PicPath;
	@DatabaseField
	private String LiveBeginDate;
	@DatabaseField
	private String LiveEndDate;
	@DatabaseField
	private String LiveBeginLogo;
	@DatabaseField
	private String LiveEventID;
	@DatabaseField
	private String LiveNewChID;
	/**
	 * Compared as text by ActivityAdapter: only "1" and "2" get their own icons, and anything else
	 * falls back to the coming-soon icon.
	 */
	@DatabaseField
	private String LiveBeginStatus;
	@DatabaseField
	private String LiveLink;
	@DatabaseField
	private String ReadNo;
	@DatabaseField
	private String LiveIntroduce;
	@DatabaseField
	private String LiveVideoLogo;
	@DatabaseField
	private String LiveVideoLogoPosition;
	@DatabaseField
	private String IsIntroduce;
	@DatabaseField
	private String LiveEndType;
	@DatabaseField
	private String LiveEndMedia;
	@DatabaseField
	private String LiveEndLogo;
	@DatabaseField
	private String IsTopAD;
	@DatabaseField
	private String LiveBeginType;
	@DatabaseField
	private String LiveBeginMedia;
	@DatabaseField
	private String Iswebview;
	@DatabaseField
	private String Webview;
	@DatabaseField
	private String ReMark;
	// 活动页签
	private ArrayList<String> TabList;

	public String getID() {
		return ID;
	}

	public String getLiveType() {
		return LiveType;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public String getLiveRTMPUrl() {
		return LiveRTMPUrl;
	}

	public String getBannerImgUrl() {
		return BannerImgUrl;
	}

	public String getLiveImageUrl() {
		return LiveImageUrl;
	}

	public String getWeek() {
		return Week;
	}

	public String getCommentsNum() {
		return CommentsNum;
	}

	public String getLiveProgramName() {
		return LiveProgramName;
	}

	public String getLiveChannelName() {
		return LiveChannelName;
	}

	public String getLiveProgramDate() {
		return LiveProgramDate;
	}

	public String getIsLive() {
		return IsLive;
	}

	public String getPicPath() {
		return PicPath;
	}

	public String getLiveBeginDate() {
		return LiveBeginDate;
	}

	public String getLiveEndDate() {
		return LiveEndDate;
	}

	public String getLiveBeginLogo() {
		return LiveBeginLogo;
	}

	public String getLiveEventID() {
		return LiveEventID;
	}

	public String getLiveNewChID() {
		return LiveNewChID;
	}

	public String getLiveBeginStatus() {
		return LiveBeginStatus;
	}

	public String getLiveLink() {
		return LiveLink;
	}

	public String getReadNo() {
		return ReadNo;
	}

	public String getLiveIntroduce() {
		return LiveIntroduce;
	}

	public String getLiveVideoLogo() {
		return LiveVideoLogo;
	}

	public String getLiveVideoLogoPosition() {
		return LiveVideoLogoPosition;
	}

	public String getIsIntroduce() {
		return IsIntroduce;
	}

	public String getLiveEndType() {
		return LiveEndType;
	}

	public String getLiveEndMedia() {
		return LiveEndMedia;
	}

	public String getLiveEndLogo() {
		return LiveEndLogo;
	}

	public String getIsTopAD() {
		return IsTopAD;
	}

	public String getLiveBeginType() {
		return LiveBeginType;
	}

	public String getLiveBeginMedia() {
		return LiveBeginMedia;
	}

	public String getIswebview() {
		return Iswebview;
	}

	public String getWebview() {
		return Webview;
	}

	public String getReMark() {
		return ReMark;
	}

	/**
	 * TabList is not a DatabaseField, so it is never written to the table and is null on any model
	 * read back from it; the list itself is returned, so changes made through it change this
	 * model.
	 */
	public List<String> getTabList() {
		return TabList;
	}
}
