/*
 * Describes one home page entry as an image resource id, a title and a description; the integer
 * flags 0 to 5 name entry kinds, but the item itself stores none of them.
 */
package com.rallefen.hms.model;

import java.io.Serializable;

/**
 * 首页具体条Model
 */
public class HomePageItemModel implements Serializable {
	private static final long serialVersionUID = 5984099575946976961L;

	/**
	 * 餐桌状态
	 */
	public static final int FLAG_TABLE_STATUS = 0;

	/**
	 * 收款统计
	 */
	public static final int FLAG_COLLECTION_STATISTICS = 1;

	/**
	 * 营业统计
	 */
	public static final int FLAG_BUSINESS_STATISTICS = 2;

	/**
	 * 菜品类别销售额
	 */
	public static final int FLAG_DISHTYPE_SELL_STATISTICS = 3;

	/**
	 * 退菜统计
	 */
	public static final int FLAG_RETURN_STATISTICS = 4;

	/**
	 * 估清菜品
	 */
	public static final int FLAG_SALE_OUT = 5;

	private int ImageResId;
	private String Title;
	private String Description;

	public int getImageResId() {
		return ImageResId;
	}

	public void setImageResId(int imageResId) {
		ImageResId = imageResId;
	}

	public String getTitle() {
		// Null-safe: an unset title comes back as an empty string, so callers can set text without
		// a null check; getDescription does the same.
		return Title == null ? "" : Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description == null ? "" : Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

}
