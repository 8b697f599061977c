/*
 * Shows the dish-return statistics report: a local HTML page in a WebView picks a statistics type
 * and calls into Java through JSInterface.putType. That starts a server fetch whose callbacks post
 * messages to mHandler, so view changes happen on the thread that created the activity. On success
 * the handler parses the reply, fills the ChartView with counts, column titles and axis labels,
 * renders it to a bitmap, packs the image with the server result into JSON, and passes that to the
 * page through a JavaScript call.
 */
package com.rallefen.hms.ui.activity;

import android.graphics.Bitmap;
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
import com.rallefen.hms.model.ReturnStatisticsModel;
import com.rallefen.hms.ui.widget.ChartView;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AppLog;
import unnamed.BitmapUtil;
import unnamed.DisplayUtils;
import unnamed.LoadingDialog;
import unnamed.LoginAction;
import unnamed.NetworkUtils;
import unnamed.PeriodLabels;
import unnamed.ReportApi;
import unnamed.ResponseModel;
import unnamed.ServerResponse;
import unnamed.StringUtils;

/**
 * @ClassName: ReturnStatisticsActivity
 * @Description: 退菜统计
 * 
 */
public class ReturnStatisticsActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Message codes for mHandler; they only need to be distinct.
     */
    private static final int GET_RETURN_STATISTICS_FAIL = 2;

    private static final int GET_RETURN_STATISTICS_SUCCESS = 1;
    private static final int SHOW_LOADINGUPVIEW = 3;
    private static final String TAG = "ReturnStatisticsActivity";

    private ChartView mChartView;

    private TextView mTvTitleLeft;

    private TextView mTvTitle;

    private LinearLayout mLlTitleLeft;

    private WebView mWebView;

    private LoadingDialog mLoadingUpView;

    /**
     * Type last sent by the page; the success handler reads it for the x-axis label, so a reply is
     * labelled with the most recently requested type.
     */
    private String mType;

    /**
     * Created as a field while the activity is built on the main thread, so it dispatches there;
     * putType and the fetch callbacks reach the views only through it.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
            case GET_RETURN_STATISTICS_SUCCESS:
                dismissLoadingUpView(mLoadingUpView);
                ResponseModel responseModel = (ResponseModel) msg.obj;
                // A null response or empty message dismisses the dialog but leaves the page
                // unchanged.
                if (responseModel != null && responseModel.message != null) {
                    ServerResponse serverResponse = (ServerResponse) responseModel.message;
                    ReturnStatisticsModel model = ReportApi.parseReturnStatistics(serverResponse);
                    AppLog.logDebug(TAG, model.toString());
                    // The chart is filled, invalidated and then drawn into a bitmap at its
                    // measured size; the bitmap, not the view, is what reaches the page.
                    mChartView.setmDataSrc(model.getCount());
                    mChartView.setmXDescription(PeriodLabels.getPeriodLabel(ReturnStatisticsActivity.this, mType));
                    mChartView.setmYDescription(getString(R.string.return_dish_count));
                    mChartView.setmColumnArray(model.getTitles());
                    mChartView.invalidate();
                    Bitmap bitmap = DisplayUtils.createViewBitmap(mChartView, mChartView.getMeasuredWidth(), mChartView.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);
                    // The JSON carries both the chart image and the raw server result, and is
                    // passed to the page's display method named by the string resource.
                    String chartJson = BitmapUtil.toJsonWithImage(bitmap, serverResponse.result);
                    AppLog.logDebug(TAG, chartJson);
                    mWebView.loadUrl(jsCall(R.string.js_display_return_statistics_method, chartJson));
                }
                break;
            case GET_RETURN_STATISTICS_FAIL:
                dismissLoadingUpView(mLoadingUpView);
                ResponseModel res = (ResponseModel) msg.obj;
                showErrorMsg(res);
                break;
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

    private void loadWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Loaded from the app's assets; the page's script reaches putType through the JSInterface
        // name registered below.
        mWebView.loadUrl("file:///android_asset/Report/ReturnStatisticsReport.html");
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.addJavascriptInterface(new JSInterface(), "JSInterface");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setLongClickable(false);

    }

    private void initVariables() {
        mLoadingUpView = new LoadingDialog(this, true);

    }

    private void initViews() {
        findviews();
        mTvTitle.setText(R.string.return_statistics);
        mLlTitleLeft.setVisibility(View.VISIBLE);
    }

    private void findviews() {
        mWebView = (WebView) findViewById(R.id.webview_table_status);
        mTvTitleLeft = (TextView) findViewById(R.id.tv_title_with_back_left);
        mLlTitleLeft = (LinearLayout) findViewById(R.id.title_with_back_title_btn_left);
        mTvTitle = (TextView) findViewById(R.id.title_with_back_title_btn_mid);
        mChartView = (ChartView) findViewById(R.id.chart_view);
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

    private void getReturnStatisticsData(final String type) {
        // With no network a toast is shown instead, and no request or loading dialog follows.
        if (!NetworkUtils.isNetworkAvailable()) {
            toast(getString(R.string.network_is_not_available));
        } else {
            // The dialog is shown through the handler because putType, and so this method, runs on
            // a WebView JavaScript thread rather than the main thread.
            mHandler.sendEmptyMessage(SHOW_LOADINGUPVIEW);
            new LoginAction().fetchData(this, new ApiCallback() {

                @Override
                public ApiResponse request() {
                    return fetchResponse();
                }

                @Override
                public void onSuccess(ResponseModel result) {
                    // Results travel as Message.obj; the handler casts them back to ResponseModel.
                    Message msg_success = mHandler.obtainMessage(GET_RETURN_STATISTICS_SUCCESS);
                    msg_success.obj = result;
                    mHandler.sendMessage(msg_success);
                }

                @Override
                public void onFailure(ResponseModel result) {
                    Message msg_fail = mHandler.obtainMessage(GET_RETURN_STATISTICS_FAIL);
                    msg_fail.obj = result;
                    mHandler.sendMessage(msg_fail);
                }

                public ResponseModel fetchResponse() {
                    return ReportApi.fetchReturnStats(type);
                }
            });
        }
    }

    public final class JSInterface {

        /** Receives the statistics type chosen on the page and loads its data */
        @JavascriptInterface
        public void putType(String type) {
            AppLog.logDebug(TAG, "type:" + type);
            // An empty type is ignored, so neither mType nor the request changes.
            if (!StringUtils.isEmpty(type)) {
                mType = type;
                getReturnStatisticsData(type);
            }
        }
    }

}
