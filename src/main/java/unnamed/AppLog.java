/*
 * Static logging front end whose output depends on two flags read once when the class loads:
 * debugEnabled gates debug, info and warning output, and errorEnabled gates error output and crash
 * reporting. Toasts through BottomTab do not depend on either flag. logException sorts a throwable
 * into message, network-unavailable, network and other cases, and only the last case, with errors
 * enabled, reaches the crash reporter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.rallefen.framework.app.BottomTab;
import com.rallefen.framework.app.PDWApplicationBase;

import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public class AppLog {
	public static boolean debugEnabled = true;
	public static boolean errorEnabled = true;
	
	static{
		// The application instance must exist before this class is first used; the initial true
		// values of both flags are replaced here.
		SharedPreferences pref = PDWApplicationBase.getInstance().getSharedPreferences("com.rallefen.system.config", Context.MODE_PRIVATE);
		// 设置里的调试开关或配置项打开时输出调试日志
		boolean prefEnabled = pref.getBoolean("system_config_debug_log_enable", false);
		boolean configEnabled = AppConfig.getBoolean("debug_log_enable");
		// Debug output is on if either source enables it, while error output follows the config
		// setting alone.
		debugEnabled = prefEnabled || configEnabled;
		errorEnabled = AppConfig.getBoolean("error_log_enable");
	}
	
	/*
	 * log at level debug
	 */
	public static void logDebug(String tag, String message) {
		if (debugEnabled) {
			Log.d(tag, message);
		}
	}

	public static void logInfo(String tag, String message) {
		if (debugEnabled) {
			Log.i(tag, message);
		}
	}

	public static void logWarning(String tag, String message) {
		if (debugEnabled) {
			Log.w(tag, message);
		}
	}

	public static void logThrowableWarning(String tag, Throwable throwable) {
		if (debugEnabled) {
			Log.w(tag, throwable);
		}
	}

	public static void logErrorAndToast(String tag, String message) {
		if (errorEnabled) {
			Log.e(tag, message);
		}
		// The toast appears even when error logging is off.
		BottomTab.showToast(message);
	}

	public static void logError(String tag, String message, boolean toast) {
		if (errorEnabled) {
			Log.e(tag, message);
		}
		if (toast) {
			BottomTab.showToast(message);
		}
	}

	public static void logException(String tag, Throwable exception){
		
		String message = "";
		if (errorEnabled) {
			if(exception instanceof MessageException){
				message = exception.getMessage();
				Log.e(tag, message);
			}else if(exception instanceof NetworkUnavailableException){
				message = exception.getMessage();
				Log.w(tag, message);
			}else if(isNetworkException(exception)){
				// Network failures are logged at debug level only, without a stack trace.
				if(null != exception && null != exception.getMessage()){
					Log.d(tag, exception.getMessage());
				}
			}else{
				// Anything not classified above is sent to the crash reporter and logged with its
				// stack trace.
				CrashReporter.getInstance().report(exception);
				Log.e(tag, "", exception);
			}
		}
		
		// Message exceptions are toasted regardless of errorEnabled, so the user sees them even
		// with logging off.
		if(exception instanceof MessageException){
			BottomTab.showToast(exception.getMessage());
		}
			
	}
	
	/**
	 * Returns false for null; subclasses of the listed types also match through instanceof.
	 */
	private static boolean isNetworkException(Throwable throwable){
		return null != throwable &&
				(
						throwable instanceof BindException ||
						throwable instanceof ConnectException ||
						throwable instanceof HttpRetryException ||
						throwable instanceof MalformedURLException ||
						throwable instanceof NoRouteToHostException ||
						throwable instanceof PortUnreachableException ||
						throwable instanceof ProtocolException ||
						throwable instanceof SocketException ||
						throwable instanceof SocketTimeoutException ||
						throwable instanceof UnknownHostException ||
						throwable instanceof UnknownServiceException ||
						throwable instanceof URISyntaxException
				);
	}
}
