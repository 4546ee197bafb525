/*
 * A TV product with name, count, validity, price and SKU, all strings with getters only.
 */
package com.evnedor.guangdianchenzhou.model;

/**
 * 电视产品
 */
public class Product {
	private String ID;
	private String ProductName; // 产品名称
	private String ProductCount; // 数量
	private String ProductNo; // 有效期(月)
	/**
	 * Example: "2500" fen is 25 元; being a string, the value needs parsing before any arithmetic.
	 */
	private String ProductFee; // 价格(分)
	private String SKU;

	public String getID() {
		return ID;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getProductCount() {
		return ProductCount;
	}

	public String getProductNo() {
		return ProductNo;
	}

	public String getProductFee() {
		return ProductFee;
	}

	public String getSKU() {
		return SKU;
	}
}
