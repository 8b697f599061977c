/*
 * String helpers for HTML escaping, empty checks and decimal rounding.
 */
package unnamed;

import java.math.BigDecimal;

public class StringUtils {
	/**
	 * 对HTML Tag进行转义
	 * 
	 * @param str
	 * @return
	 */
	public static String escapeHtml(String str) {
		// Null and empty input are returned unchanged.
		if (str == null || "".equals(str))
			return str;

		StringBuffer strbuff = new StringBuffer();
		int length = str.length();
		for (int i = 0; i < length; i++) {
			char ch = str.charAt(i);
			switch (ch) {
			case '<':
				strbuff.append("&lt;");
				break;
			case '>':
				strbuff.append("&gt;");
				break;
			case '&':
				strbuff.append("&amp;");
				break;
			case '"':
				strbuff.append("&quot;");
				break;
			case ' ':
				// &nbsp; 不间断空格（non-breaking space）
				if (i < length - 1 && str.charAt(i + 1) == ' ') {
					strbuff.append(" &nbsp;");
					i++;
				} else {
					strbuff.append(ch);
				}
				break;
			case '\r':
				// "\r\n" becomes "<br>"; a lone '\r' is dropped, and a lone '\n' passes through
				// the default branch unchanged.
				if (i < length - 1 && str.charAt(i + 1) == '\n') {
					strbuff.append("<br>");
					i++;
				}
				break;
			case '¥':
				strbuff.append("&yen;");
				break;
			case '€':
				strbuff.append("&euro;");
				break;
			case '®':
				strbuff.append("&reg;");
				break;
			case '©':
				strbuff.append("&copy;");
				break;
			case '™':
				strbuff.append("&#153;");
				break;
			default:
				strbuff.append(ch);
			}
		}
		return strbuff.toString();
	}

	public static boolean isEmpty(String s) {
		return s == null || "".equals(s);
	}

	
	public static String formatDecimal(int scale, String input) {
		String value = "";
		try {
			if (input != null && !"".equals(input)) {
				BigDecimal b = new BigDecimal(input);
				// Rounding is half-up, so scale 1 turns "2.25" into "2.3"; null, empty or
				// unparsable input yields an empty string.
				b = b.setScale(scale, BigDecimal.ROUND_HALF_UP);
				value = b.toString();
			}
		} catch (Exception e) {
			
		}
		return value;
	}
}
