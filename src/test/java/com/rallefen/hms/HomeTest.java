/*
 * Tests the home screen with real service binding. A login runs before each test, and the
 * robolectric.bindRealServices property makes MainActivity's bindService create and bind
 * HeartService. Every home opened goes into a list, so the After method can pause, stop and
 * destroy it and then clear the property. openHome runs only create, then waits until the
 * activity's mBindService field holds the service and its handler shows an answered beat, and only
 * then runs the rest of the lifecycle. One test covers the six list entries, the More button and
 * the double back press; the other covers the once-a-day expiry toast in cloud mode.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import unnamed.LocalStorage;

public class HomeTest extends AppTestBase {

	/**
	 * Holds each home opened through openHome so closeHomes can end every one; a test that closes
	 * a home itself must remove it here, or it would be closed twice.
	 */
	private final List<ActivityController<MainActivity>> homes = new ArrayList<>();

	@Before
	public void loggedInWithRealServices() {
		login();
		// as the system does: MainActivity's bindService creates and binds HeartService
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@After
	public void closeHomes() {
		for (ActivityController<MainActivity> home : homes) {
			home.pause().stop().destroy(); // the last unbind stops the heartbeat
		}
		// Clears the property only after every home has been destroyed, so the unbinds above still
		// go through the real service and later tests do not inherit the setting.
		System.clearProperty("robolectric.bindRealServices");
	}

	/** Opens home once its heartbeat service has answered the first beat, which shares the app's socket. */
	private ActivityController<MainActivity> openHome() {
		// Only create runs at first, so the bind and the first heartbeat finish before start,
		// postCreate, resume and visible run below.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create();
		homes.add(home);
		waitFor(() -> field(home.get(), "mBindService") != null
				&& waitsAfterAnsweredBeat(heartOf((HeartService) field(home.get(), "mBindService"))));
		return home.start().postCreate(null).resume().visible();
	}

	@Test
	public void sixEntriesOpenTheirReportsMoreOpensMoreAndBackTwiceLeaves() {
		MainActivity main = openHome().get();
		ListView list = (ListView) main.findViewById(R.id.lv_content);
		// The adapter must hold exactly six entries, matching the six report classes below in the
		// same order.
		assertEquals(6, list.getAdapter().getCount());
		Class<?>[] reports = {TableStatusActivity.class, CollectionStatisticsReportActivity.class,
				BusinessStatisticsReportActivity.class, DishTypeSellStatisticsReportActivity.class,
				ReturnStatisticsActivity.class, SaleOutActivity.class};
		for (int i = 0; i < reports.length; i++) {
			// Clicking position i must start reports[i]; nextStarted takes the next started
			// Intent, so each click is checked before the next one is made.
			list.performItemClick(list.getChildAt(i), i, i);
			assertEquals(reports[i].getName(), nextStarted().getComponent().getClassName());
		}
		main.findViewById(R.id.title_with_back_title_btn_right).performClick();
		assertEquals(MoreActivity.class.getName(), nextStarted().getComponent().getClassName());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the exit_app toast and leaves the activity running; the
		// second press finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		waitForToast(main.getString(R.string.exit_app));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void cloudModeWarnsOnceADayOfTheComingExpiry() {
		// Sets Is_Start_Server to true before home opens, the same flag SettingTest expects to be
		// saved for cloud mode.
		LocalStorage.putValue(RuntimeEnvironment.getApplication(), "System_item", "Is_Start_Server", true);
		ActivityController<MainActivity> first = openHome();
		// LocalDate.toString gives the yyyy-MM-dd form, and expire_info is formatted with that
		// text for the expected toast.
		String today = LocalDate.now().toString();
		String warning = first.get().getString(R.string.expire_info, today);
		waitForToast(warning);
		// Closes the first home by hand and takes it off the list, so closeHomes does not close it
		// again.
		first.pause().stop().destroy();
		homes.remove(first);

		// Resetting the toast shadow makes the count checked at the end cover only the second
		// home.
		ShadowToast.reset();
		MainActivity main = openHome().get();
		// Waiting for mExpireInfo to be set means the second home has its expiry data, so a
		// missing toast is not just a toast that has yet to come; the stored expireToastDate must
		// be today.
		waitFor(() -> field(main, "mExpireInfo") != null);
		assertEquals(today, LocalStorage.getString(RuntimeEnvironment.getApplication(), "System_item", "expireToastDate"));
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
