/*
 * Carries a customer's account details as strings, together with that customer's product list, all
 * read through getters.
 */
package com.evnedor.guangdianchenzhou.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户及其产品信息
 */
public class CustomerProductInfo implements Serializable {
	/**
	 * Serializable with a fixed UID so it can travel in a Bundle or Intent extra; serializing also
	 * needs every ProductInfo in the list to be Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String CustomerName; // 客户姓名
	private String IdNO; // 证件号码
	private String Mobile; // 手机号码
	private String Address; // 地址
	/**
	 * Kept as a string, so any arithmetic on the balance must parse it first.
	 */
	private String Balance; // 账户余额
	private String City; // 城市
	private String CustomerCode; // 客户编码
	private List<ProductInfo> ProductInfos; // 产品信息

	public String getCustomerName() {
		return CustomerName;
	}

	public String getIdNO() {
		return IdNO;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getAddress() {
		return Address;
	}

	public String getBalance() {
		return Balance;
	}

	public String getCity() {
		return City;
	}

	public String getCustomerCode() {
		return CustomerCode;
	}

	public List<ProductInfo> getProductInfos() {
		return ProductInfos;
	}
}
