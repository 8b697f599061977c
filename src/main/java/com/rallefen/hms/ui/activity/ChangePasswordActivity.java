/*
 * Lets the user change their password from three text fields that accept only letters and digits,
 * at most six characters each. The save button in the title bar checks that the new and confirm
 * entries match and that a network is available. It then shows a loading dialog and passes a
 * callback to LoginAction.fetchData, whose request method calls ServerApi.changePassword with the
 * old and new values. The success and failure callbacks post the ResponseModel to mHandler, which
 * dismisses the dialog and then either toasts success and closes the screen after one second, or
 * shows the error. onCreate must run initVariables before setListener, because setListener applies
 * the filter array that initVariables builds.
 */
package com.rallefen.hms.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.hms.R;

import unnamed.ActivityHelper;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AppLog;
import unnamed.LoadingDialog;
import unnamed.LoginAction;
import unnamed.NetworkUtils;
import unnamed.ResponseModel;
import unnamed.ServerApi;

public class ChangePasswordActivity extends ActivityBase implements View.OnClickListener {

    private static final String TAG = "ChangePasswordActivity";
    /**
     * Message codes that mHandler switches on. The values only need to differ from each other.
     */
    private static final int CHANGE_PASSWORD_SUCCESS = 1;
    private static final int CHANGE_PASSWORD_FAIL = 2;
    /**
     * Used only as the LengthFilter limit: longer input is cut to six characters as it is typed or
     * pasted, and no minimum length is enforced.
     */
    private static final int PASSWORD_LENGTH = 6;

    private TextView mTvTitle;
    private LinearLayout mLlTitleLeft;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleRight;
    private TextView mTvTitleLeft;
    private EditText mEdtOldPassword;
    private EditText mEdtNewPassword;
    private EditText mEdtConfirmPassword;

    private LoadingDialog mLoadingUpView;

    /**
     * One array shared by all three password fields. It is built in initVariables and applied in
     * setListener, so it is null until initVariables has run.
     */
    private InputFilter[] mFilters;

    // Rejects any input that contains characters other than letters or digits
    private InputFilter mFilter = new InputFilter() {
        
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the inserted text unchanged, and returning "" replaces the
            // whole inserted range with nothing. So pasting "ab#1" inserts nothing at all, not
            // "ab1".
            String replacement = null;
            
            for (int i = start; i < end; i++) {
                
            char c = source.charAt(i);
            // Character.isLetter is true for letters of any script, so non-Latin letters pass this
            // check as well as A–Z.
            if (!Character.isDigit(c) && !Character.isLetter(c)) {
                replacement = "";
                break;
            }
        }
        return replacement;
        }
    };
    
    /**
     * Callbacks post their results here, so the dialog and toasts are handled on the thread that
     * created this Handler. The dialog is dismissed before the switch, so it closes for any
     * message code.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            ResponseModel response = (ResponseModel) msg.obj;
            dismissLoadingUpView(mLoadingUpView);

            switch (msg.what) {
            case CHANGE_PASSWORD_SUCCESS:
                // With a null response or a null message, only the dialog is dismissed and the
                // screen stays open without a toast.
                if (response != null && response.message != null) {
                    toast(getString(R.string.change_password_success));
                    // The one-second delay keeps the success toast visible before the screen
                    // closes. finish goes through the override below, which also hides the
                    // keyboard.
                    mHandler.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
                break;
            case CHANGE_PASSWORD_FAIL:
                showErrorMsg(response);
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
        setContentView(R.layout.activity_change_password);

        initVariables();
        initViews();
        setListener();
    }

    private void initVariables() {
        // Filters run in array order, each on the previous one's output. Pasting "abc12345" into
        // an empty field passes the character check unchanged, and then LengthFilter cuts it to
        // "abc123".
        mFilters = new InputFilter[]{mFilter, new InputFilter.LengthFilter(PASSWORD_LENGTH)};
        mLoadingUpView = new LoadingDialog(this);
    }
    
    private void initViews() {
        findviews();
        mTvTitle.setText(R.string.change_password);
        mTvTitleRight.setBackgroundResource(R.drawable.tongyong_daohanganniu);
        mTvTitleRight.setText(R.string.save);
        
    }

    private void findviews() {
        mTvTitle = (TextView) findViewById(R.id.title_with_back_title_btn_mid);
        mEdtOldPassword = (EditText) findViewById(R.id.edt_old_password);
        mEdtNewPassword = (EditText) findViewById(R.id.edt_new_password);
        mEdtConfirmPassword = (EditText) findViewById(R.id.edt_confirm_password);
        mTvTitleRight = (TextView) findViewById(R.id.tv_title_with_right);
        mLlTitleRight = (LinearLayout) findViewById(R.id.title_with_back_title_btn_right);
        mLlTitleRight.setVisibility(View.VISIBLE);
        mTvTitleLeft = (TextView) findViewById(R.id.tv_title_with_back_left);
        mLlTitleLeft = (LinearLayout) findViewById(R.id.title_with_back_title_btn_left);
        mLlTitleLeft.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        mLlTitleRight.setOnClickListener(this);
        mLlTitleLeft.setOnClickListener(this);
        // The old-password field gets the same filters, so only an existing password of up to six
        // letters or digits can be typed in full.
        mEdtConfirmPassword.setFilters(mFilters);
        mEdtNewPassword.setFilters(mFilters);
        mEdtOldPassword.setFilters(mFilters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_with_back_title_btn_left:
            finish();
            break;
        case R.id.title_with_back_title_btn_right:
            checkAndSave();
            break;
        default:
            break;
        }
    }

    private void checkAndSave() {
        final String oldPassword = mEdtOldPassword.getText().toString();
        final String newPassword = mEdtNewPassword.getText().toString();
        String confirmPassword = mEdtConfirmPassword.getText().toString();

        // Only equality is checked. If the new and confirm fields are both empty they match and
        // the request is still sent, and the old password is not checked here at all.
        if (!confirmPassword.equals(newPassword)) {
            toast(getString(R.string.confirm_password_not_equls_new_password));
        } else if (!NetworkUtils.isNetworkAvailable()) {
            toast(getString(R.string.network_is_not_available));
        } else {
            showLoadingUpView(mLoadingUpView);
            // oldPassword and newPassword are final so the anonymous callback can capture them.
            // The callbacks do not touch views directly; they go through mHandler.
            new LoginAction().fetchData(this, new ApiCallback() {

                @Override
                public ApiResponse request() {
                    return sendChangePassword();
                }
                
                @Override
                public void onSuccess(ResponseModel responseModel) {
                    Message msg = mHandler.obtainMessage(CHANGE_PASSWORD_SUCCESS);
                    msg.obj = responseModel;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(ResponseModel responseModel) {
                    Message msg = mHandler.obtainMessage(CHANGE_PASSWORD_FAIL);
                    msg.obj = responseModel;
                    mHandler.sendMessage(msg);
                }
                
                // request() returns this method's ResponseModel as an ApiResponse, so
                // ResponseModel must be assignable to ApiResponse.
                public ResponseModel sendChangePassword() {
                    return ServerApi.changePassword(oldPassword, newPassword);
                }
            });
            
        }
    }

    @Override
    public void finish() {
        // Both the back button and the delayed close after success come through here, so the
        // keyboard opened by the password fields is hidden before the screen goes away.
        ActivityHelper.hideSoftInput(this);
        super.finish();
    }
    
}
