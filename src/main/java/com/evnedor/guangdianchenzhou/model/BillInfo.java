/*
 * Holds one billing line (billing cycle name, smart card code, user code, product and price type
 * names, and amount) as Strings, with plain getters and setters and no logic.
 */
package com.evnedor.guangdianchenzhou.model;

public class BillInfo {

	private String billingCycleName;
	private String smartCardCode;
	private String userCode;
	private String productName;
	private String priceTypeName;
	/**
	 * Amount is text and null until set, so summing or sorting amounts needs parsing by the
	 * caller.
	 */
	private String amount;

	public String getBillingCycleName() {
		return billingCycleName;
	}

	public void setBillingCycleName(String billingCycleName) {
		this.billingCycleName = billingCycleName;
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

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPriceTypeName() {
		return priceTypeName;
	}

	public void setPriceTypeName(String priceTypeName) {
		this.priceTypeName = priceTypeName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
