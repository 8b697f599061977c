/*
 * Checks escapeHtml, half-up rounding in formatDecimal, and whole-day counts from daysBetween
 * under a daylight-saving default zone.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.TimeZone;

import unnamed.DateUtils;
import unnamed.StringUtils;

public class FormatRulesTest {

	@Test
	public void escapeHtml() {
		assertEquals("&lt;b&gt;A&amp;B&lt;/b&gt; &quot;x&quot;", StringUtils.escapeHtml("<b>A&B</b> \"x\""));
		// Two spaces become a space and &nbsp;, a CR-LF pair becomes <br>, a lone LF stays and a
		// lone CR is dropped.
		assertEquals("a &nbsp;b<br>c\nde", StringUtils.escapeHtml("a  b\r\nc\nd\re"));
		assertEquals("&yen;5&euro;&reg;&copy;&#153;", StringUtils.escapeHtml("¥5€®©™"));
		assertNull(StringUtils.escapeHtml(null));
	}

	@Test
	public void formatDecimalRoundsHalfUp() {
		// As a double 1.005 lies just below 1.005, so 1.01 needs the text rounded as a decimal;
		// half-up takes -2.45 away from zero.
		assertEquals("1.01", StringUtils.formatDecimal(2, "1.005"));
		assertEquals("-2.5", StringUtils.formatDecimal(1, "-2.45"));
		assertEquals("", StringUtils.formatDecimal(2, "abc"));
		assertEquals("", StringUtils.formatDecimal(2, null));
	}

	@Test
	public void daysBetweenCountsWholeDaysAcrossDaylightSaving() {
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			// The week spans New York's spring clock change, so in local time it is an hour short
			// and would truncate to 6.
			assertEquals(7, DateUtils.daysBetween("2026-03-12", "2026-03-05", "yyyy-MM-dd"));
			assertEquals(-1, DateUtils.daysBetween("2026-12-31", "2027-01-01", "yyyy-MM-dd"));
			assertEquals(0, DateUtils.daysBetween("2026-12-16", "2026-12-16", "yyyy-MM-dd"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
