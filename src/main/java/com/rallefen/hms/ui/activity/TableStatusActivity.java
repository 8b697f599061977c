/*
 * Shows a table-status report by loading a bundled HTML page in a WebView and passing it the
 * status text fetched from ReportApi. The request starts on create and again from the right-hand
 * refresh button, after a network check. Both callbacks post a Message to mHandler, which
 * dismisses the loading dialog and reloads the page. Success passes the response message to the
 * page. Failure, or no network, loads the page with an empty string, and failure also shows an
 * error.
 */
package com.rallefen.hms.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.framework.app.PdwActivityBase;
import com.rallefen.hms.R;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AppLog;
import unnamed.LoadingDialog;
import unnamed.LoginAction;
import unnamed.NetworkUtils;
import unnamed.ReportApi;
import unnamed.ResponseModel;

public class TableStatusActivity extends ActivityBase implements
		View.OnClickListener {

	private static final String TAG = "TableStatusActivity";

	private TextView mTvTitle;
	private TextView mTvTitleLeft;
	private TextView mTvTitleRight;
	private LinearLayout mLlTitleLeft;
	private LinearLayout mLlTitleRight;
	private WebView mWebView;
	private LoadingDialog mLoadingUpView;

	private static final int GET_TABLE_STATUS_SUCCESS = 1;
	private static final int GET_TABLE_STATUS_FAIL = 2;

	/**
	 * Created with the no-argument constructor during activity construction, so messages are
	 * handled on the looper of the thread that built the activity, where the WebView and dialog
	 * are touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseModel response = (ResponseModel) msg.obj;
			dismissLoadingUpView(mLoadingUpView);
			switch (msg.what) {

			case GET_TABLE_STATUS_SUCCESS:
				// A success response with a null message dismisses the dialog but leaves the
				// WebView unchanged.
				if (response != null && response.message != null) {
					AppLog.logDebug(TAG, "===>" + response.message);
					loadWebView((String)response.message);
				}
				break;

			case GET_TABLE_STATUS_FAIL:
				// Loading with an empty string clears the page of any earlier report before the
				// error is shown.
				loadWebView("");
				showErrorMsg(response);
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
		getTableStatusData();
	}

	@SuppressWarnings("deprecation")
	private void loadWebView(final String statusData) {
        WebSettings webSettings = mWebView.getSettings();  
        webSettings.setSupportZoom(false);  
        webSettings.setJavaScriptEnabled(true);  
        webSettings.setDomStorageEnabled(true);
        // Uses cached copies when present, which suits the fixed asset page.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
  		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.loadUrl("file:///android_asset/Report/TableStatusReport.html");
        mWebView.setWebChromeClient(new WebChromeClient());
 		mWebView.setWebViewClient(new WebViewClient() {
 			@Override
 			public void onPageFinished(WebView view, String url) {// 页面下载完毕时调用
 				AppLog.logDebug(TAG, "url:" + url);
 				// Running the script only after the page finishes loading makes sure the page's
 				// display method exists when the URL is evaluated.
 				mWebView.loadUrl(jsCall(R.string.js_display_table_status_method, statusData));
 			}
 		});
		// 去掉webView中的滚动条
  		mWebView.setVerticalScrollBarEnabled(false);
  		mWebView.setLongClickable(false);
	}

	private void initVariables() {
		mLoadingUpView = new LoadingDialog(this);
	}

	private void initViews() {
		findviews();
		mTvTitleRight.setBackgroundResource(R.drawable.tongyong_daohanganniu);
		mTvTitleRight.setText(R.string.refreash);
		mTvTitle.setText(R.string.table_status);
		mLlTitleRight.setVisibility(View.VISIBLE);
		mLlTitleLeft.setVisibility(View.VISIBLE);
	}

	private void findviews() {

		mWebView = (WebView) findViewById(R.id.webview_table_status);
		mTvTitleRight = (TextView) findViewById(R.id.tv_title_with_right);
		mLlTitleRight = (LinearLayout) findViewById(R.id.title_with_back_title_btn_right);
		mTvTitleLeft = (TextView) findViewById(R.id.tv_title_with_back_left);
		mLlTitleLeft = (LinearLayout) findViewById(R.id.title_with_back_title_btn_left);
		mTvTitle = (TextView) findViewById(R.id.title_with_back_title_btn_mid);

	}

	private void setListener() {
		mLlTitleLeft.setOnClickListener(this);
		mLlTitleRight.setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		final int viewId = view.getId();
		// Uses the view id as the action key, so the back button and the refresh button are
		// tracked separately.
		doActionAgain(String.valueOf(viewId), new PdwActivityBase.ActionCallback() {
			@Override
			public void doAction() {
				switch (viewId) {
				case R.id.title_with_back_title_btn_left:
					finish();
					break;

				case R.id.title_with_back_title_btn_right:
					// Refresh repeats the whole fetch, including the network check and the loading
					// dialog.
					getTableStatusData();
					break;

				}
			}
		});
	}
	
	private void getTableStatusData() {
		// With no network, no request is made. The page is still loaded empty so the WebView is
		// not left blank.
		if (!NetworkUtils.isNetworkAvailable()) {
			toast(getString(R.string.network_is_not_available));
			loadWebView("");
		} else {
			showLoadingUpView(mLoadingUpView);
			new LoginAction().fetchData(this, new ApiCallback() {
				
				@Override
				public ApiResponse request() {
					return execute();
				}

				@Override
				public void onSuccess(ResponseModel response) {
					// The response is attached as msg.obj and cast back to ResponseModel in
					// handleMessage.
					Message message = mHandler.obtainMessage(GET_TABLE_STATUS_SUCCESS);
					message.obj = response;
					mHandler.sendMessage(message);
				}

				@Override
				public void onFailure(ResponseModel response) {
					Message message = mHandler.obtainMessage(GET_TABLE_STATUS_FAIL);
					message.obj = response;
					mHandler.sendMessage(message);
				}

				public ResponseModel execute() {
					return ReportApi.fetchTableStatus();
				}
			});
		}
	}
}
