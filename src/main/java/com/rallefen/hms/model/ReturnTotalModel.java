/*
 * Holds the totals of the returned-dish statistics, the returned count and the returned amount,
 * both as doubles with plain getters and setters.
 */
package com.rallefen.hms.model;

import java.io.Serializable;

/**
 * 退菜统计总计
 */
public class ReturnTotalModel implements Serializable {
	private static final long serialVersionUID = 5668574881025834198L;

	private double ReturnCount;
	private double ReturnAmount;

	public double getReturnCount() {
		return ReturnCount;
	}

	public void setReturnCount(double returnCount) {
		ReturnCount = returnCount;
	}

	public double getReturnAmount() {
		return ReturnAmount;
	}

	public void setReturnAmount(double returnAmount) {
		ReturnAmount = returnAmount;
	}

}
