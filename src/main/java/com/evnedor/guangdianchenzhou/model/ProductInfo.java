/*
 * Describes one subscribed product for a smart card and user: codes, name, properties, status and
 * expiry. It is held as plain Strings with direct accessors, and implements Serializable so it can
 * be passed as serialized data.
 */
package com.evnedor.guangdianchenzhou.model;

import java.io.Serializable;

public class ProductInfo implements Serializable {
	/**
	 * A fixed serialization version. Keeping it lets serialized instances still be read after
	 * compatible field changes. Changing it makes earlier serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 3633201339184081592L;

	private String productCode; // 产品包编号
	private String productName; // 产品名称
	private String smartCardCode; // 智能卡号
	private String userCode; // 用户编码
	private String mainSub; // 产品性质
	/**
	 * Yes/no properties such as hasVod and isCancel are Strings, not booleans, and nothing here
	 * limits their values.
	 */
	private String hasVod; // 是否有轮播频道
	private String baseProductCode; // 基价产品编码
	private String isCancel; // 是否包退
	private String marketingPlanName; // 规则名称
	private String status; // 状态
	/**
	 * The expiry time is stored as unparsed text, so any date comparison must convert it first.
	 */
	private String endValidfor; // 到期时间

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSmartCardCode() {
		return smartCardCode;
	}

	public void setSmartCardCode(String smartCardCode) {
		this.smartCardCode = smartCardCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getMainSub() {
		return mainSub;
	}

	public void setMainSub(String mainSub) {
		this.mainSub = mainSub;
	}

	public String getHasVod() {
		return hasVod;
	}

	public void setHasVod(String hasVod) {
		this.hasVod = hasVod;
	}

	public String getBaseProductCode() {
		return baseProductCode;
	}

	public void setBaseProductCode(String baseProductCode) {
		this.baseProductCode = baseProductCode;
	}

	public String getIsCancel() {
		return isCancel;
	}

	public void setIsCancel(String isCancel) {
		this.isCancel = isCancel;
	}

	public String getMarketingPlanName() {
		return marketingPlanName;
	}

	public void setMarketingPlanName(String marketingPlanName) {
		this.marketingPlanName = marketingPlanName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEndValidfor() {
		return endValidfor;
	}

	public void setEndValidfor(String endValidfor) {
		this.endValidfor = endValidfor;
	}

}
