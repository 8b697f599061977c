/*
 * Shows business statistics in a WebView that loads a bundled HTML report page. The page calls
 * JSInterface.getDate with a start and end date; if both are non-empty and the network is up, a
 * LoginAction fetch runs ReportApi.fetchBusinessStats and its callbacks post result messages to
 * mHandler. On success the response text goes to the page's display method through jsCall; on
 * failure that method is called with empty data and an error toast follows. The loading dialog is
 * shown before the fetch and dismissed in both outcomes.
 */
package com.rallefen.hms.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.hms.R;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AppLog;
import unnamed.LoadingDialog;
import unnamed.LoginAction;
import unnamed.NetworkUtils;
import unnamed.ReportApi;
import unnamed.ResponseModel;
import unnamed.StringUtils;

/**
 * 营业统计页
 */
public class BusinessStatisticsReportActivity extends ActivityBase implements
		View.OnClickListener {
	private static final String TAG = "BusinessStatisticsReportActivity";

	/**
	 * Message ids 1, 2 and 3, each derived from the one before, so they stay distinct.
	 */
	private static final int GET_BUSINESS_STATISTICS_SUCCESS = 0x0001;
	private static final int GET_BUSINESS_STATISTICS_FAIL = GET_BUSINESS_STATISTICS_SUCCESS + 1;
	private static final int SHOW_LOADINGUPVIEW = GET_BUSINESS_STATISTICS_FAIL + 1;

	/** Layout类 */
	private WebView mWebView;
	private TextView mTvTitle;
	private TextView mTvTitleLeft;
	private LinearLayout mLlTitleLeft;

	private LoadingDialog mLoadingUpView;
	/**
	 * Built while the activity is constructed on the main thread, so this handler runs there, and
	 * the callbacks' sendMessage calls move the UI work onto that thread whatever thread they run
	 * on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseModel mResponseModel;
			switch (msg.what) {
			case SHOW_LOADINGUPVIEW:
				showLoadingUpView(mLoadingUpView);
				break;
			case GET_BUSINESS_STATISTICS_SUCCESS:
				dismissLoadingUpView(mLoadingUpView);
				mResponseModel = (ResponseModel) msg.obj;
				if (mResponseModel != null && mResponseModel.message != null) {
					// 调用js显示营业统计数据
					String model = (String) mResponseModel.message;
					mWebView.loadUrl(jsCall(
							R.string.js_display_callback_Value_method, model));
				}
				break;
			case GET_BUSINESS_STATISTICS_FAIL:
				dismissLoadingUpView(mLoadingUpView);
				mResponseModel = (ResponseModel) msg.obj;
				// The page's display method is still called, here with empty data, before the
				// error toast is shown.
				mWebView.loadUrl(getString(R.string.js_display_callback_Value_method, ""));
				showErrorMsg(mResponseModel);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.logDebug(TAG, "onCreate");
		setContentView(R.layout.activity_webview);
		initVariables();
		initViews();
		setListener();
		loadWebView();
	}

	/**
	 * 载入WebView
	 */
	private void loadWebView() {
		JSInterface jsi = new JSInterface();
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The bridge is registered before loadUrl, so the page's script finds it under the name
		// JSInterface once it runs.
		mWebView.addJavascriptInterface(jsi, "JSInterface");
		mWebView.loadUrl("file:///android_asset/Report/BusinessStatisticsReport.html");
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setLongClickable(false);
	}

	private void initVariables() {
		mLoadingUpView = new LoadingDialog(this, true);
	}

	private void initViews() {
		findviews();
		mTvTitle.setText(R.string.business_statistics);
		mLlTitleLeft.setVisibility(View.VISIBLE);
	}

	private void findviews() {
		mWebView = (WebView) findViewById(R.id.webview_table_status);
		mTvTitleLeft = (TextView) findViewById(R.id.tv_title_with_back_left);
		mLlTitleLeft = (LinearLayout) findViewById(R.id.title_with_back_title_btn_left);
		mTvTitle = (TextView) findViewById(R.id.title_with_back_title_btn_mid);
	}

	private void setListener() {
		mLlTitleLeft.setOnClickListener(this);
	}

	/**
	 * 实现OnClickListener的方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_with_back_title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取营业统计数据
	 */
	private void getBusinessStatisticsData(final String startDate,
			final String endDate) {
		// With no network the user gets a toast and no request is made, so the loading dialog
		// never appears.
		if (!NetworkUtils.isNetworkAvailable()) {
			toast(getString(R.string.network_is_not_available));
		} else {
			// Posted before the fetch starts, so it sits in the handler queue ahead of either
			// result message and the dismiss each one performs.
			mHandler.sendEmptyMessage(SHOW_LOADINGUPVIEW);
			new LoginAction().fetchData(this, new ApiCallback() {
				@Override
				public ApiResponse request() {
					return loadStatistics();
				}

				@Override
				public void onSuccess(ResponseModel mResponseModel) {
					Message msgs = mHandler.obtainMessage(GET_BUSINESS_STATISTICS_SUCCESS);
					msgs.obj = mResponseModel;
					mHandler.sendMessage(msgs);
				}

				@Override
				public void onFailure(ResponseModel mResponseModel) {
					Message msgs = mHandler.obtainMessage(GET_BUSINESS_STATISTICS_FAIL);
					msgs.obj = mResponseModel;
					mHandler.sendMessage(msgs);
				}

				public ResponseModel loadStatistics() {
					return ReportApi.fetchBusinessStats(startDate, endDate);
				}
			});
		}
	}

	/**
	 * java可以用getDate 接受js传递过来的参数
	 */
	public final class JSInterface {
		/**
		 * Methods marked JavascriptInterface are called by the WebView on a thread other than the
		 * main thread. An empty start or end date ends the call silently, with no request and no
		 * message.
		 */
		@JavascriptInterface
		public void getDate(String startDate, String endDate) {
			AppLog.logDebug(TAG, "beginDate:" + startDate + "----endDate:"
					+ endDate);
			if (StringUtils.isEmpty(startDate) || StringUtils.isEmpty(endDate)) {
				return;
			}
			getBusinessStatisticsData(startDate, endDate);
		}
	}
}
