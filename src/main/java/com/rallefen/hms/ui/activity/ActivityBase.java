/*
 * Common base for the app's activities: each is pushed onto the shared ActivityStack when created
 * and removed when destroyed. It also builds javascript: addresses, turns a ResponseModel into a
 * toast, shows and hides a LoadingDialog, sends an analytics event and starts another activity by
 * class.
 */
package com.rallefen.hms.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rallefen.framework.app.PdwActivityBase;
import com.rallefen.hms.R;

import unnamed.ActivityStack;
import unnamed.AppLog;
import unnamed.LoadingDialog;
import unnamed.ResponseModel;

/**
 * 不要直接集成PdwActivityBase， 统一继承该父类
 */
public class ActivityBase extends PdwActivityBase {
	private static final String TAG = "ActivityBase";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.logDebug(TAG, "ActivityBase onCreate ...");
		// The remove in onDestroy pairs with this push, so an activity stays on the stack from
		// creation until it is destroyed.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	/**
	 * 页面 js 方法的 javascript: 地址。地址执行前会做 %XX 解码，数据里的 % 先写成 %25
	 */
	protected String jsCall(int methodResId, String data) {
		// getString formats the resource with data as its argument; for data "50%" the address
		// carries "50%25", which decodes back to "50%" before the page's script runs. data must
		// not be null, since replace is called on it.
		return getString(methodResId, data.replace("%", "%25"));
	}

	protected void showErrorMsg(ResponseModel mResponseModel) {
		showErrorToast(mResponseModel, getResources().getString(
				R.string.network_is_not_available), false);
	}

	protected void showErrorMsg(ResponseModel mResponseModel,
			boolean isShowNullTxt) {
		showErrorToast(mResponseModel, getResources().getString(
				R.string.network_is_not_available), isShowNullTxt);
	}

	protected void showErrorMsg(ResponseModel mResponseModel,
			String defaultString) {
		showErrorToast(mResponseModel, defaultString, false);
	}

	private void showErrorToast(ResponseModel mResponseModel,
			String defaultString, boolean isShowNullTxt) {
		// A null model shows nothing. Then a code of "100" or a message reading "100" shows
		// defaultString, any other message is shown as its text, and with no message the
		// no-return-data text appears only when isShowNullTxt is set. E.g. code "0" with message
		// "Timeout" toasts "Timeout".
		if (mResponseModel == null) {
			return;
		}
		if ("100".equals(mResponseModel.code)) {
			toast(defaultString);
		} else if (mResponseModel.message != null) {
			if ("100".equals(mResponseModel.message.toString())) {
				toast(defaultString);
			} else {
				toast(mResponseModel.message.toString());
			}
		} else {
			if (isShowNullTxt) {
				toast(getResources().getString(R.string.no_return_data));
			}
		}
	}

	/**
	 * 添加Google分析
	 * 
	 * @param resid
	 */
	protected void addAnalyGoogle(int resid) {
		String lable = getResources().getString(resid);
		mAnalyticsGoogle.trackEvent(this, lable, lable, 1);
	}

	public void close() {
		AppLog.logDebug(TAG, "close...");
	}

	/**
	 * 展示loadingUpView view 是指阻止用户进行操作
	 * 
	 * @param dialog
	 * @return
	 */
	protected boolean showLoadingUpView(LoadingDialog dialog) {
		boolean flag = false;
		if (dialog != null) {
			dialog.show();
			flag = true;
		}
		return flag;
	}

	/**
	 * 取消展示loadingUpView
	 */
	protected boolean dismissLoadingUpView(LoadingDialog dialog) {
		boolean flag = false;
		if (dialog != null) {
			dialog.dismiss();
			flag = true;
		}
		return flag;
	}

	/**
	 * 跳转
	 * 
	 * @param cls
	 */
	protected void jumpTo(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

}
