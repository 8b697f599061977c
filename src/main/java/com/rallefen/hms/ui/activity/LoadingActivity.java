/*
 * Startup screen that shows the loading layout and, after LOADING_TIME milliseconds, runs
 * StartupTask. StartupTask calls ServerApi.autoLogin in the background and then, in onPostExecute,
 * builds an intent for MainActivity. A response code of "1" starts MainActivity directly. Any
 * other code hands the same intent to LoginAction.startLoginActivity with Exit_To_Cancel_Apk. In
 * both cases the loading screen then finishes, and the back key is swallowed for as long as it is
 * shown.
 */
package com.rallefen.hms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.rallefen.hms.R;

import unnamed.BaseLoginProcessor.RequestType;
import unnamed.LoginAction;
import unnamed.ResponseModel;
import unnamed.ServerApi;

public class LoadingActivity extends Activity {
	/**
	 * Delay in milliseconds before StartupTask is started, so the loading layout stays on screen
	 * for at least one second.
	 */
	private static final int LOADING_TIME = 1000;
	
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.loading);
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {	
				new StartupTask().execute();
			}
		}, LOADING_TIME);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot close the loading screen during
        // startup.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
		
	class StartupTask extends AsyncTask<Void, Void, ResponseModel> {

        @Override
        protected ResponseModel doInBackground(Void... params) {
            return fetchStartupInfo(params);
        }
        
        @Override
        protected void onPostExecute(ResponseModel result) {
            handleStartupResult(result);
        }
        
        protected ResponseModel fetchStartupInfo(Void... params) {
            return ServerApi.autoLogin();
        }
        
        protected void handleStartupResult(ResponseModel response) {
            super.onPostExecute(response);
            
            Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
            if (response.code.equals("1")) {
                startActivity(intent);
            } else {
                // Exit_To_Cancel_Apk is the request type that LoginActivity's back-key handling
                // tests for.
                new LoginAction().startLoginActivity(LoadingActivity.this, intent,
                        RequestType.Exit_To_Cancel_Apk);
            }
            
            // Runs after either branch, so the loading screen is not left underneath MainActivity
            // or the login screen.
            finish();
        }
    }
}
