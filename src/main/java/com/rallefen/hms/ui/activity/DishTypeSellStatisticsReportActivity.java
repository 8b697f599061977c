/*
 * Shows a sales-by-dish-type statistics report in a WebView that loads a bundled HTML asset with
 * JavaScript enabled and JSInterface exposed. The page reports its chosen date range through
 * JSInterface.getDate. With two non-empty dates and a network available, the activity posts
 * SHOW_LOADINGUPVIEW to mHandler and starts LoginAction.fetchData with a callback whose request
 * method calls ReportApi.fetchCategorySalesStats. The success and failure callbacks send the
 * ResponseModel to mHandler, which dismisses the dialog. On success it calls the page's display
 * method with the result text through jsCall. On failure it calls that method with an empty value
 * and shows the error message.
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

public class DishTypeSellStatisticsReportActivity extends ActivityBase implements View.OnClickListener{

    private static final String TAG = "DishTypeSellStatisticsReportActivity";
    
    private static final int GET_DISHTYPE_SELL_STATISTICS_SUCCESS = 1;
    private static final int GET_DISHTYPE_SELL_STATISTICS_FAIL = 2;
    /**
     * Lets code running on the WebView bridge thread ask for the dialog; mHandler then shows it on
     * its own thread.
     */
    private static final int SHOW_LOADINGUPVIEW = 3;

    private TextView mTvTitle;
    private LinearLayout mLlTitleLeft;
    private TextView mTvTitleLeft;
    private WebView mWebView;
    
    private LoadingDialog mLoadingUpView;
    
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case (GET_DISHTYPE_SELL_STATISTICS_SUCCESS): {
                    dismissLoadingUpView(mLoadingUpView);

                    ResponseModel response = (ResponseModel) msg.obj;
                    
                    // If the response or its message is null, the dialog is closed but nothing is
                    // pushed into the page. A non-null message is cast to String, so it must hold
                    // a String.
                    if (response != null && response.message != null) {
                        mWebView.loadUrl(jsCall(R.string.js_display_callback_Value_method,
                                (String) response.message));
                    }
                    break;
                }
                case (GET_DISHTYPE_SELL_STATISTICS_FAIL): {
                    dismissLoadingUpView(mLoadingUpView);

                    ResponseModel responseModel = (ResponseModel) msg.obj;
                    // The empty value is inserted by getString formatting, not by jsCall.
                    mWebView.loadUrl(getString(R.string.js_display_callback_Value_method, ""));

                    showErrorMsg(responseModel);
                    break;
                }
                case SHOW_LOADINGUPVIEW:
                    showLoadingUpView(mLoadingUpView);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        };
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
     * Settings and the bridge object are set up before loadUrl, so the report page can call
     * JSInterface as soon as its scripts run.
     */
    private void loadWebView() {
        JSInterface jsi = new JSInterface();

        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A cached copy of a resource is used whenever one exists, even if it has expired; the
        // network is used only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page sees this object as the global JSInterface and can call only its
        // @JavascriptInterface methods.
        mWebView.addJavascriptInterface(jsi, "JSInterface");
        mWebView.loadUrl("file:///android_asset/Report/DishTypeSellStatisticsReport.html");

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setLongClickable(false);
    }

    private void initVariables() {
        mLoadingUpView = new LoadingDialog(this, true);
    }
    
    private void initViews() {
        findviews();
        mTvTitle.setText(R.string.dishtypesell_statistics);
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
     * Called from the bridge thread through getDate. beginDate and endDate are final so the
     * anonymous callback can capture them for loadStatistics.
     */
    private void getDishTypeSellStatisticsData(final String beginDate, final String endDate) {
        if (!NetworkUtils.isNetworkAvailable()) {
            toast(getString(R.string.network_is_not_available));
        } else {
            // Queued ahead of the request, so the show message is handled before any result
            // message.
            mHandler.sendEmptyMessage(SHOW_LOADINGUPVIEW);
            new LoginAction().fetchData(DishTypeSellStatisticsReportActivity.this, new ApiCallback() {

                @Override
                public ApiResponse request() {
                    return loadStatistics();
                }
                
                @Override
                public void onSuccess(ResponseModel responseModel) {
                    Message msg = mHandler.obtainMessage(GET_DISHTYPE_SELL_STATISTICS_SUCCESS);
                    msg.obj = responseModel;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(ResponseModel responseModel) {
                    Message msg = mHandler.obtainMessage(GET_DISHTYPE_SELL_STATISTICS_FAIL);
                    msg.obj = responseModel;
                    mHandler.sendMessage(msg);
                }
                
                public ResponseModel loadStatistics() {
                    return ReportApi.fetchCategorySalesStats(beginDate, endDate);
                }
            });
        }
    }    
    
    /**
     * Entry point for the report page. A call where either date is empty is only logged, and no
     * request or dialog follows.
     */
    public final class JSInterface {
        @JavascriptInterface
        public void getDate(String beginDate, String endDate) {
            AppLog.logDebug(TAG, "beginDate:" + beginDate + "----endDate:" + endDate);
            if (!StringUtils.isEmpty(beginDate) && !StringUtils.isEmpty(endDate)) {
                getDishTypeSellStatisticsData(beginDate, endDate);
            }
        }
    }
}
