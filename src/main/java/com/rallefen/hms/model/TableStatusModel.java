/*
 * Holds table-status figures for the type in Types: the empty, taken, checked-out, stopped and
 * total counts. Every value, counts included, is kept as a String, so any arithmetic needs the
 * caller to parse it first, and null means a value was never set.
 */
package com.rallefen.hms.model;

import java.io.Serializable;

/**
 * 餐桌状态信息
 */
public class TableStatusModel implements Serializable {
	private static final long serialVersionUID = -5227006991008918842L;

	private String Types;
	private String Empty;
	private String Taken;
	private String CheckedOut;
	private String Stop;
	private String Sum;

	public String getTypes() {
		return Types;
	}

	public void setTypes(String types) {
		Types = types;
	}

	public String getEmpty() {
		return Empty;
	}

	public void setEmpty(String empty) {
		Empty = empty;
	}

	public String getTaken() {
		return Taken;
	}

	public void setTaken(String taken) {
		Taken = taken;
	}

	public String getCheckedOut() {
		return CheckedOut;
	}

	public void setCheckedOut(String checkedOut) {
		CheckedOut = checkedOut;
	}

	public String getStop() {
		return Stop;
	}

	public void setStop(String stop) {
		Stop = stop;
	}

	public String getSum() {
		return Sum;
	}

	public void setSum(String sum) {
		Sum = sum;
	}
}
