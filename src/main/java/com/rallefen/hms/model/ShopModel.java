/*
 * Holds a shop's id and name as strings with getters and setters; it does not implement
 * Serializable.
 */
package com.rallefen.hms.model;

/**
 * 餐厅信息
 */
public class ShopModel {
	
	private String ShopId;
	
	private String ShopName;

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}
}
