/*
 * Holds one row of the returned-dish statistics, a title and a count; the count is a double, so
 * fractional values are kept, and toString prints both fields.
 */
package com.rallefen.hms.model;

import java.io.Serializable;

/**
 * 退菜统计详情
 */
public class ReturnDetailsModel implements Serializable {
	private static final long serialVersionUID = 8137989583281016486L;
	private String Title;
	private double Count;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public double getCount() {
		return Count;
	}

	public void setCount(double count) {
		Count = count;
	}

	@Override
	public String toString() {
		return "ReturnDetailsModel [Title=" + Title + ", Count=" + Count + "]";
	}

}
