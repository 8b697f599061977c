package com.rallefen.hms;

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
		return shadowOf((WebView) activity.findViewById(R.id.webview_table_status));
	}

	private static void waitForCall(ShadowWebView page, String prefix, String data) {
		waitFor(() -> page.getLastLoadedUrl() != null && page.getLastLoadedUrl().startsWith(prefix));
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains(data));
	}

	/** The page calls its JSInterface, as its script does. */
	private static void pageCalls(Activity activity, String method, String... args) throws Exception {
		Object jsInterface = page(activity).getJavascriptInterface("JSInterface");
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = jsInterface.getClass().getMethod(method, types);
		m.invoke(jsInterface, (Object[]) args);
	}

	private void fetchedThenShownWhenPageLoads(Class<? extends Activity> cls, String call, String data) {
		Activity activity = start(cls);
		ShadowWebView page = page(activity);
		waitFor(() -> page.getWebViewClient() != null);
		page.getWebViewClient().onPageFinished((WebView) activity.findViewById(R.id.webview_table_status), page.getLastLoadedUrl());
		waitForCall(page, call, data);
	}

	@Test
	public void tableStatusAndSaleOutAreShownOnceThePageLoads() {
		fetchedThenShownWhenPageLoads(TableStatusActivity.class, "javascript:showTableStatus([", "\"Types\":\"大厅\"");
		fetchedThenShownWhenPageLoads(SaleOutActivity.class, "javascript:showSaleOut([", "红烧排骨");
	}

	@Test
	public void dateRangeReportsAnswerThePagesQuery() throws Exception {
		String today = LocalDate.now().toString();
		Object[][] reports = {{CollectionStatisticsReportActivity.class, "\"PayWay\":\"现金\""},
				{BusinessStatisticsReportActivity.class, "\"BillCount\":4"},
				{DishTypeSellStatisticsReportActivity.class, "\"DishType\":\"热菜\""}};
		for (Object[] report : reports) {
			Activity activity = start((Class<? extends Activity>) report[0]);
			pageCalls(activity, "getDate", today, today);
			waitForCall(page(activity), "javascript:callbackValue(", (String) report[1]);
		}
	}

	@Test
	public void returnsComeWithTheChartImage() throws Exception {
		Activity activity = start(ReturnStatisticsActivity.class);
		pageCalls(activity, "putType", "30");
		waitForCall(page(activity), "javascript:showReturnStatistics({\"imgsrc\":\"data:image/png;base64,", "\"Details\":[{\"Title\":\"热菜\"");
	}
}
