/*
 * Lets the user choose between a direct server (host and port) and a shop-code mode with a slip
 * button, stores that choice, and checks it against the server before the screen closes. On
 * create, the stored mode flag, the resolved address and the shop code fill the fields. The toggle
 * flips mIsIDC and shows one input layout or the other. The back key and the title's left button
 * both go through save. save validates the input, writes LocalStorage, disconnects ZmqClient and
 * sends a heartbeat or a shop-list request. The activity finishes only when that request succeeds.
 */
package com.rallefen.hms.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.framework.app.PdwActivityBase;
import com.rallefen.framework.widget.SlipButton;
import com.rallefen.hms.R;

import unnamed.ActivityHelper;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AppLog;
import unnamed.LoadingDialog;
import unnamed.LocalStorage;
import unnamed.LoginAction;
import unnamed.NetworkUtils;
import unnamed.ResponseModel;
import unnamed.ServerApi;
import unnamed.StringUtils;
import unnamed.UrlResolver;
import unnamed.ZmqClient;

public class SettingActivity extends ActivityBase implements View.OnClickListener,
		SlipButton.OnChangedListener {

	private LinearLayout mLlDirectServer;
	private LinearLayout mLlIdcServer;
	private TextView mTvTitleLeft;
	private TextView mTvTitleRight;
	private TextView mTvTitle;
	private LinearLayout mLlTitleLeft;
	private LinearLayout mLlTitleRight;

	private EditText mEdtIpUrl;
	private EditText mEdtPortNum;
	private EditText mEdtShopFlag;

	private SlipButton mSlipButton;

	private LoadingDialog mLoadingUpView;

	/**
	 * True means shop-code mode. It starts from the stored "Is_Start_Server" flag and follows the
	 * slip button, but is written back to storage only by saveLocalData during a save.
	 */
	private boolean mIsIDC;
	/**
	 * Set before a request starts and cleared in both callbacks, so repeated back presses while a
	 * save is pending do not start another request.
	 */
	private boolean mIsSaving;

	private static final String API_ROOT_URL = "api_root_url";
	private static final String TAG = "SettingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.logDebug(TAG, "onCreate");
		setContentView(R.layout.activity_setting);
		initVariables();
		initViews();
		setListener();

	}

	private void setListener() {
		mLlTitleLeft.setOnClickListener(this);
		mLlTitleRight.setOnClickListener(this);
		mSlipButton.setOnChangedListener(this);
	}

	private void initVariables() {
		// Must run before initViews, which reads mIsIDC to set the slip button and pick the
		// visible layout.
		mIsIDC = LocalStorage.getBoolean(this, "System_item",
				"Is_Start_Server");
	}

	private void initViews() {
		findviews();
		mTvTitleRight.setText(R.string.save);
		mTvTitle.setText(R.string.setting);
		mSlipButton.setCheck(mIsIDC);
		initDataDisplay();
		showStartServerLayout();
	}

	private void initDataDisplay() {
		int i = 0;
		String str = UrlResolver.resolveUrl(false);// 地址需要分析:地址形式如:tcp://192.168.0.90:35001
		String[] as = str.split(":");
		if (as.length >= 3) {
			i++;
		}
		String ip = as[i++].trim();// 主机IP

		if (ip.indexOf("/") != -1) {
			ip = ip.substring(ip.lastIndexOf("/") + 1, ip.length());
		}

		String port = as[i++].trim();// 端口号

		String shopCode = LocalStorage.getString(this, "System_item", "ShopCode");// 编号
		mEdtShopFlag.setText(shopCode);
		mEdtPortNum.setText(port);
		// Using the current values as hints too keeps them visible after the user clears a field.
		mEdtPortNum.setHint(port);
		mEdtIpUrl.setText(ip);
		mEdtIpUrl.setHint(ip);
	}

	private void findviews() {
		mLlTitleLeft = (LinearLayout) findViewById(R.id.title_with_back_title_btn_left);// 返回
		mLlTitleRight = (LinearLayout) findViewById(R.id.title_with_back_title_btn_right);// 保存
		// The right-hand save button is hidden. Saving is reached through the back button or the
		// back key instead.
		mLlTitleRight.setVisibility(View.INVISIBLE);
		mLlTitleLeft.setVisibility(View.VISIBLE);

		mLlDirectServer = (LinearLayout) findViewById(R.id.ll_layout_1);
		mLlIdcServer = (LinearLayout) findViewById(R.id.ll_layout_2);
		mTvTitleLeft = (TextView) findViewById(R.id.tv_title_with_back_left);
		mTvTitleRight = (TextView) findViewById(R.id.tv_title_with_right);
		mTvTitle = (TextView) findViewById(R.id.title_with_back_title_btn_mid);

		mSlipButton = (SlipButton) findViewById(R.id.sb_start_server);

		mEdtIpUrl = (EditText) findViewById(R.id.edt_host_ip);
		mEdtPortNum = (EditText) findViewById(R.id.edt_port);
		mEdtShopFlag = (EditText) findViewById(R.id.edt_shop_flag);

		mLoadingUpView = new LoadingDialog(this, true);
	}

	@Override
	public void onClick(final View view) {
		doActionAgain("SettingActivity", 200, new PdwActivityBase.ActionCallback() {
			@Override
			public void doAction() {
				switch (view.getId()) {
				case R.id.title_with_back_title_btn_left:
					// The back button saves instead of closing directly. The screen closes only
					// from the success callback.
					save(mIsIDC);
					break;
				}
			}
		});
	}

	private void save(final boolean isIdc) {
		final String ipUrl = mEdtIpUrl.getText().toString().trim();
		final String shopFlag = mEdtShopFlag.getText().toString().trim();
		final String portNum = mEdtPortNum.getText().toString().trim();
		// Direct mode needs both host and port. Shop-code mode needs only the shop code. The field
		// for the other mode is ignored.
		if (!isIdc) {// 直连
			if (StringUtils.isEmpty(ipUrl) || StringUtils.isEmpty(portNum)) {
				toast(getString(R.string.setting_host_ip_cannot_null));
				return;
			}
		} else {
			if (StringUtils.isEmpty(shopFlag)) {
				toast(getString(R.string.setting_shop_flag_cannot_null));
				return;
			}
		}

		if (!NetworkUtils.isNetworkAvailable()) {
			toast(getString(R.string.network_is_not_available));
		} else {
			if (!mIsSaving) {
				mIsSaving = true;
				showLoadingUpView(mLoadingUpView);
				new LoginAction().fetchData(this, true, false, new ApiCallback() {

					@Override
					public ApiResponse request() {
						return execute();
					}

					@Override
					public void onSuccess(ResponseModel response) {
						mIsSaving = false;
						dismissLoadingUpView(mLoadingUpView);
						// finish is called only here, so a failed or skipped save keeps the user
						// on this screen.
						finish();
					}

					@Override
					public void onFailure(ResponseModel response) {
						// Shop-code failures show the server's error from the response.
						// Direct-mode failures show a fixed IP-or-number message.
						if (isIdc) {
							showErrorMsg(response);
						} else {
							toast(getString(R.string.setting_ip_or_number_error));
						}
						mIsSaving = false;
						dismissLoadingUpView(mLoadingUpView);
					}

					public ResponseModel execute() {
						ResponseModel response;
						if (isIdc) {
							// Settings are written before the request is made, so they stay stored
							// even if the request then fails.
							saveLocalData(isIdc, shopFlag);
							UrlResolver.resolveUrl(isIdc);
							ZmqClient.disconnect();
							response = ServerApi.getShopList();
						} else {
							saveLocalData(isIdc, ipUrl, portNum);
							ZmqClient.disconnect();
							response = ServerApi.sendHeartbeat();
						}
						return response;
					}
				});
			}
		}
	}

	/**
	 * tags is positional: in shop-code mode tags[0] is the shop code, and in direct mode tags[0]
	 * is the host and tags[1] is the port.
	 */
	private void saveLocalData(boolean isIdc, String... tags) {
		LocalStorage.putValue(this, "System_item",
				"Is_Start_Server", isIdc);
		if (isIdc) {
			LocalStorage.putValue(this, "System_item", "ShopCode",
					tags[0].trim());// 保存门店编号
		} else {
			LocalStorage.putValue(this, "System_item", API_ROOT_URL,
					combineAddress(tags[0], tags[1]));
		}
	}

	private String combineAddress(String host, String port) {

		String returnString = "";
		// A null host or port yields an empty string, which is then stored as the address.
		if (host != null && port != null) {
			host = host.trim();
			port = port.trim();
			returnString = "tcp:"
					+ (host.indexOf("/") == -1 ? "//" + host : host) + ":" + port;
		}

		return returnString;
	}

	@Override
	public void onChanged(boolean checkState) {

		this.mIsIDC = checkState;
		showStartServerLayout();
	}

	private void showStartServerLayout() {
		if (mIsIDC) {
			mLlIdcServer.setVisibility(View.VISIBLE);
			mLlDirectServer.setVisibility(View.GONE);
		} else {
			mLlDirectServer.setVisibility(View.VISIBLE);
			mLlIdcServer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through save, so it closes the screen only after a
		// successful check.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
			save(mIsIDC);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void finish() {
		// Hides the soft keyboard before closing, because the screen is left while an edit field
		// may still have focus.
		ActivityHelper.hideSoftInput(this);
		super.finish();
	}
}
