/*
 * Each report screen loads a file: page into its WebView and passes the fetched data to it as a
 * javascript: URL; the tests read the shadow's last loaded URL to see these calls. Table status
 * and sale out fetch on their own and call the page only once it has finished loading, so the test
 * calls onPageFinished itself; a refresh repeats the whole round. The date-range and return
 * reports wait for the page, so the tests call its JSInterface by reflection. One test serves a
 * copy of the data with a percent sign in a dish name and checks that it arrives unchanged.
 */
package com.rallefen.hms;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.rallefen.hms.ui.activity.BusinessStatisticsReportActivity;
import com.rallefen.hms.ui.activity.CollectionStatisticsReportActivity;
import com.rallefen.hms.ui.activity.DishTypeSellStatisticsReportActivity;
import com.rallefen.hms.ui.activity.ReturnStatisticsActivity;
import com.rallefen.hms.ui.activity.SaleOutActivity;
import com.rallefen.hms.ui.activity.TableStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

/**
 * Each report fetches its data and hands it to its page as a javascript: call.
 */
public class ReportsTest extends AppTestBase {

	@Before
	public void loggedIn() {
		login();
	}

	private static ShadowWebView page(Activity activity) {
		// All report screens use the same view id, webview_table_status, for their page.
		return shadowOf((WebView) activity.findViewById(R.id.webview_table_status));
	}

	private static void waitForCall(ShadowWebView page, String prefix, String data) {
		// Polls until the last loaded URL starts with the prefix, then asserts that it contains
		// the data, with the URL as the failure message.
		waitFor(() -> page.getLastLoadedUrl() != null && page.getLastLoadedUrl().startsWith(prefix));
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains(data));
	}

	/** The page calls its JSInterface, as its script does. */
	private static void pageCalls(Activity activity, String method, String... args) throws Exception {
		Object jsInterface = page(activity).getJavascriptInterface("JSInterface");
		Class<?>[] types = new Class<?>[args.length];
		// Every argument is a String, so the lookup asks for that many String parameters; for
		// example, getDate with two arguments finds getDate(String, String).
		java.util.Arrays.fill(types, String.class);
		Method m = jsInterface.getClass().getMethod(method, types);
		m.invoke(jsInterface, (Object[]) args);
	}

	/** Once the fetched data has loaded the page, the page gets it in a javascript: call. */
	private static void shownOnceThePageLoads(Activity activity, String call, String data) {
		ShadowWebView page = page(activity);
		waitFor(() -> page.getLastLoadedUrl() != null && page.getLastLoadedUrl().startsWith("file:"));
		// The test calls onPageFinished itself with the loaded file: URL, since the data call is
		// expected only after the page has finished.
		page.getWebViewClient().onPageFinished((WebView) activity.findViewById(R.id.webview_table_status), page.getLastLoadedUrl());
		waitForCall(page, call, data);
	}

	private void shownAndFetchedAgainOnRefresh(Class<? extends Activity> cls, String call, String data) {
		Activity activity = start(cls);
		shownOnceThePageLoads(activity, call, data);
		// After the first round the last URL is the javascript: call, so the second round's wait
		// for a file: URL passes only once the refresh loads the page again.
		activity.findViewById(R.id.title_with_back_title_btn_right).performClick();
		shownOnceThePageLoads(activity, call, data);
	}

	@Test
	public void tableStatusAndSaleOutAreShownOnceThePageLoadsAndFetchedAgainOnRefresh() {
		shownAndFetchedAgainOnRefresh(TableStatusActivity.class, "javascript:showTableStatus([", "\"Types\":\"大厅\"");
		shownAndFetchedAgainOnRefresh(SaleOutActivity.class, "javascript:showSaleOut([", "红烧排骨");
	}

	@Test
	public void aPercentSignInTheDataReachesThePageAsItIs() throws Exception {
		Path data = Files.createTempFile("hms-data", ".json");
		data.toFile().deleteOnExit();
		// Writes a UTF-8 copy of the data with 红烧排骨 replaced by 100%Beef.
		Files.write(data, new String(Files.readAllBytes(DATA.toPath()), UTF_8).replace("红烧排骨", "100%Beef").getBytes(UTF_8));
		server.close();
		serve(data.toFile());
		// The server was replaced, so the test logs in again before opening the report.
		login();
		Activity activity = start(SaleOutActivity.class);
		// An empty data string lets any showSaleOut call pass here; the percent check follows.
		shownOnceThePageLoads(activity, "javascript:showSaleOut([", "");
		// the WebView decodes %XX in a javascript: URL before it runs it
		String runs = URLDecoder.decode(page(activity).getLastLoadedUrl().replace("+", "%2B"), "UTF-8");
		assertTrue(runs, runs.contains("\"100%Beef\""));
	}

	@Test
	public void dateRangeReportsAnswerThePagesQuery() throws Exception {
		// from 6 days ago to yesterday: in the data, 5 bills, one of them by bank card, 8 hot dishes sold
		String begin = LocalDate.now().minusDays(6).toString();
		// Both dates are in yyyy-MM-dd form: begin is 6 days before today and end is yesterday.
		String end = LocalDate.now().minusDays(1).toString();
		Object[][] reports = {{CollectionStatisticsReportActivity.class, "\"PayWay\":\"银行卡\",\"BillCount\":1,"},
				{BusinessStatisticsReportActivity.class, "\"BillCount\":5,"},
				{DishTypeSellStatisticsReportActivity.class, "\"DishType\":\"热菜\",\"Quantity\":8,"}};
		for (Object[] report : reports) {
			Activity activity = start((Class<? extends Activity>) report[0]);
			pageCalls(activity, "getDate", begin, end);
			// Each fragment is the count the comment above gives for that report in the served
			// data.
			waitForCall(page(activity), "javascript:callbackValue(", (String) report[1]);
		}
	}

	@Test
	public void returnsComeWithTheChartImage() throws Exception {
		Activity activity = start(ReturnStatisticsActivity.class);
		pageCalls(activity, "putType", "30");
		// The reply must start with a base64 PNG data URI for the chart and carry the details
		// list.
		waitForCall(page(activity), "javascript:showReturnStatistics({\"imgsrc\":\"data:image/png;base64,", "\"Details\":[{\"Title\":\"热菜\"");
	}
}
