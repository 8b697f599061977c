/*
 * Base activity group that ties a connection helper and a tracker to the pause and resume
 * lifecycle and forwards broadcasts to the onBroadcast hook. onCreate builds a filter for the
 * custom action and connectivity changes, lets subclasses add more through registerFilters, then
 * registers, and onDestroy unregisters.
 */
package com.rallefen.framework.app;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectionHelper;
import unnamed.ServiceController;

public abstract class PdwActivityGroupBase extends ActivityGroup {

	private ServiceController visibilityTracker;
	protected ConnectionHelper connectionHelper;
	private static final Object lock = new Object();
	private static final List<String> stringCache = new ArrayList<String>();
	private Context context;

	protected final IntentFilter intentFilter = new IntentFilter();
	protected BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action;
			String data;
			// For the custom action the real action name and the data travel as extras. For
			// connectivity or subclass actions, the intent's own action is passed on, with data
			// read as a String extra.
			if (intent.getAction().equals("TestCustomBroadCast")) {
				action = intent.getStringExtra("action");
				data = intent.getStringExtra("data");
			} else {
				action = intent.getAction();
				data = intent.getStringExtra("data");
			}

			onBroadcast(action, data);
		}
	};

	public PdwActivityGroupBase() {
		visibilityTracker = new ServiceController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		  connectionHelper = ConnectionHelper.getInstance(this);

		intentFilter.addAction("TestCustomBroadCast");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Subclasses must add their actions in this hook, since the filter is registered right
		// after it.
		registerFilters(intentFilter);
		registerReceiver(receiver, intentFilter);
	}

	protected void registerFilters(IntentFilter filter) {

	}

	protected void onBroadcast(String action, String data) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the start calls in onResume, and both get this activity as the context.
		connectionHelper.onPause(context);
		visibilityTracker.stop(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		connectionHelper.onResume(context);
		visibilityTracker.start(context);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
