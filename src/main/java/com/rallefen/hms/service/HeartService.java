/*
 * Keeps a heartbeat to the server going on a background thread while a client is bound. onBind
 * starts the thread and posts message 1, which connects ZmqClient and moves on to message 2;
 * message 2 sends a heartbeat and, when the reply code is "1", re-posts itself after 10 seconds,
 * otherwise it disconnects and re-posts message 1 after 5 seconds. onUnbind removes both messages,
 * ending the cycle, and onDestroy quits the thread's looper.
 */
package com.rallefen.hms.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import unnamed.AppLog;
import unnamed.ResponseModel;
import unnamed.ServerApi;
import unnamed.ZmqClient;

/**
 * 心跳服务
 */
public class HeartService extends Service {
	private String tag = "HeartService";

	private Handler heartHandler;
	private Handler mainHandler;

	private LocalBinder binder = new LocalBinder();

	/**
	 * 创建心跳服务
	 */
	@Override
	public void onCreate() {
		AppLog.logDebug(tag, "创建心跳服务");
		super.onCreate();
	}

	/**
	 * 初始化handler
	 */
	private void initHandlers() {
		// Heartbeat network calls run on this thread's looper, off the main thread; mainHandler is
		// tied to the main looper but handles nothing itself.
		HandlerThread thread = new HandlerThread("HeartService");
		thread.start();
		heartHandler = new HeartHandler(thread.getLooper());
		mainHandler = new MainLooperHandler(Looper.getMainLooper());
	}

	/**
	 * 销毁心跳服务
	 */
	@Override
	public void onDestroy() {
		AppLog.logDebug(tag, "销毁心跳服务");
		// quit drops any messages still queued and ends the background thread.
		heartHandler.getLooper().quit();
		heartHandler = null;
		mainHandler = null;
		binder = null;
		super.onDestroy();
	}

	/**
	 * 解绑心跳服务
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		AppLog.logDebug(tag, "解绑心跳服务");
		heartHandler.removeMessages(1);
		heartHandler.removeMessages(2);
		return super.onUnbind(intent);
	}

	/**
	 * 绑定心跳服务
	 */
	@Override
	public IBinder onBind(Intent intent) {
		AppLog.logDebug(tag, "绑定心跳服务");
		initHandlers();
		heartHandler.sendEmptyMessage(1);
		return binder;
	}

	public class LocalBinder extends Binder {
		public HeartService getService() {
			return HeartService.this;
		}
	}

	/**
	 * 主线程反馈处理
	 */
	class MainLooperHandler extends Handler {
		public MainLooperHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * 请求心跳
	 */
	class HeartHandler extends Handler {
		public HeartHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ZmqClient.connect();
				sendEmptyMessage(2);
				break;
			case 2:
				ResponseModel mResponseModel = ServerApi.sendHeartbeat();
				if ("1".equals(mResponseModel.code)) {
					sendEmptyMessageDelayed(2, 10000L);
				} else {
					ZmqClient.disconnect();
					sendEmptyMessageDelayed(1, 5000L);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
