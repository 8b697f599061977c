/*
 * Raises a flag that clears itself about one second after each markBusy, using a new background
 * looper thread per call to run the reset.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BusyFlag {

    /**
     * Volatile because the reset thread writes it while other threads read it.
     */
    private volatile boolean busy = false;

    public void markBusy() {
        busy = true;
        HandlerThread thread = new HandlerThread("doTask");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        handler.postDelayed(resetTask, 1000);
    }

    public boolean isBusy() {
        return busy;
    }


    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            busy = false;
            // run executes on the HandlerThread created in markBusy, so quitting this looper ends
            // that thread.
            Looper.myLooper().quit();
        }
    };
}
