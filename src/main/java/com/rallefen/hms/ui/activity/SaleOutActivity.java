/*
 * Shows the sale-out report in a WebView: onCreate requests the report, and each reply reloads a
 * local HTML page and, once it finishes loading, pushes the report string into it through a
 * JavaScript call. The refresh button in the title bar repeats the request, and the back button
 * closes the screen. Fetch callbacks post messages to mHandler, which dismisses the loading dialog
 * for every message before acting on the result.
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

/**
 * @ClassName: SaleOutActivity
 * @Description: 沽清
 * 
 */
public class SaleOutActivity extends ActivityBase implements View.OnClickListener {
    private static final int GET_SALE_OUT_FAIL = 2;
    private static final int GET_SALE_OUT_SUCCESS = 1;

    private static final String TAG = "SaleOutActivity";
    private TextView mTvTitleLeft;
    private TextView mTvTitle;
    private LinearLayout mLlTitleLeft;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleRight;
    private WebView mWebView;
    private LoadingDialog mLoadingUpView;

    /**
     * The dialog is dismissed first for any message, so success, failure and unknown codes all end
     * the loading state.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            ResponseModel res = (ResponseModel) msg.obj;
            dismissLoadingUpView(mLoadingUpView);
            switch (msg.what) {
            case GET_SALE_OUT_SUCCESS:
                // A success with no message leaves the current page as it is; otherwise the
                // message is taken as the report string.
                if (res != null && res.message != null) {
                    String reportData = (String) res.message;
                    loadWebView(reportData);
                }

                break;
            case GET_SALE_OUT_FAIL:
                // On failure the page is reloaded with an empty report before the error is shown,
                // so data from an earlier load is cleared.
                loadWebView("");
                showErrorMsg(res);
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
        getSaleOutData();
    }

    /**
     * Each call reloads the page and installs a new client holding this reportData, so the data is
     * sent only after onPageFinished, once the page's script is loaded.
     */
    private void loadWebView(final String reportData) {
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.loadUrl("file:///android_asset/Report/SaleOutReport.html");
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                AppLog.logDebug(TAG, "url:" + url);
                // jsCall is given the display method name from the string resource and the report
                // string, and its result is loaded into the page as a URL.
                mWebView.loadUrl(jsCall(R.string.js_display_sale_out_report_method, reportData));
            }
        });
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setLongClickable(false);
    }

    private void initVariables() {
        mLoadingUpView = new LoadingDialog(this);
    }

    private void initViews() {
        findviews();
        // Styles and labels the right title button as the refresh control that onClick maps to
        // getSaleOutData.
        mTvTitleRight.setBackgroundResource(R.drawable.tongyong_daohanganniu);
        mTvTitleRight.setText(R.string.refreash);
        mTvTitle.setText(R.string.sale_out_statistics);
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
    public void onClick(final View v) {
        final int viewId = v.getId();
        // The view id, as a string, is the key passed to doActionAgain, so each button passes its
        // own key.
        doActionAgain(viewId + "", new PdwActivityBase.ActionCallback() {

            @Override
            public void doAction() {
                switch (viewId) {
                case R.id.title_with_back_title_btn_left:
                    finish();
                    break;
                case R.id.title_with_back_title_btn_right:
                    getSaleOutData();
                    break;
                default:
                    break;
                }
            }
        });
    }

    private void getSaleOutData() {
        // Offline, only a toast is shown: no dialog, no request, and the page keeps its previous
        // content.
        if (!NetworkUtils.isNetworkAvailable()) {
            toast(getString(R.string.network_is_not_available));
        } else {
            // Shown directly because this is called from onCreate and the refresh click; the
            // handler dismisses it when a reply arrives.
            showLoadingUpView(mLoadingUpView);
            new LoginAction().fetchData(this, new ApiCallback() {

                @Override
                public ApiResponse request() {
                    return fetchResponse();
                }

                @Override
                public void onSuccess(ResponseModel result) {
                    Message msg_success = mHandler.obtainMessage(GET_SALE_OUT_SUCCESS);
                    msg_success.obj = result;
                    mHandler.sendMessage(msg_success);
                }

                @Override
                public void onFailure(ResponseModel result) {
                    Message msg_fail = mHandler.obtainMessage(GET_SALE_OUT_FAIL);
                    msg_fail.obj = result;
                    mHandler.sendMessage(msg_fail);
                }

                public ResponseModel fetchResponse() {
                    return ReportApi.fetchSaleOutReport();
                }
            });
        }

    }

}
