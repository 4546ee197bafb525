/*
 * A persisted row for one home-feed list entry, carrying every field any entry style might use
 * (news, pictures, ads, goods, video, material and activity items), plus int codes naming those
 * styles. ORMLite maps it to a table, and the getters and setters just read and write the fields.
 * Each data field is a String with a column default of a single space. The one exception is the
 * database-assigned genID, which has no accessor. Which fields matter for a row depends on its
 * style, but nothing here enforces that.
 */
package com.evnedor.guangdianchenzhou.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite takes each column name from its field name when no columnName is given, so renaming a
 * field here renames its column, and an existing table will no longer match.
 */
@DatabaseTable(tableName = "IndexListModel")
public class IndexListModel implements Serializable {
	/**
	 * Style codes are not numbered in declaration order: 1 to 12 were spread over the groups
	 * first, and 13 to 30 were added later. For example, PICUTRE_STYLE_2 is 13 yet sits between 2
	 * and 3, so always match a code by its value, never by its position in this list.
	 */
	public static final int NEWS_STYLE_1 = 1;// 双大图
	public static final int PICUTRE_STYLE_1 = 2;// 大右图
	public static final int PICUTRE_STYLE_2 = 13;// 大左图
	public static final int PICUTRE_STYLE_3 = 3;// 左图
	public static final int PICUTRE_STYLE_4 = 14;// 右图

	/**
	 * Ad codes are 4, 15, 16 and 17. The last three carry the same label but are distinct values,
	 * so a check for one carousel code does not cover the other two.
	 */
	public static final int AD_STYLE_1 = 4;// 广告
	public static final int AD_STYLE_2 = 15;// 轮播图
	public static final int AD_STYLE_3 = 16;// 轮播图
	public static final int AD_STYLE_4 = 17;// 轮播图

	/**
	 * Goods codes are 5 and 6 plus the run 18 to 25, so a range check like 18..25 misses
	 * GOODS_STYLE_1 and GOODS_STYLE_5.
	 */
	public static final int GOODS_STYLE_1 = 5;// 横向滚动
	public static final int GOODS_STYLE_2 = 18;// 8个商品
	public static final int GOODS_STYLE_3 = 19;// 9个
	public static final int GOODS_STYLE_4 = 20;// 10个
	public static final int GOODS_STYLE_5 = 6;// 品牌街
	public static final int GOODS_STYLE_6 = 21;// 推荐标签
	public static final int GOODS_STYLE_7 = 22;// 热销标签
	public static final int GOODS_STYLE_8 = 23;// 新品标签
	public static final int GOODS_STYLE_9 = 24;// 兴趣标签
	public static final int GOODS_STYLE_10 = 25;// 标签组件

	/**
	 * Video codes are 7, 8, 26 and 27, interleaved the same way as the other groups.
	 */
	public static final int VIDEO_STYLE_1 = 7;// 九木杂谈
	public static final int VIDEO_STYLE_2 = 26;// 频道视频
	public static final int VIDEO_STYLE_3 = 8;// 泥活
	public static final int VIDEO_STYLE_4 = 27;// 视界

	/**
	 * Material codes are 9 and 30.
	 */
	public static final int MATERIAL_STYLE_1 = 9;// 素材库
	public static final int MATERIAL_STYLE_2 = 30;// 晒单库

	/**
	 * Activity codes 28 and 29 have no label.
	 */
	public static final int ACTIVE_STYLE_1 = 28;
	public static final int ACTIVE_STYLE_2 = 29;

	/**
	 * Together with NEWS_STYLE_1 = 1, the news codes are 1, 10, 11 and 12.
	 */
	public static final int NEWS_STYLE_2 = 10;// 单图片
	public static final int NEWS_STYLE_3 = 11;// 无图
	public static final int NEWS_STYLE_4 = 12;// 三图

	/**
	 * A fixed value of 12, not derived from the codes above, which run up to 30. Adding a style
	 * code leaves it unchanged unless it is edited here too.
	 */
	public static final int STYLE_COUNT = 12;

	/**
	 * The database assigns this integer on insert, and ORMLite writes it back into the object by
	 * reflection. It is the only unique key, and no accessor exposes it.
	 */
	@DatabaseField(generatedId = true)
	private int genID;
	/**
	 * ID is an ordinary column, not a key, so several rows may hold the same ID; only genID tells
	 * them apart.
	 */
	@DatabaseField(defaultValue = " ")
	private String ID;
	@DatabaseField(defaultValue = " ")
	private String RPNum;// 阅读数
	@DatabaseField(defaultValue = " ")
	private String CreateTime;// 发表时间
	@DatabaseField(defaultValue = " ")
	private String AppIndexTitle;
	@DatabaseField(defaultValue = " ")
	private String AppIndexSummary;
	@DatabaseField(defaultValue = " ")
	private String ModuleID;
	/**
	 * CSSType is a String while the style codes above are ints, so comparing the two needs a
	 * conversion such as Integer.parseInt. That throws NumberFormatException on a non-numeric
	 * value, including the single-space default.
	 */
	@DatabaseField(defaultValue = " ")
	private String CSSType;
	@DatabaseField(defaultValue = " ")
	private String LinkTo;
	@DatabaseField(defaultValue = " ")
	private String BannerPicUrl;
	@DatabaseField(defaultValue = " ")
	private String NewsChID;
	@DatabaseField(defaultValue = " ")
	private String ResourceGUID;
	@DatabaseField(defaultValue = " ")
	private String ResourceType;
	@DatabaseField(defaultValue = " ")
	private String SmallPicUrl;
	@DatabaseField(defaultValue = " ")
	private String NewsCommentNum;
	@DatabaseField(defaultValue = " ")
	private String GoodsChID;
	@DatabaseField(defaultValue = " ")
	private String GoodsID;
	@DatabaseField(defaultValue = " ")
	private String GoodsFakePrice;
	@DatabaseField(defaultValue = " ")
	private String SellPrice;
	@DatabaseField(defaultValue = " ")
	private String MediaChGUID;
	@DatabaseField(defaultValue = " ")
	private String MediaGUID;
	@DatabaseField(defaultValue = " ")
	private String MediaSmallPicUrl;
	@DatabaseField(defaultValue = " ")
	private String ActiveID;
	@DatabaseField(defaultValue = " ")
	private String RevelationID;
	@DatabaseField(defaultValue = " ")
	private String RevelationCommentCount;
	@DatabaseField(defaultValue = " ")
	private String UserName;
	@DatabaseField(defaultValue = " ")
	private String UserIcon;
	@DatabaseField(defaultValue = " ")
	private String VideoUrl;
	@DatabaseField(defaultValue = " ")
	private String PicUrl;
	@DatabaseField(defaultValue = " ")
	private String Pictures;
	@DatabaseField(defaultValue = " ")
	private String RPID;
	@DatabaseField(defaultValue = " ")
	private String RevelationContent;// 内容
	@DatabaseField(defaultValue = " ")
	private String UserNickName;
	@DatabaseField(defaultValue = " ")
	private String VideoImageUrl;
	@DatabaseField(defaultValue = " ")
	private String ResourceUrl;
	@DatabaseField(defaultValue = " ")
	private String PicUrlNative;
	@DatabaseField(defaultValue = " ")
	private String ResourceFlag;
	@DatabaseField(defaultValue = " ")
	private String ActiveUrl;
	@DatabaseField(defaultValue = " ")
	private String LinkToUrl;

	/**
	 * ORMLite builds one instance per row it reads through a no-argument constructor, so this
	 * constructor has to stay.
	 */
	public IndexListModel() {
		super();
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getLinkToUrl() {
		return LinkToUrl;
	}

	public void setLinkToUrl(String linkToUrl) {
		LinkToUrl = linkToUrl;
	}

	public String getResourceFlag() {
		return ResourceFlag;
	}

	public void setResourceFlag(String resourceFlag) {
		ResourceFlag = resourceFlag;
	}

	public String getActiveUrl() {
		return ActiveUrl;
	}

	public void setActiveUrl(String activeUrl) {
		ActiveUrl = activeUrl;
	}

	public String getResourceUrl() {
		return ResourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		ResourceUrl = resourceUrl;
	}

	public String getPicUrlNative() {
		return PicUrlNative;
	}

	public void setPicUrlNative(String picUrlNative) {
		PicUrlNative = picUrlNative;
	}

	public String getRevelationContent() {
		return RevelationContent;
	}

	public void setRevelationContent(String revelationContent) {
		RevelationContent = revelationContent;
	}

	public String getUserNickName() {
		return UserNickName;
	}

	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}

	public String getVideoImageUrl() {
		return VideoImageUrl;
	}

	public void setVideoImageUrl(String videoImageUrl) {
		VideoImageUrl = videoImageUrl;
	}

	public String getRPNum() {
		return RPNum;
	}

	public void setRPNum(String rPNum) {
		RPNum = rPNum;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getAppIndexTitle() {
		return AppIndexTitle;
	}

	public void setAppIndexTitle(String appIndexTitle) {
		AppIndexTitle = appIndexTitle;
	}

	public String getAppIndexSummary() {
		return AppIndexSummary;
	}

	public void setAppIndexSummary(String appIndexSummary) {
		AppIndexSummary = appIndexSummary;
	}

	public String getModuleID() {
		return ModuleID;
	}

	public void setModuleID(String moduleID) {
		ModuleID = moduleID;
	}

	public String getCSSType() {
		return CSSType;
	}

	public void setCSSType(String cSSType) {
		CSSType = cSSType;
	}

	public String getLinkTo() {
		return LinkTo;
	}

	public void setLinkTo(String linkTo) {
		LinkTo = linkTo;
	}

	public String getBannerPicUrl() {
		return BannerPicUrl;
	}

	public void setBannerPicUrl(String bannerPicUrl) {
		BannerPicUrl = bannerPicUrl;
	}

	public String getNewsChID() {
		return NewsChID;
	}

	public void setNewsChID(String newsChID) {
		NewsChID = newsChID;
	}

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public void setResourceGUID(String resourceGUID) {
		ResourceGUID = resourceGUID;
	}

	public String getResourceType() {
		return ResourceType;
	}

	public void setResourceType(String resourceType) {
		ResourceType = resourceType;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		SmallPicUrl = smallPicUrl;
	}

	public String getNewsCommentNum() {
		return NewsCommentNum;
	}

	public void setNewsCommentNum(String newsCommentNum) {
		NewsCommentNum = newsCommentNum;
	}

	public String getGoodsChID() {
		return GoodsChID;
	}

	public void setGoodsChID(String goodsChID) {
		GoodsChID = goodsChID;
	}

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}

	public String getGoodsFakePrice() {
		return GoodsFakePrice;
	}

	public void setGoodsFakePrice(String goodsFakePrice) {
		GoodsFakePrice = goodsFakePrice;
	}

	public String getSellPrice() {
		return SellPrice;
	}

	public void setSellPrice(String sellPrice) {
		SellPrice = sellPrice;
	}

	public String getMediaChGUID() {
		return MediaChGUID;
	}

	public void setMediaChGUID(String mediaChGUID) {
		MediaChGUID = mediaChGUID;
	}

	public String getMediaGUID() {
		return MediaGUID;
	}

	public void setMediaGUID(String mediaGUID) {
		MediaGUID = mediaGUID;
	}

	public String getMediaSmallPicUrl() {
		return MediaSmallPicUrl;
	}

	public void setMediaSmallPicUrl(String mediaSmallPicUrl) {
		MediaSmallPicUrl = mediaSmallPicUrl;
	}

	public String getActiveID() {
		return ActiveID;
	}

	public void setActiveID(String activeID) {
		ActiveID = activeID;
	}

	public String getRevelationID() {
		return RevelationID;
	}

	public void setRevelationID(String revelationID) {
		RevelationID = revelationID;
	}

	public String getRevelationCommentCount() {
		return RevelationCommentCount;
	}

	public void setRevelationCommentCount(String revelationCommentCount) {
		RevelationCommentCount = revelationCommentCount;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getPictures() {
		return Pictures;
	}

	public void setPictures(String pictures) {
		Pictures = pictures;
	}

	public String getRPID() {
		return RPID;
	}

	public void setRPID(String rPID) {
		RPID = rPID;
	}

	@Override
	public void finalize() {

	}

}
