/*
 * Holds an expiry date and a current date as plain strings with getters and setters; nothing here
 * parses or compares them.
 */
package com.rallefen.hms.model;

/**
 * 过期信息
 */
public class ExpireInfo {
	private String ExpireDate;
	private String CurrentDate;

	public String getExpireDate() {
		return ExpireDate;
	}

	public void setExpireDate(String expireDate) {
		ExpireDate = expireDate;
	}

	public String getCurrentDate() {
		return CurrentDate;
	}

	public void setCurrentDate(String currentDate) {
		CurrentDate = currentDate;
	}

}
