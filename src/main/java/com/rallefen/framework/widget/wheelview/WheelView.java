package com.rallefen.framework.widget.wheelview;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.WheelViewAdapter;

/**
 * A wheel of items from an adapter; a cyclic wheel wraps around.
 */
public class WheelView extends LinearLayout {

	private final WheelViewAdapter viewAdapter;
	private final boolean cyclic;

	public WheelView(Context context, WheelViewAdapter adapter, boolean cyclic) {
		super(context);
		this.viewAdapter = adapter;
		this.cyclic = cyclic;
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public boolean isCyclic() {
		return cyclic;
	}
}
