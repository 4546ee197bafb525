/*
 * One read-only post of a picture-and-text feed: its text, optional picture URL and creation time.
 */
package com.evnedor.base.livelib.model;

/**
 * 图文直播的一条内容.
 */
public class LivePicTextModel {

	private String Content;
	private String PicUrl;
	private String CreateTime;

	public String getContent() {
		return Content;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}
}
