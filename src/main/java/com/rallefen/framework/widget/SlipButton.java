/*
 * Draws an on/off switch as a rounded track with a white knob at its left or right end, flips its
 * state on each click and reports the new state to one listener.
 */
package com.rallefen.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a tap flips it, redraws it and tells the listener.
 */
public class SlipButton extends View {

	private boolean checked;
	private OnChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public interface OnChangedListener {
		void onChanged(boolean checkState);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/**
	 * Only changes and redraws; the listener is not called, so state set from code fires no
	 * change.
	 */
	public void setCheck(boolean check) {
		checked = check;
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener l) {
		listener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed and only the finger lifting flips the switch, wherever that lift
		// happens.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		setCheck(!checked);
		if (listener != null) {
			listener.onChanged(checked);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(checked ? 0xff01918e : Color.LTGRAY);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		// r is half the height, so the track ends are semicircles; a 40 px high view gets a 17 px
		// knob centred 20 px from one end.
		canvas.drawCircle(checked ? w - r : r, r, r - 3, paint);
	}
}
