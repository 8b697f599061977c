/*
 * Hosts a tabbed screen in an activity group. A subclass supplies the layout, the tab count and
 * each tab's activity class, and onCreate maps tab indexes to those classes and registers a
 * receiver for the custom broadcast. Key and back events go to the current child activity. The
 * newest instance is kept statically for showToast, and two static fields survive recreation
 * through the saved-instance bundle.
 */
package com.rallefen.framework.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.Serializable;

import unnamed.AppConfig;
import unnamed.AppLog;
import unnamed.StringUtils;

public abstract class BottomTab extends PdwActivityGroupBase {

	public static int selectIndex = 0;// 选中的tab下标
	public static String tempPhoneFilename = "";// 图片；拍照临时文件名称
	private static BottomTab instance;// 主界面单例

	// 子类必须重写，指定tab的数目
	protected abstract int getTabCount();

	// 子类必须重写，指定tab的activity
	protected abstract Class<? extends Activity>[] getTabClasses();

	// 子类必须重写，指定布局文件
	protected abstract int getLayoutId();

	protected Intent intent = new Intent();
	protected final IntentFilter intentFilter2 = new IntentFilter();

	/**
	 * For the custom action the real action name comes in the "action" extra, while other actions
	 * pass their own name. Either way the data extra is read as a Serializable, unlike the base
	 * class receiver, which reads it as a String.
	 */
	protected BroadcastReceiver receiver2 = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action;
			Serializable data;
			if (intent.getAction().equals("TestCustomBroadCast")) {
				action = intent.getStringExtra("action");
				data = intent.getSerializableExtra("data");
			} else {
				action = intent.getAction();
				data = intent.getSerializableExtra("data");
			}
			dispatchBroadcast(action, data);
		}
	};

	private Context context;
	private SparseArray<Class<? extends Activity>> activityClasses = new SparseArray<Class<? extends Activity>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		instance = this;
		this.context = this;
		 AppLog.logDebug("BottomTab", "mContext1:"+this.context+"  mContext2："+getBaseContext());
		setContentView(getLayoutId());
		initTabs();
		intentFilter2.addAction("TestCustomBroadCast");
		// The base class has already registered its own receiver for this same action, so each
		// custom broadcast reaches both onBroadcast and dispatchBroadcast.
		registerReceiver(receiver2, intentFilter2);

	}

	protected void dispatchBroadcast(String action, Object obj) {

	}

	protected void initTabs() {
		int count = getTabCount();
		for (int i = 0; i < count; i++) {
			// getTabClasses must return at least getTabCount entries, otherwise this index throws.
			activityClasses.put(i, getTabClasses()[i]);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return getCurrentActivity().onKeyDown(keyCode, event);

	}

	@Override
	public void onBackPressed() {
		getCurrentActivity().onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (receiver2 != null) {
			unregisterReceiver(receiver2);
			// Nulled so a repeated onDestroy does not try to unregister twice.
			receiver2 = null;
		}
		// Only clear the shared instance if it is still this one, so a newer screen created before
		// this one is destroyed stays reachable by showToast.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public static void showToast(final String message) {
		if (instance != null && AppConfig.isActive(instance)) {
			instance.runOnUiThread(new Runnable() {
				public void run() {
					// Empty messages and the literal "error" are dropped without a toast.
					if (!StringUtils.isEmpty(message)&& !"error".equals(message))
						Toast.makeText(instance,message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		AppLog.logInfo("BottomTab", "onSaveInstanceState   ");
		super.onSaveInstanceState(outState);
		outState.putInt("SELECT_INDEX", selectIndex);
		outState.putString("TEMP_PHONE_FILENAME", tempPhoneFilename);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		AppLog.logInfo("BottomTab", "onRestoreInstanceState   ");
		super.onRestoreInstanceState(savedInstanceState);
		// A missing key gives 0 for the index and null for the file name.
		selectIndex = savedInstanceState.getInt("SELECT_INDEX");
		tempPhoneFilename = savedInstanceState.getString("TEMP_PHONE_FILENAME");
	}
}
