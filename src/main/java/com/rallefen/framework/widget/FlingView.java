package com.rallefen.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that other screens fling; its listener type is what they implement.
 */
public class FlingView extends View {

	public interface OnFlingListener {
	}

	public FlingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
