/*
 * Groups a returned-dish total with a list of per-item detail rows, and flattens that list into
 * two parallel arrays whose index i both come from the same row.
 */
package com.rallefen.hms.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退菜统计
 */
public class ReturnStatisticsModel implements Serializable {
	private static final long serialVersionUID = 3931317820937508147L;
	private ReturnTotalModel mReturnTotalModel;
	private ArrayList<ReturnDetailsModel> mReturnDetailsModels;

	public ReturnTotalModel getmReturnTotalModel() {
		return mReturnTotalModel;
	}

	public void setmReturnTotalModel(ReturnTotalModel mReturnTotalModel) {
		this.mReturnTotalModel = mReturnTotalModel;
	}

	public ArrayList<ReturnDetailsModel> getmReturnDetailsModels() {
		return mReturnDetailsModels;
	}

	public void setmReturnDetailsModels(
			ArrayList<ReturnDetailsModel> mReturnDetailsModels) {
		this.mReturnDetailsModels = mReturnDetailsModels;
	}

	public String[] getTitles() {
		// Returns null, not an empty array, when the list is null or empty, so callers must check
		// for null before reading a length.
		if (mReturnDetailsModels == null || mReturnDetailsModels.isEmpty()) {
			return null;
		}
		int count = mReturnDetailsModels.size();
		String[] titles = new String[count];
		for (int i = 0; i < count; i++) {
			titles[i] = mReturnDetailsModels.get(i).getTitle();
		}
		return titles;
	}

	public double[] getCount() {
		// Same null rule as getTitles; for rows ("A", 2.0) and ("B", 1.5) this yields {2.0, 1.5},
		// lined up with titles {"A", "B"}.
		if (mReturnDetailsModels == null || mReturnDetailsModels.isEmpty()) {
			return null;
		}
		int size = mReturnDetailsModels.size();
		double[] count = new double[size];
		for (int i = 0; i < size; i++) {
			count[i] = mReturnDetailsModels.get(i).getCount();
		}
		return count;
	}

	@Override
	public String toString() {
		// Only the detail rows are printed, joined with no separator; the total model is left out
		// of the text.
		String result = "";
		if (mReturnDetailsModels != null && !mReturnDetailsModels.isEmpty()) {
			for (int i = 0; i < mReturnDetailsModels.size(); i++) {
				result += mReturnDetailsModels.get(i).toString();
			}
		}
		return "ReturnStatisticsModel [mReturnDetailsModels=" + result + "]";
	}

}
