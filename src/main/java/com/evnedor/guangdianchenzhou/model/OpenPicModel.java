/*
 * An opening-picture record with its ad, image, link and sharing fields, mapped by ORMLite to the
 * OpenPicModel table and keyed by a String ID. Every persisted field is a String with a
 * single-space column default. A list of OpenPicDetail items rides along in memory only, without
 * being stored in this table.
 */
package com.evnedor.guangdianchenzhou.model;

import com.evnedor.dtflash.model.OpenPicDetail;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "OpenPicModel")
public class OpenPicModel {

	/**
	 * The ID is the primary key given by the caller, so saving two objects with equal IDs targets
	 * one row.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**
	 * The single-space default is the declared column default, so a row can hold " " where no
	 * value was set.
	 */
	@DatabaseField(defaultValue = " ")
	private String ADFor;
	@DatabaseField(defaultValue = " ")
	private String ADContent;
	@DatabaseField(defaultValue = " ")
	private String CreateTime;
	@DatabaseField(defaultValue = " ")
	private String OpenPicName;
	@DatabaseField(defaultValue = " ")
	private String ImgUrl;
	/**
	 * ImgUrls sits beside ImgUrl as a separate single String column; nothing here splits it or
	 * links the two.
	 */
	@DatabaseField(defaultValue = " ")
	private String ImgUrls;
	@DatabaseField(defaultValue = " ")
	private String LinkUrl;
	@DatabaseField(defaultValue = " ")
	private String StID;
	@DatabaseField(defaultValue = " ")
	private String ChID;
	@DatabaseField(defaultValue = " ")
	private String ForApp;
	@DatabaseField(defaultValue = " ")
	private String LinkTo;
	@DatabaseField(defaultValue = " ")
	private String RandomNum;
	@DatabaseField(defaultValue = " ")
	private String Status;
	@DatabaseField(defaultValue = " ")
	private String ReMark;
	@DatabaseField(defaultValue = " ")
	private String Rural;
	/**
	 * The URL used when the picture is shared, stored like the other columns.
	 */
	@DatabaseField(defaultValue = " ")
	private String SharesUrl;//分享的链接
	
	private List<OpenPicDetail> OpenPicDetail;
	
	/**
	 * ORMLite needs this no-argument constructor to build instances from rows.
	 */
	public OpenPicModel() {
		super();
	}

	public String getSharesUrl() {
		return SharesUrl;
	}

	public void setSharesUrl(String sharesUrl) {
		SharesUrl = sharesUrl;
	}

	public List<OpenPicDetail> getOpenPicDetail() {
		return OpenPicDetail;
	}

	public void setOpenPicDetail(List<OpenPicDetail> openPicDetail) {
		OpenPicDetail = openPicDetail;
	}

	public String getRural() {
		return Rural;
	}

	public void setRural(String rural) {
		Rural = rural;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getADFor() {
		return ADFor;
	}

	public void setADFor(String aDFor) {
		ADFor = aDFor;
	}

	public String getADContent() {
		return ADContent;
	}

	public void setADContent(String aDContent) {
		ADContent = aDContent;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getOpenPicName() {
		return OpenPicName;
	}

	public void setOpenPicName(String openPicName) {
		OpenPicName = openPicName;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public String getStID() {
		return StID;
	}

	public void setStID(String stID) {
		StID = stID;
	}

	public String getChID() {
		return ChID;
	}

	public void setChID(String chID) {
		ChID = chID;
	}

	public String getForApp() {
		return ForApp;
	}

	public void setForApp(String forApp) {
		ForApp = forApp;
	}

	public String getLinkTo() {
		return LinkTo;
	}

	public void setLinkTo(String linkTo) {
		LinkTo = linkTo;
	}

	public String getRandomNum() {
		return RandomNum;
	}

	public void setRandomNum(String randomNum) {
		RandomNum = randomNum;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getReMark() {
		return ReMark;
	}

	public void setReMark(String reMark) {
		ReMark = reMark;
	}

	@Override
	public void finalize() {
		
	}

	public String getImgUrls() {
		return ImgUrls;
	}

	public void setImgUrls(String imgUrls) {
		ImgUrls = imgUrls;
	}

}
