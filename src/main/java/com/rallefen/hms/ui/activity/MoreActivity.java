/*
 * Shows the More screen with a back button and rows for changing the password and opening About,
 * each starting its own screen. Every click goes through doActionAgain with this class's tag and
 * 200 before the switch on the view id runs. Logout sends a server request and, whether it
 * succeeds or fails, clears the stored user, dismisses the loading dialog and hands off to the
 * login screen with an Intent back to MainActivity.
 */
package com.rallefen.hms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallefen.framework.app.PdwActivityBase;
import com.rallefen.hms.R;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseLoginProcessor;
import unnamed.LoadingDialog;
import unnamed.LoginAction;
import unnamed.ResponseModel;
import unnamed.ServerApi;
import unnamed.UserDb;

/**
 * @ClassName: MoreActivity
 * @Description: more界面
 * 
 */
public class MoreActivity extends ActivityBase implements View.OnClickListener {
    
    private static final String TAG = "MoreActivity";

    private LoadingDialog mLoadingUpView;
    /**
     * True from the start of loginOut until loginOutJump; a logout attempt while it is set returns
     * at once, so only one request runs at a time.
     */
    private boolean mIsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity);
        initView();
    }

    /**
     * @Description: 初始化view
     * @return: void
     */
    private void initView() {
        mLoadingUpView = new LoadingDialog(this, true);
        initTilteView();
        initItemDisplay();
    }

    /**
     * @Description: 初始化标题部分
     * @return: void
     */
    private void initTilteView() {
        TextView title = (TextView) findViewById(R.id.title_with_back_title_btn_mid);
        title.setText(getString(R.string.more));
        LinearLayout backTitleLeft = (LinearLayout) findViewById(R.id.title_with_back_title_btn_left);
        backTitleLeft.setVisibility(View.VISIBLE);
        backTitleLeft.setOnClickListener(this);
    }

    /**
     * @Description: 初始化item项
     * @return: void
     */
    private void initItemDisplay() {
        RelativeLayout rl_change_pwd = (RelativeLayout) findViewById(R.id.rl_change_pwd);
        // Both rows reuse one item layout, so each label is looked up inside its own row by the
        // same id.
        TextView tvLable = (TextView) rl_change_pwd.findViewById(R.id.tv_item_label);
        rl_change_pwd.setOnClickListener(this);
        tvLable.setText(getString(R.string.change_password));

        RelativeLayout rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        TextView tvLable2 = (TextView) rl_about.findViewById(R.id.tv_item_label);
        tvLable2.setText(getString(R.string.about));
        rl_about.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The view is final so the deferred callback can still switch on its id.
        doActionAgain(TAG, 200, new PdwActivityBase.ActionCallback() {

            @Override
            public void doAction() {
                switch (v.getId()) {
                case R.id.title_with_back_title_btn_left:
                    finish();
                    break;
                case R.id.rl_change_pwd:
                    // 修改密码
                    jumpTo(ChangePasswordActivity.class);
                    break;

                case R.id.rl_about:
                    // 关于
                    jumpTo(AboutActivity.class);
                    break;
                case R.id.btn_login_out:
                    // 退出登录
                    loginOut();
                    break;
                default:
                    break;
                }
            }
        });
    }

    private void loginOut() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        showLoadingUpView(mLoadingUpView);
        // Success and failure both call loginOutJump, so the local user is cleared even when the
        // server call fails.
        new LoginAction().fetchData(this, new ApiCallback() {

            @Override
            public ApiResponse request() {
                return fetchResponse();
            }

            @Override
            public void onSuccess(ResponseModel result) {
                loginOutJump();
            }

            @Override
            public void onFailure(ResponseModel result) {
                loginOutJump();
            }

            public ResponseModel fetchResponse() {
                return ServerApi.logout();
            }
        });
    }

    private void loginOutJump() {
        // The loading flag is reset here, so a later logout attempt is not blocked.
        UserDb.clearUser();
        mIsLoading = false;
        dismissLoadingUpView(mLoadingUpView);
        Intent intent = new Intent(this, MainActivity.class);
        // The Intent targets MainActivity with CLEAR_TOP and is handed to startLoginActivity
        // together with the Exit_To_Cancel_Apk request type.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        new LoginAction(true).startLoginActivity(this, intent, BaseLoginProcessor.RequestType.Exit_To_Cancel_Apk);
        // Called right after the start call so the slide-right animation applies to this
        // transition; finish then closes this screen.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

}
