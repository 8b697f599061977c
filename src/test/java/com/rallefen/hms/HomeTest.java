package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.KeyEvent;
import android.widget.ListView;

import com.rallefen.hms.service.HeartService;
import com.rallefen.hms.ui.activity.BusinessStatisticsReportActivity;
import com.rallefen.hms.ui.activity.CollectionStatisticsReportActivity;
import com.rallefen.hms.ui.activity.DishTypeSellStatisticsReportActivity;
import com.rallefen.hms.ui.activity.MainActivity;
import com.rallefen.hms.ui.activity.MoreActivity;
import com.rallefen.hms.ui.activity.ReturnStatisticsActivity;
import com.rallefen.hms.ui.activity.SaleOutActivity;
import com.rallefen.hms.ui.activity.TableStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import unnamed.LocalStorage;

public class HomeTest extends AppTestBase {

	@Before
	public void loggedInWithHeartService() {
		login();
		// as the system would: the service MainActivity binds, here without its heartbeat running
		HeartService service = Robolectric.buildService(HeartService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), HeartService.class), service.new LocalBinder());
	}

	@Test
	public void sixEntriesOpenTheirReportsMoreOpensMoreAndBackTwiceLeaves() {
		MainActivity main = start(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.lv_content);
		assertEquals(6, list.getAdapter().getCount());
		Class<?>[] reports = {TableStatusActivity.class, CollectionStatisticsReportActivity.class,
				BusinessStatisticsReportActivity.class, DishTypeSellStatisticsReportActivity.class,
				ReturnStatisticsActivity.class, SaleOutActivity.class};
		for (int i = 0; i < reports.length; i++) {
			list.performItemClick(list.getChildAt(i), i, i);
			assertEquals(reports[i].getName(), nextStarted().getComponent().getClassName());
		}
		main.findViewById(R.id.title_with_back_title_btn_right).performClick();
		assertEquals(MoreActivity.class.getName(), nextStarted().getComponent().getClassName());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		waitForToast(main.getString(R.string.exit_app));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void cloudModeWarnsOnceADayOfTheComingExpiry() {
		LocalStorage.putValue(RuntimeEnvironment.getApplication(), "System_item", "Is_Start_Server", true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		String today = LocalDate.now().toString();
		String warning = controller.get().getString(R.string.expire_info, today);
		waitForToast(warning);
		controller.pause().stop().destroy();

		ShadowToast.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> true);
		assertEquals(today, LocalStorage.getString(RuntimeEnvironment.getApplication(), "System_item", "expireToastDate"));
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
