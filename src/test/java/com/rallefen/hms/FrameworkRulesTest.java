/*
 * Robolectric checks of framework pieces: the chart's axis scale, wheel item recycling, a fling's
 * scroll events, toasting a MessageException, a busy flag's worker thread, and finishing all
 * screens but one.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rallefen.framework.app.BottomTab;
import com.rallefen.framework.widget.wheelview.WheelView;
import com.rallefen.hms.ui.activity.ChangePasswordActivity;
import com.rallefen.hms.ui.activity.MoreActivity;
import com.rallefen.hms.ui.widget.ChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import devicestub.DeviceRunner;
import unnamed.ActivityStack;
import unnamed.AppLog;
import unnamed.BusyFlag;
import unnamed.DisplayUtils;
import unnamed.FlingScroller;
import unnamed.MessageException;
import unnamed.WheelRecycler;
import unnamed.WheelViewAdapter;

@RunWith(DeviceRunner.class)
public class FrameworkRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void chartScaleRunsInQuartersToTheLargestValueAndZerosStillDraw() throws Exception {
		ChartView chart = new ChartView(context);
		// Largest value 10 gives five marks from zero in steps of 10 / 4 = 2.5.
		chart.setmDataSrc(new double[] {4, 10, 0});
		// scaleValues is private, so it is read by reflection.
		Field scale = ChartView.class.getDeclaredField("scaleValues");
		scale.setAccessible(true);
		assertArrayEquals(new double[] {0, 2.5, 5, 7.5, 10}, (double[]) scale.get(chart), 0);

		// All zeros give a largest value of zero; drawing into a 320 by 240 bitmap checks the
		// chart still renders.
		chart.setmDataSrc(new double[] {0, 0});
		chart.setmColumnArray(new String[] {"热菜", "凉菜"});
		Bitmap bitmap = DisplayUtils.createViewBitmap(chart, 320, 240, Bitmap.Config.ARGB_8888);
		assertEquals(320, bitmap.getWidth());
	}

	/**
	 * An adapter with only a count; the recycler checks never ask for item views, so those return
	 * null and observers are ignored.
	 */
	private static WheelViewAdapter adapter(int count) {
		return new WheelViewAdapter() {
			public View getEmptyItemView(View convertView, ViewGroup parent) {
				return null;
			}

			public int getItemsCount() {
				return count;
			}

			public View getItemView(int index, View convertView, ViewGroup parent) {
				return null;
			}

			public void registerObserver(DataSetObserver observer) {
			}

			public void unregisterObserver(DataSetObserver observer) {
			}
		};
	}

	@Test
	public void wheelRecyclerKeepsItemsInRangeForReuseAndMovesTheFirstIndex() {
		LinearLayout layout = new LinearLayout(context);
		View[] items = {new View(context), new View(context), new View(context)};
		for (View item : items) {
			layout.addView(item);
		}
		WheelRecycler recycler = new WheelRecycler(new WheelView(context, adapter(6), false));
		// items 5, 6 and 7: 5 and 6 have left the scrolling zone
		assertEquals(7, recycler.recycleItems(layout, 5, index -> index == 7));
		assertEquals(1, layout.getChildCount());
		assertSame(items[0], recycler.getScrapView()); // 5 is an item of the wheel
		assertSame(items[1], recycler.getEmptyView()); // 6 is past the end of a non-cyclic wheel
		// Each cached view is handed out once, so the scrap cache is empty after one call.
		assertNull(recycler.getScrapView());

		// Putting items[0] back in front gives two children, items 5 and 6, for a fresh cyclic
		// recycler.
		layout.addView(items[0], 0);
		WheelRecycler cyclic = new WheelRecycler(new WheelView(context, adapter(6), true));
		// The filter drops only item 5, so the first index moves to 6 and that one view goes to
		// the scrap cache.
		assertEquals(6, cyclic.recycleItems(layout, 5, index -> index != 5));
		assertSame(items[0], cyclic.getScrapView());
		assertNull(cyclic.getEmptyView());
	}

	@Test
	public void flingScrollerHandsOnTheWholeDistanceInOneScroll() {
		List<String> events = new ArrayList<String>();
		// A one-element array lets the anonymous listener add to a total the test reads.
		int[] moved = new int[1];
		FlingScroller scroller = new FlingScroller(context, new FlingScroller.ScrollListener() {
			public void onScrollStart() {
				events.add("start");
			}

			public void onScrollBy(int distance) {
				moved[0] += distance;
			}

			public void onScrollStop() {
				events.add("stop");
			}

			public void onScrollEnd() {
				events.add("end");
			}
		});
		scroller.startScroll(100, 400);
		// each step of the scroll posts the next at once, so the clock moves a frame a step
		for (int i = 0; i < 200 && !events.contains("stop"); i++) {
			// 200 steps of 16 ms cap the loop at 3.2 s of clock time, so a scroll that never stops
			// ends in a failed assertion, not a hang.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The scroll of 100 reaches onScrollBy with the opposite sign, summed over all steps.
		assertEquals(-100, moved[0]);
		// start comes once, and end is reported before stop.
		assertEquals("[start, end, stop]", events.toString());
	}

	/** A tab host, as another app's screen would extend BottomTab. */
	public static class Tabs extends BottomTab {
		/**
		 * The host declares no tabs and uses the loading layout, so it only has to start as a
		 * screen.
		 */
		protected int getTabCount() {
			return 0;
		}

		protected Class<? extends Activity>[] getTabClasses() {
			return null;
		}

		protected int getLayoutId() {
			return R.layout.loading;
		}
	}

	@Test
	public void aMessageExceptionIsToastedWithItsTextEvenWithErrorLoggingOff() {
		// Tabs is started first so a screen of the app is up while the exception is logged.
		ActivityController<Tabs> tabs = Robolectric.buildActivity(Tabs.class).setup();
		// errorEnabled is static, so finally restores it to keep other tests logging errors.
		AppLog.errorEnabled = false;
		try {
			AppLog.logException("test", new MessageException("账号已停用"));
		} finally {
			AppLog.errorEnabled = true;
		}
		// The toast text is checked only after the main looper has run what was posted to it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("账号已停用", ShadowToast.getTextOfLatestToast());
		// Takes the screen through its remaining lifecycle steps so it does not outlive this test.
		tabs.pause().stop().destroy();
	}

	@Test
	public void busyForASecondAndThenItsThreadEnds() throws Exception {
		// Threads alive before markBusy are noted, so the new thread named doTask is told apart
		// from any earlier one.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		BusyFlag flag = new BusyFlag();
		flag.markBusy();
		Thread thread = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().equals("doTask") && !before.contains(t)).findFirst().get();
		assertTrue(flag.isBusy());
		// One second on the main looper ends the busy period; the worker thread then gets up to 5
		// s to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertFalse(flag.isBusy());
	}

	@Test
	public void finishAllExceptKeepsOnlyThatScreen() {
		// setup runs each screen through create, start and resume, so both are live before
		// finishAllExcept.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		ActivityStack.getInstance().finishAllExcept(MoreActivity.class);
		assertTrue(change.isFinishing());
		assertFalse(more.isFinishing());
	}
}
