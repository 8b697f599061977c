package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * Whole days from earlier to later, both in the given pattern; negative when later is before
	 * earlier.
	 */
	public static int daysBetween(String later, String earlier, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		// UTC has no daylight saving, so every day is 24 hours long
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long millis = format.parse(later).getTime() - format.parse(earlier).getTime();
			return (int) (millis / (24L * 60 * 60 * 1000));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
