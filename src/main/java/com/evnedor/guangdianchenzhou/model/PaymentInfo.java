/*
 * A payment-record holder: one payment's date, smart-card number, payment type, product package,
 * price type and amount. It is not persisted or serializable, and it stores each value as given.
 */
package com.evnedor.guangdianchenzhou.model;

/**
 * 
 * ClassName: PaymentInfo <br/>
 * Function: 缴费记录实体类. <br/>
 * Reason: 缴费记录实体类. <br/>
 *
 */
public class PaymentInfo {
	private String paymentDate; // 缴费日期
	private String smartCardCode; // 智能卡号码
	private String paymentType; // 缴费类型
	private String productName; // 产品包名称
	private String priceTypeName; // 价格类型名称
	/**
	 * The amount is kept as text, so any arithmetic or sorting must parse it first. Nothing here
	 * checks its format.
	 */
	private String amount; // 缴费金额

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getSmartCardCode() {
		return smartCardCode;
	}

	public void setSmartCardCode(String smartCardCode) {
		this.smartCardCode = smartCardCode;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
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
