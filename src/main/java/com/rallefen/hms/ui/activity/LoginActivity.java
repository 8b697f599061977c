/*
 * Login screen that prefills the account and password from UserDb.getLastUser. The login button
 * requires a non-empty account and a network, shows a loading dialog, and runs LoginTask, which
 * calls ServerApi.login in doInBackground. In onPostExecute, a result code of "1" goes to
 * LoginProcessor.onLoginSuccess and anything else goes to onLoginFailure plus an error message,
 * and then the dialog is dismissed. The title bar's right button opens SettingActivity. When the
 * screen is started with Exit_To_Cancel_Apk, the back key must be pressed twice through a BusyFlag
 * before the app's activities are finished.
 */
package com.rallefen.hms.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.hms.R;
import com.rallefen.hms.model.UserViewModel;

import unnamed.ActivityStack;
import unnamed.AppLog;
import unnamed.ActivityHelper;
import unnamed.BaseLoginProcessor.RequestType;
import unnamed.BusyFlag;
import unnamed.LoadingDialog;
import unnamed.LoginProcessor;
import unnamed.NetworkUtils;
import unnamed.ResponseModel;
import unnamed.ServerApi;
import unnamed.StringUtils;
import unnamed.UserDb;

public class LoginActivity extends ActivityBase implements View.OnClickListener {

    private static final String TAG = "LoginActivity";

    private ImageView mIvTitleMid;
    private Button mBtnLogin;
    private EditText mEdtAccount;
    private EditText mEdtPassword;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleRight;

    /**
     * Taken from the "Identify" extra (null if absent) and passed unchanged to LoginProcessor on
     * both success and failure.
     */
    private String mIdentify;
    private LoadingDialog mLoadingUpView;
    private UserViewModel mUser;
    private RequestType mLoginType;
    private BusyFlag mExit = new BusyFlag();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logDebug(TAG, "onCreate");
        setContentView(R.layout.activity_login);

        initVariables();
        initViews();
        setListener();
    }

    private void setListener() {
        mBtnLogin.setOnClickListener(this);
        mLlTitleRight.setOnClickListener(this);
    }

    private void initVariables() {
        mLoadingUpView = new LoadingDialog(this);
        mIdentify = getIntent().getStringExtra("Identify");
        // The LOGIN_TYPE extra decides whether back exits the app in two presses or behaves
        // normally.
        mLoginType = (RequestType) getIntent().getExtras().get("LOGIN_TYPE");
        // Loaded before initViews runs, because findviews reads mUser to prefill the fields.
        mUser = UserDb.getLastUser();
    }

    private void initViews() {
        findviews();
        mIvTitleMid.setVisibility(View.VISIBLE);
        mIvTitleMid.setBackgroundResource(R.drawable.tongyong_logo);
        mTvTitleRight.setBackgroundResource(R.drawable.tongyong_daohanganniu);
        mTvTitleRight.setText(R.string.setting);
    }

    private void findviews() {
        mIvTitleMid = (ImageView) findViewById(R.id.iv_title_with_back_title_btn_mid);
        mEdtAccount = (EditText) findViewById(R.id.edt_account);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvTitleRight = (TextView) findViewById(R.id.tv_title_with_right);
        mLlTitleRight = (LinearLayout) findViewById(R.id.title_with_back_title_btn_right);
        mLlTitleRight.setVisibility(View.VISIBLE);

        // Each field is filled only when the stored value is non-empty; otherwise the field keeps
        // its layout default.
        if (mUser != null) {
            if (!StringUtils.isEmpty(mUser.getLoginName())) {
                mEdtAccount.setText(mUser.getLoginName());
            }

            if (!StringUtils.isEmpty(mUser.getPassword())) {
                mEdtPassword.setText(mUser.getPassword());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                checkAndLogin();
                break;
            case R.id.title_with_back_title_btn_right:
                jumpTo(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    private void checkAndLogin() {
        String account = mEdtAccount.getText().toString();
        // Only the account is required. An empty password is still sent to ServerApi.login.
        String password = mEdtPassword.getText().toString();

        if (StringUtils.isEmpty(account)) {
            toast(getString(R.string.account_toast));
        } else {
            ActivityHelper.hideSoftInput(LoginActivity.this);

            if (!NetworkUtils.isNetworkAvailable()) {
                toast(getString(R.string.network_is_not_available));
            } else {
                // Calls show only if the dialog is not already visible. A second tap still starts
                // another LoginTask.
                if (mLoadingUpView != null && !mLoadingUpView.isShowing()) {
                    mLoadingUpView.show();
                }

                new LoginTask().execute(account, password);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // With any other login type, or with no type, the back key gets the default Activity
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mLoginType != null
                && mLoginType.equals(RequestType.Exit_To_Cancel_Apk)) {
            pressAgainExit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void pressAgainExit() {
        // The first press toasts and marks the flag. A press while isBusy still reports true
        // finishes every other activity in ActivityStack and then this one.
        if (mExit.isBusy()) {
            ActivityStack.getInstance().finishAllExcept(getClass());
            finish();
        } else {
            toast(getString(R.string.exit_app));
            mExit.markBusy();
        }
    }

    class LoginTask extends AsyncTask<String, Void, ResponseModel> {

        @Override
        protected ResponseModel doInBackground(String... params) {
            return requestLogin(params);
        }

        @Override
        protected void onPostExecute(ResponseModel result) {
            handleLoginResult(result);
        }

        /**
         * Missing entries default to "", so ServerApi.login receives no null from this method even
         * if execute is called with fewer than two values.
         */
        protected ResponseModel requestLogin(String... params) {
            String account = "";
            String password = "";

            if (params != null) {
                if (params.length > 0) {
                    account = params[0];
                }

                if (params.length > 1) {
                    password = params[1];
                }
            }

            return ServerApi.login(account, password);
        }

        protected void handleLoginResult(ResponseModel result) {

            // A null result or any code other than "1" counts as failure. "1".equals also
            // tolerates a null code.
            if (result != null && "1".equals(result.code)) {

                LoginProcessor.getInstance().onLoginSuccess(LoginActivity.this, mIdentify);
                // Sets the animation for the activity switch that is pending after onLoginSuccess.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {

                LoginProcessor.getInstance().onLoginFailure(LoginActivity.this, mIdentify);
                showErrorMsg(result);
            }

            // Runs after either branch, so the dialog shown in checkAndLogin is closed whatever
            // the outcome.
            if (mLoadingUpView != null && mLoadingUpView.isShowing()) {
                mLoadingUpView.dismiss();
            }
        }
    }

}
