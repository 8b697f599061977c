/*
 * Maps the period strings "1", "7" and "30" to the date_flag, week_flag and month_flag resources;
 * any other or empty value gives an empty string.
 */
package unnamed;

import android.content.Context;

import com.rallefen.hms.R;

public class PeriodLabels {

	// 根据时间段返回对应的标题名称
	public static String getPeriodLabel(Context cx, String period) {
		if (!StringUtils.isEmpty(period)) {
			if (period.equals("1")) {
				return cx.getString(R.string.date_flag);
			} else if (period.equals("7")) {
				return cx.getString(R.string.week_flag);
			} else if (period.equals("30")) {
				return cx.getString(R.string.month_flag);
			}
		}
		return "";
	}
}
