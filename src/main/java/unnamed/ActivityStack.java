/*
 * Keeps one process-wide stack of activities that callers push and remove, and can finish every
 * tracked activity except those of one class.
 */
package unnamed;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

	private static ActivityStack instance = null;
	private static String TAG = "PDWActivityManager";
	/**
	 *  activities
	 */
	private Stack<Activity> activityStack = null;

	private ActivityStack() {
		 activityStack = new Stack<Activity>();
	}

	/**
	 * 获取程序的activity管理类实例
	 * 
	 * @return
	 */
	public static ActivityStack getInstance() {
		// The instance is created on the first call and shared after that.
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 将acivity压入栈.
	 * 
	 * @param activity
	 */
	public void push(Activity activity) {
		 activityStack.add(activity);
	}

	/**
	 * 将activity移出栈.
	 * 
	 * @param activity
	 */
	public void remove(Activity activity) {
		 activityStack.remove(activity);
	}

	/**
	 * 结束除了clazz之外的所有的Activity
	 * 
	 * @param clazz
	 */
	public void finishAllExcept(Class<?> clazz) {
		// Matching is by exact class, so subclasses are finished. If several activities match,
		// only the last one is kept; the others are dropped from the stack without being finished.
		Activity kept = null;
		Iterator<Activity> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (!activity.getClass().equals(clazz)) {
				activity.finish();
			} else {
				kept = activity;
			}
		}
		activityStack.clear();
		if (kept != null) {
			activityStack.push(kept);
		}
	}
}
