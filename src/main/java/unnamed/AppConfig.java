package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.rallefen.framework.app.PDWApplicationBase;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings from assets/config.properties. A system property "hms.<key>" stands in for a
 * value, so a run can point the server URLs at another port of this machine.
 */
public class AppConfig {

	private static Properties config;

	public static String getString(int resId) {
		return PDWApplicationBase.appContext.getString(resId);
	}

	public static synchronized String getConfigValue(String key) {
		if (config == null) {
			config = new Properties();
			try {
				InputStream in = PDWApplicationBase.appContext.getAssets().open("config.properties");
				config.load(in);
				in.close();
			} catch (Exception e) {
				Log.w("AppConfig", e);
			}
		}
		return System.getProperty("hms." + key, config.getProperty(key));
	}

	public static boolean getBoolean(String key) {
		return Boolean.parseBoolean(getConfigValue(key));
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(PDWApplicationBase.appContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * True while one of the app's screens is shown.
	 */
	public static boolean isActive(Context context) {
		return ServiceManager.getInstance().isActive();
	}

	public static String getVersionName() throws PackageManager.NameNotFoundException {
		Context c = PDWApplicationBase.appContext;
		return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
	}
}
