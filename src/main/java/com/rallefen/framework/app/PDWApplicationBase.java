/*
 * Keeps the running Application and its context in static fields set in onCreate, so code without
 * a Context can reach them, and reads the sign, device and client header values from AppConfig.
 */
package com.rallefen.framework.app;

import android.app.Application;
import android.content.Context;

import unnamed.AppConfig;

/**
 * The app's Application: holds the application context, and the request headers from the config.
 */
public class PDWApplicationBase extends Application {

	public static Context appContext;
	private static PDWApplicationBase instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both statics stay null until onCreate has run.
		instance = this;
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static PDWApplicationBase getInstance() {
		return instance;
	}

	public String getAppSign() {
		return AppConfig.getConfigValue("app_sign");
	}

	public String getAppVersion() {
		try {
			return AppConfig.getVersionName();
		} catch (Exception e) {
			// A failed package lookup, or any other exception, gives an empty version instead of
			// an error.
			return "";
		}
	}

	public String getDeviceType() {
		return AppConfig.getConfigValue("device_type");
	}

	public String getClientType() {
		return AppConfig.getConfigValue("client_type");
	}
}
