/*
 * Shows the home screen: a list of menu rows built from three parallel resource arrays, a More
 * button in the title bar, and a double back press to exit. onCreate runs initVariables, initViews
 * and setListener, then binds the heart-beat service and fills the list. When the stored
 * Is_Start_Server flag is set, onResume asks the server for expiry info until a non-null answer is
 * held, and may warn that expiry is near, at most once per server date. Tapping a row opens a
 * report screen chosen by the row's position.
 */
package com.rallefen.hms.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallefen.hms.R;
import com.rallefen.hms.model.ExpireInfo;
import com.rallefen.hms.model.HomePageItemModel;
import com.rallefen.hms.service.HeartService;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AppLog;
import unnamed.BusyFlag;
import unnamed.DateUtils;
import unnamed.HomePageAdapter;
import unnamed.LocalStorage;
import unnamed.LoginAction;
import unnamed.ResponseModel;
import unnamed.ServerApi;
import unnamed.StringUtils;

/**
 * @ClassName: MainActivity
 * @Description: 首页
 * 
 */
public class MainActivity extends ActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Warning threshold in days: getExpireDate shows the expiry toast when its computed day
     * difference is at or below this, e.g. 5 or 7 warns, 8 does not.
     */
    private static final int EXPIRE_WARNING_DAYS = 7;

    /**
     * Action string for the Intent used to bind the heart-beat service; the Intent names no class,
     * so binding depends on this action resolving to the service.
     */
    private static final String HEART_ACTION = "com.rallefen.hms.service.HeartService";
    private static final String TAG = "MainActivity";

    /**
     * ListView显示项目
     */
    private ListView mLvPageItem;
    /**
     * Adapter and backing list share one ArrayList instance: bindData adds rows to mItemModels and
     * then notifies the adapter, so the list must not be replaced after initVariables.
     */
    private HomePageAdapter mPageAdapter;
    private ArrayList<HomePageItemModel> mItemModels;

    /**
     * 退出app标志
     */
    BusyFlag mExit = new BusyFlag();

    private ImageView mIvTitleMid;
    private Intent mService;
    private ServiceConnection conn;
    private HeartService mBindService;
    /**
     * Read from local storage in onCreate; onResume always runs after onCreate, so it is set
     * before the first check that decides whether expiry info is fetched.
     */
    private boolean mIsIDC;
    /**
     * Stays null after a failed request or an empty reply, so the next onResume fetches again.
     */
    private ExpireInfo mExpireInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logDebug(TAG, "onCreate");
        setContentView(R.layout.activity_main);

        initVariables();
        initViews();
        setListener();
        // 绑定心跳服务
        bindService(mService, conn, Context.BIND_AUTO_CREATE);
        // Runs after initViews, so the adapter is already attached to the ListView when rows are
        // added and notified.
        bindData();
        mIsIDC = LocalStorage.getBoolean(this, "System_item", "Is_Start_Server");
    }

    @Override
    protected void onResume() {

        // Once a non-null result is stored, later resumes skip the request.
        if (mIsIDC && mExpireInfo == null) {
            getExpireDate();
        }

        super.onResume();
    }

    private void bindData() {
        String[] titles = getResources().getStringArray(R.array.home_page_titles);
        String[] desc = getResources().getStringArray(R.array.home_page_desc);
        TypedArray ty = getResources().obtainTypedArray(R.array.home_page_icons);

        // Rows are built only when titles, descriptions and icons have the same count; e.g. three
        // titles, three descriptions and two icons leave the list empty. Row i takes entry i of
        // each array, so row order is resource order, which onItemClick relies on.
        if (ty.length() == titles.length && titles.length == desc.length) {
            for (int i = 0; i < desc.length; i++) {
                HomePageItemModel temp = new HomePageItemModel();
                // Falls back to the table-status drawable when icon entry i is not a resource.
                temp.setImageResId(ty.getResourceId(i, R.drawable.shouye_canzhuozhuangtai));
                temp.setTitle(titles[i]);
                temp.setDescription(desc[i]);

                mItemModels.add(temp);
            }

            if (mPageAdapter != null) {
                mPageAdapter.notifyDataSetChanged();
            }
        }

        // Recycled on both branches, since the TypedArray is obtained before the length check.
        ty.recycle();
    }

    private void setListener() {
        mLvPageItem.setOnItemClickListener(this);
    }

    /**
     * Must run first in onCreate: it creates the Intent and connection that bindService uses and
     * the adapter that initViews attaches.
     */
    private void initVariables() {
        mService = new Intent(HEART_ACTION);
        mItemModels = new ArrayList<HomePageItemModel>();
        mPageAdapter = new HomePageAdapter(this, mItemModels);
        // 创建实例链接
        conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "服务断开连接回调");
                conn = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(TAG, "服务连接回调");
                // 回调本地的连接就调用对应的代理接口
                HeartService.LocalBinder binder = (HeartService.LocalBinder) service;
                // The cast holds only when the service hands back its HeartService.LocalBinder.
                mBindService = binder.getService();
            }
        };
    }

    private void initViews() {
        findviews();
        mIvTitleMid.setVisibility(View.VISIBLE);        
        mIvTitleMid.setBackgroundResource(R.drawable.tongyong_logo);
        mLvPageItem.setAdapter(mPageAdapter);
    }

    private void findviews() {
        mIvTitleMid = (ImageView) findViewById(R.id.iv_title_with_back_title_btn_mid);

        // The right title button serves as the More entry: it is made visible, labelled and routed
        // to onClick, which opens MoreActivity.
        LinearLayout more = (LinearLayout) findViewById(R.id.title_with_back_title_btn_right);
        TextView rightTv = (TextView) more.findViewById(R.id.tv_title_with_right);
        more.setVisibility(View.VISIBLE);
        rightTv.setText(getString(R.string.more));
        more.setOnClickListener(this);

        mLvPageItem = (ListView) findViewById(R.id.lv_content);
    }
    
    private void getExpireDate() {
        // onFailure does nothing, leaving mExpireInfo null so the next onResume retries.
        new LoginAction().fetchData(this, true, false, new ApiCallback() {

            @Override
            public ApiResponse request() {
                return fetchResponse();
            }

            @Override
            public void onSuccess(ResponseModel result) {
                mExpireInfo = (ExpireInfo) result.message;
                if (mExpireInfo != null) {
                    // The difference is computed from the expiry date and the server's current
                    // date, both parsed as yyyy-MM-dd, so the device clock plays no part.
                    int daysBetween = DateUtils.daysBetween(mExpireInfo.getExpireDate(), mExpireInfo.getCurrentDate(), "yyyy-MM-dd");

                    if (daysBetween <= EXPIRE_WARNING_DAYS) {
                        String last_date = LocalStorage.getString(MainActivity.this, "System_item", "expireToastDate");
                        // The warning is skipped when the stored date equals the server's current
                        // date, so it appears at most once per such date however often the screen
                        // resumes.
                        if (StringUtils.isEmpty(last_date) || !last_date.equals(mExpireInfo.getCurrentDate())) {
                            toast(getString(R.string.expire_info, mExpireInfo.getExpireDate()));
                            LocalStorage.putValue(MainActivity.this, "System_item", "expireToastDate", mExpireInfo.getCurrentDate());
                        }
                    }
                }
            }

            @Override
            public void onFailure(ResponseModel result) {}
            
            public ResponseModel fetchResponse() {
                return ServerApi.getExpireInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        AppLog.logDebug(TAG, "onDestroy");
        if (conn != null) {
            // 解绑服务
            AppLog.logDebug(TAG, "解绑心跳服务");
            unbindService(conn);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_with_back_title_btn_right:
            jumpTo(MoreActivity.class);
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
        // Back is always consumed by returning true; every other key gets the default handling.
        case KeyEvent.KEYCODE_BACK:
            pressAgainExit();
            flag = true;
            break;

        default:
            flag = super.onKeyDown(keyCode, event);
            break;
        }
        return flag;
    }

    /**
     * 按两次退出app
     */
    private void pressAgainExit() {
        // A press while the flag reports busy finishes; otherwise the hint is shown and the flag
        // marked. When the flag clears is left to BusyFlag.
        if (mExit.isBusy()) {
            finish();
        } else {
            toast(getString(R.string.exit_app));
            mExit.markBusy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are matched against the HomePageItemModel flag constants, so the resource
        // arrays' order must agree with those values; an unmatched position does nothing.
        switch (position) {
        case HomePageItemModel.FLAG_TABLE_STATUS:
            jumpTo(TableStatusActivity.class);
            break;
        case HomePageItemModel.FLAG_COLLECTION_STATISTICS:
            jumpTo(CollectionStatisticsReportActivity.class);
            break;
        case HomePageItemModel.FLAG_BUSINESS_STATISTICS:
            jumpTo(BusinessStatisticsReportActivity.class);
            break;
        case HomePageItemModel.FLAG_DISHTYPE_SELL_STATISTICS:
            jumpTo(DishTypeSellStatisticsReportActivity.class);
            break;
        case HomePageItemModel.FLAG_RETURN_STATISTICS:
            jumpTo(ReturnStatisticsActivity.class);
            break;
        case HomePageItemModel.FLAG_SALE_OUT:
            jumpTo(SaleOutActivity.class);
            break;
        default:
            break;
        }
    }
    
    
    @Override
    protected void onPause() {
        AppLog.logDebug(TAG, "onPause");
        super.onPause();
    }
    

    @Override
    protected void onStop() {        
        AppLog.logDebug(TAG, "onStop");
        super.onStop();
    }
}
