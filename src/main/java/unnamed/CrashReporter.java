/*
 * Appends a timestamp line and, when given, a throwable's stack trace to crash.log in the app's
 * files directory; a failed write is only logged.
 */
package unnamed;

import android.util.Log;

import com.rallefen.framework.app.PDWApplicationBase;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Keeps each unexpected exception, with its time and stack trace, in the app's file crash.log.
 */
public class CrashReporter {

	private static final CrashReporter instance = new CrashReporter();

	public static CrashReporter getInstance() {
		return instance;
	}

	/**
	 * Synchronized on the single instance so reports from several threads are not interleaved in
	 * the file.
	 */
	public synchronized void report(Throwable throwable) {
		File file = new File(PDWApplicationBase.getAppContext().getFilesDir(), "crash.log");
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(file, true));
			writer.println(new Date());
			if (throwable != null) {
				throwable.printStackTrace(writer);
			}
			writer.close();
		} catch (Exception e) {
			Log.w("CrashReporter", e);
		}
	}
}
