/*
 * Turns vertical drags, flings and programmatic scrolls into integer deltas for a ScrollListener.
 * Drags are reported directly from onTouchEvent. Flings and startScroll drive a Scroller, and the
 * handler polls its offset once per message, re-posting itself until the scroller finishes. The
 * scrolling flag sends onScrollStart once per gesture and allows onScrollStop only after a start.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FlingScroller {

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Returning true only marks move events as consumed; drag deltas come from onTouchEvent
        // itself.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            // The scroller starts at 0 with negated velocity and no Y limits. The handler reports
            // lastScrollY minus currY, so a downward fling drives currY negative and yields
            // positive deltas, the same sign as a downward drag.
            scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            restartMessage(MSG_SCROLL);
            return true;
        }
    };

    /**
     * MSG_SCROLL repeats until the scroller finishes, then calls onScrollEnd, which posts
     * MSG_STOP. The MSG_STOP pass ends with onScrollStop.
     */
    private final int MSG_SCROLL = 0;
    private final int MSG_STOP = 1;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    private float lastTouchY;
    /**
     * Scroller Y already reported; reset to 0 whenever a new scroll starts from 0.
     */
    private int lastScrollY;
    private boolean scrolling;

    private Context context;
    private ScrollListener listener;

    public FlingScroller(Context context, ScrollListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.listener = listener;
        this.context = context;
    }

    /**
     * The running scroller is stopped and replaced, because Scroller takes its interpolator only
     * through its constructor.
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A time of 0 becomes 400 ms. The scroller runs from 0 to distance and the handler negates
        // each step, so a distance of 100 adds up to -100 in onScrollBy.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        restartMessage(MSG_SCROLL);
        onScrollStart();
    }

    public void stop() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Touching down halts any running fling or scroll and drops its pending messages,
                // so no more deltas arrive under the finger.
                scroller.forceFinished(true);
                removePendingMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // The cast truncates, and lastTouchY only moves on a nonzero step. Two moves of
                // 0.6 px therefore report 0, then 1.
                int distance = (int)(event.getY() - lastTouchY);
                if (distance != 0) {
                    onScrollStart();
                    listener.onScrollBy(distance);
                    lastTouchY = event.getY();
                }
                break;
        }

        // A fling consumed by the detector ends itself through MSG_SCROLL. Only an unconsumed
        // ACTION_UP ends the scroll here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onScrollEnd();
        }
        return true;
    }

    private void restartMessage(int message) {
        removePendingMessages();
        handler.sendEmptyMessage(message);
    }

    private void removePendingMessages() {
        handler.removeMessages(MSG_SCROLL);
        handler.removeMessages(MSG_STOP);
    }

    /**
     * If listener.onScrollEnd starts a new scroll, the MSG_SCROLL it posts is replaced here by
     * MSG_STOP. That animation then ends with onScrollStop, not another onScrollEnd.
     */
    private void onScrollEnd() {
        listener.onScrollEnd();
        restartMessage(MSG_STOP);
    }

    private void onScrollStart() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    void onScrollStop() {
        if (scrolling) {
            listener.onScrollStop();
            scrolling = false;
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so
     * polling and all listener calls run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                listener.onScrollBy(delta);
            }
            // Both values are ints, so this finishes the scroller as soon as currY equals finalY,
            // even before its duration has elapsed.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                handler.sendEmptyMessage(msg.what);
            }
            else if (msg.what == MSG_SCROLL) {
                onScrollEnd();
            }
            else {
                onScrollStop();
            }
        }
    };

    public interface ScrollListener {

        void onScrollStart();

        void onScrollBy(int distance);

        void onScrollStop();

        void onScrollEnd();
    }
}
