/*
 * Shows the app's about page: onCreate inflates the layout, finds the views, fills in the version
 * text and wires two click targets. The back area in the title bar finishes the activity, and the
 * web address image opens a fixed web page through a VIEW intent.
 */
package com.rallefen.hms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.hms.R;

import unnamed.AppConfig;
import unnamed.AppLog;
import unnamed.StringUtils;

/**
 * 关于应用页
 */
public class AboutActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "AboutActivity";

	private TextView mTvVersion;
	private TextView mTvTitleLeft;
	private LinearLayout mLlTitleLeft;
	private ImageView mIvWebAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.logDebug(TAG, "onCreate");
		setContentView(R.layout.activity_about);
		initVariables();
		initViews();
		setListener();
	}

	private void setListener() {
		mLlTitleLeft.setOnClickListener(this);
		mIvWebAddress.setOnClickListener(this);
	}

	private void initVariables() {
	}

	private void initViews() {
		findviews();
		// The version line is set only when a non-empty name comes back; if the package lookup
		// throws NameNotFoundException, the text view keeps its layout default.
		try {
			String version = AppConfig.getVersionName();
			if (!StringUtils.isEmpty(version)) {
				String total = getString(R.string.about_version, version);
				mTvVersion.setText(total);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void findviews() {
		// setListener attaches clicks to the fields found here, so findviews must run before it;
		// onCreate keeps that order through initViews.
		mLlTitleLeft = (LinearLayout) findViewById(R.id.title_with_back_title_btn_left);
		mLlTitleLeft.setVisibility(View.VISIBLE);
		mTvTitleLeft = (TextView) findViewById(R.id.tv_title_with_back_left);
		((TextView) findViewById(R.id.title_with_back_title_btn_mid))
				.setText(getString(R.string.about));
		mTvVersion = (TextView) findViewById(R.id.tv_about_version);
		mIvWebAddress = (ImageView) findViewById(R.id.about_web_address);
	}

	/**
	 * 实现OnClickListener的方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_web_address:
			// Any exception, such as no installed app handling the VIEW intent, is logged instead
			// of ending the page.
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.vendor.example/");
				intent.setData(content_url);
				startActivity(intent);
			} catch (Exception e) {
				AppLog.logDebug(TAG, e.getMessage());
			}
			break;
		case R.id.title_with_back_title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}
}
