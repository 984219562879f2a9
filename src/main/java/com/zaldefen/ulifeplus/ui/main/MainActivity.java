/*
 * Hosts the app's main screen. A bottom bar of four ShadeView tabs switches between fragments kept
 * in mFragmentList, and each tab index is the same as its list index; the third tab opens a
 * separate store page instead of a fragment. initEventAndData builds the tabs and fragments,
 * reusing tagged fragments after recreation, then selects tab 0. It then starts the
 * Google-services check, push setup, window styling, the version check and the save-password
 * prompt. The version check registers this activity as a platform callback, so OnPlatformEvent
 * gets the result and may launch UpdateActivity; onDestroy removes that callback.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.domain.AppVersion;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.ZaldefenPush;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.PushConfig;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import com.zaldefen.ulifeplus.utils.GoogleServiceUtils;
import com.zaldefen.ulifeplus.utils.PingUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ShadeView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements OnPlatformEventCallback so PlatModule can deliver the version-check result to
 * OnPlatformEvent. The ShadeView fields and mVGuide are filled by MainActivity_ViewBinding before
 * initEventAndData reads them.
 */
public class MainActivity extends BaseActivity implements OnPlatformEventCallback {

    @BindView(R.id.id_indicator_camera)
    ShadeView mIdIndicatorCamera;
    @BindView(R.id.id_message)
    ShadeView mIdMessage;
    @BindView(R.id.id_indicator_mall)
    ShadeView mIdIndicatorMall;
    @BindView(R.id.id_indicator_mine)
    ShadeView mIdIndicatorMine;
    @BindView(R.id.v_guide)
    View mVGuide;
    /**
     * While true, tab clicks are ignored; it is set only through showGuide.
     */
    boolean isShowGuide = false;

    /**
     * Tab views in index order camera, message, mall, mine; resetTabsStatus walks this list.
     */
    List<ShadeView> mShadeViews;

    /**
     * Uses the same index order as mShadeViews. Slot 2 holds the device-list fragment again only
     * to keep the indices aligned; switchFragment opens a store page for index 2 and never shows
     * that slot.
     */
    List<Fragment> mFragmentList;

    /**
     * Time in ms of the last back press that showed the exit hint; it is zero until the first
     * press.
     */
    long mExitTime;

    /**
     * Index into mFragmentList of the fragment currently shown; switchFragment hides it before
     * showing the next one.
     */
    int indexFragment = 0;
    /**
     * Unregistered and cleared in onDestroy when it is non-null.
     */
    protected TokenReceiver tokenReceiver;

    /**
     * The save-password prompt; either button dismisses it and sets this back to null.
     */
    Dialog mBottomDialog;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The order here must match the tab indices used by onClick and switchFragment.
        mShadeViews = new ArrayList<>();
        mShadeViews.add(mIdIndicatorCamera);
        mShadeViews.add(mIdMessage);
        mShadeViews.add(mIdIndicatorMall);
        mShadeViews.add(mIdIndicatorMine);
        // Fresh start: the fragments are new and none is added yet, so switchFragment(0) below
        // adds the first one.
        if (savedInstanceState == null) {
            mFragmentList = new ArrayList<>();
            DevListFragmentCM devListFragmentCM = new DevListFragmentCM();
            GuardingMessageFragment guardFragmentCM = new GuardingMessageFragment();
            MineFragmentCM mineFragmentCM = new MineFragmentCM();
            mFragmentList.add(devListFragmentCM);
            mFragmentList.add(guardFragmentCM);
            mFragmentList.add(devListFragmentCM);
            mFragmentList.add(mineFragmentCM);
        } else {
            // After recreation the FragmentManager already holds fragments under their simple
            // class names, which are the tags switchFragment uses. Reusing them avoids adding
            // duplicates; any fragment not found is created new.
            mFragmentList = new ArrayList<>();
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment saveFragmentCM = fragmentManager.findFragmentByTag(DevListFragmentCM.class.getSimpleName());
            Fragment guardFragmentCM = fragmentManager.findFragmentByTag(GuardingMessageFragment.class.getSimpleName());
            Fragment mineFragmentCM = fragmentManager.findFragmentByTag(MineFragmentCM.class.getSimpleName());
            mFragmentList.add(saveFragmentCM != null ? saveFragmentCM : new DevListFragmentCM());
            mFragmentList.add(guardFragmentCM != null ? guardFragmentCM : new GuardingMessageFragment());
            mFragmentList.add(saveFragmentCM != null ? saveFragmentCM : new DevListFragmentCM());
            mFragmentList.add(mineFragmentCM != null ? mineFragmentCM : new MineFragmentCM());
            // The restored fragments keep their shown/hidden state, but the screen starts again on
            // tab 0: show only that one.
            FragmentTransaction restore = fragmentManager.beginTransaction();
            for (Fragment fragment : mFragmentList) {
                if (fragment.isAdded()) {
                    restore.hide(fragment);
                }
            }
            if (mFragmentList.get(0).isAdded()) {
                restore.show(mFragmentList.get(0));
            }
            restore.commit();
        }
        // Selects tab 0 visually. indexFragment is 0 here, so switchFragment(0) only adds the
        // device list if it is not yet attached.
        resetTabsStatus();
        mIdIndicatorCamera.setChecked(true);
        mIdIndicatorCamera.setIconAlpha(1.0f);
        switchFragment(0);
        // checkGoogleService runs on a pool thread, and checkAppVersion answers later through
        // OnPlatformEvent.
        checkGoogleService();
        initPushCN();
        fullScreen(MainActivity.this);
        // The store tab is hidden from the bar.
        mIdIndicatorMall.setVisibility(View.GONE);
        checkAppVersion();
        showSavePasswordDialog();
    }

    /**
     * Starts a push service only when ConfigManager.serverType is 102 and the user_type integer
     * resource is 1 or 32; otherwise nothing happens.
     */
    private void initPushCN() {
        int codeType = getResources().getInteger(R.integer.user_type);
        if (ConfigManager.serverType==102 && (1==codeType||32==codeType)){
            // Loads the PushConfig ids and keys that the switch reads, so it must run first.
            PushConfig.config(this);
            // Picks the service by the code getSupportPushType returns; any code other than 3, 5,
            // 6, 7 or 8 starts none.
            switch (ZaldefenPush.getSupportPushType()) {
                case 3:
                    ZaldefenPush.HUAWER(PushConfig.HUAWER_appId);
                    break;
                case 5:
                    ZaldefenPush.XIAOMI(PushConfig.XIAOMI_appId, PushConfig.XIAOMI_appKey);
                    break;
                case 6:
                    ZaldefenPush.OPPO(PushConfig.OPPO_appKey, PushConfig.OPPO_appSecret);
                    break;
                case 7:
                    ZaldefenPush.VIVO();
                    break;
                case 8:
                    ZaldefenPush.MEIZU(PushConfig.MEIZU_appId, PushConfig.MEIZU_appKey);
                    break;
            }
        }
    }

    @Override
    protected int SetStatusBarColor() {
        return 0;
    }

    /**
     * Shows a bottom sheet when SP_SAVE_ACCOUNT is false. Save sets the flag, so the prompt does
     * not appear again. Later clears the saved password entry and leaves the flag false, so the
     * prompt comes back the next time this runs.
     */
    public void showSavePasswordDialog() {
        if (!SharedPreferencesUtil.getBoolean("SP_SAVE_ACCOUNT", false)) {
            mBottomDialog = new Dialog(MainActivity.this,R.style.DialogTheme);
            View view = View.inflate(this,R.layout.save_password_dialog,null);
            mBottomDialog.setContentView(view);
            final TextView  saveView = (TextView) view.findViewById(R.id.tv_save);
            final TextView laterView = (TextView) view.findViewById(R.id.tv_later);
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtil.putBoolean("SP_SAVE_ACCOUNT", true);
                    mBottomDialog.dismiss();
                    mBottomDialog = null;
                }
            });
            laterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtil.putString
                            (SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N,"");
                    mBottomDialog.dismiss();
                    mBottomDialog = null;
                }
            });

            Window window = mBottomDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_menu_bottombar);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the sheet spans the full width and is
            // as tall as its content.
            window.setLayout(-1,-2);
            mBottomDialog.show();
        }
    }

    /**
     * On a pool thread it checks, in turn, Google support, whether Google is reachable, and
     * whether an FCM token is available. Only when no token is available and the API availability
     * check passes does it toast a sign-in hint and start Google sign-in.
     */
    public void checkGoogleService(){
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                if (Utils.isGoogleSupport()){
                    //是否能联网Google服务
                    boolean isConnectGoogle = PingUtil.checkGoogle();
                    dbg.D("isConnectGoogle","isConnectGoogle="+isConnectGoogle);
                    if (isConnectGoogle){
                        //已登录谷歌账号
                        boolean isLoginGoogle = GoogleServiceUtils.checkFcmTokenAvailability();
                        if (!isLoginGoogle) {
                            //是否支持谷歌服务
                            boolean isSupportGoogle = GoogleServiceUtils.checkGoogleApiAvailability(MainActivity.this);
                            if(isSupportGoogle){
                                // Toasts must be shown on the UI thread, so this one is posted
                                // there from the pool thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(MainActivity.this,getString(R.string.login_google_account_notice),Toast.LENGTH_LONG);
                                    }
                                });

                                GoogleServiceUtils.signInGoogleAccount(MainActivity.this);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Blocking probe: returns true only if a request to the Google home page answers 200, with a
     * 30 s connect timeout. Any exception yields false. On the main thread Android throws on
     * network access, and the outer catch turns that into false.
     */
    public boolean isConnect() {
        boolean isConnect = false;
        HttpURLConnection httpURLConnection = null;
        try {
            try {
                URL url = new URL("http://www.google.com");
                httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestProperty("User-Agent", "Android");
                httpURLConnection.setRequestProperty("Connection", "close");
                httpURLConnection.setConnectTimeout(1000 * 30);
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() == 200) {
                    isConnect = new Boolean(true).booleanValue();
                }
                // Returning here still runs the finally block, so the connection is disconnected
                // on every path.
                return isConnect;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    /**
     * Shows or hides the guide overlay and, through isShowGuide, blocks tab clicks while it is
     * visible.
     */
    public void showGuide(boolean show) {
        isShowGuide = show;
        mVGuide.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * On API 21+ it lays content under a transparent status bar and asks for dark status icons,
     * which take effect from API 23. On API 19–20 it makes the status bar translucent. Below 19 it
     * does nothing.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // The OR keeps the window's existing flags.
                params.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | params.flags);
                window.setAttributes(params);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //重置其他的Tab
    private void resetTabsStatus() {
        // Unchecks every tab and fades its icon to 0; callers then highlight the chosen tab.
        for (int i = 0; i < mShadeViews.size(); i++) {
            mShadeViews.get(i).setChecked(false);
            mShadeViews.get(i).setIconAlpha(0);
        }
    }

    @OnClick({R.id.id_indicator_camera, R.id.id_message, R.id.id_indicator_mall, R.id.id_indicator_mine})
    public void onClick(View view) {
        // Clicks are dropped while the guide overlay is shown.
        if (isShowGuide) return;
        switch (view.getId()) {
            case R.id.id_indicator_camera:
                resetTabsStatus();
                mIdIndicatorCamera.setChecked(true);
                mIdIndicatorCamera.setIconAlpha(1.0f);
                switchFragment(0);
                break;
            case R.id.id_message:
                resetTabsStatus();
                mIdMessage.setChecked(true);
                mIdMessage.setIconAlpha(1.0f);
                switchFragment(1);
                break;
            // The highlight does not change here because the store opens as a separate page and
            // the current tab stays selected.
            case R.id.id_indicator_mall:
                switchFragment(2);
                break;
            case R.id.id_indicator_mine:
                resetTabsStatus();
                mIdIndicatorMine.setChecked(true);
                mIdIndicatorMine.setIconAlpha(1.0f);
                switchFragment(3);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the fragment at the given index; for index 2 it launches MallActivityCM instead and
     * leaves indexFragment unchanged. Example: from tab 0, a switch to 3 hides the device list and
     * adds the mine fragment on first use, tagged by its class name, or shows it if already added.
     * indexFragment then becomes 3.
     */
    private void switchFragment(int lastIndexFragment) {
        if (lastIndexFragment == 2) {
            MallActivityCM.startActivity(this, getString(R.string.online_store_page_title),  "https://shop.example/index.html");
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment from = mFragmentList.get(indexFragment);
            Fragment to = mFragmentList.get(lastIndexFragment);
            if (from != to) {
                if (!to.isAdded()) {
                    transaction.hide(from).add(R.id.id_fl, to, to.getClass().getSimpleName());
                } else {
                    transaction.hide(from).show(to);
                }
            } else {
                // The target is already current, so it is added only when not yet attached, as on
                // startup. A repeated click on the current tab commits an empty transaction.
                if (!to.isAdded()) {
                    transaction.add(R.id.id_fl, to, to.getClass().getSimpleName()).show(to);
                }
            }
            transaction.commit();
            indexFragment = lastIndexFragment;

            // Tab 0 uses the transparent status bar from fullScreen. Other tabs get the same
            // layout flags with a white status bar and a transparent navigation bar on API 21+.
            if (lastIndexFragment == 0) {
                fullScreen(MainActivity.this);
            } else if (Build.VERSION.SDK_INT >= 19) {
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

                    decorView.setSystemUiVisibility(option);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.WHITE);
                    window.setNavigationBarColor(Color.TRANSPARENT);
                } else {
                    Window window = getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | params.flags);
                    window.setAttributes(params);
                }
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to -1 when the extra is absent, which matches neither handled type.
        int newIntentType = intent.getIntExtra("EXTRA_NEW_INTENT_TYPE",-1);
        // Types 1001 and 1002 refresh the device list and reload the messages.
        if (1001==newIntentType || 1002==newIntentType) {
            final DevListFragment devListFragment = (DevListFragment) mFragmentList.get(0);
            devListFragment.mIdLr.refresh();
            GuardingMessageFragment guardingFragment= (GuardingMessageFragment) mFragmentList.get(1);
            if(guardingFragment !=null){
                guardingFragment.initData();
            }
            // For 1001 with a device that was not shared, after 1 s the new name from
            // AddDeviceInfo is applied to the list and AddDeviceInfo is released.
            if (1001==newIntentType && !AddDeviceInfo.getInfo().isShareAdd) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String deviceUid = AddDeviceInfo.getInfo().devUid;
                        String deviceName = AddDeviceInfo.getInfo().devName;
                        devListFragment.updateDevName(deviceUid, deviceName);
                        AddDeviceInfo.release();
                    }
                }, 1000);
            }

        }
    }

    /**
     * Example: a first press at 10000 ms with mExitTime 0 gives 10000 > 2000, so it records the
     * time and shows the hint. A second press at 11500 gives 1500, so it logs out.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            mExitTime = System.currentTimeMillis();
            showToast(getString(R.string.exit_tip));
        } else {
            // The activity closes only in complete(), after the loading indicator is dismissed.
            PlatModule.getModule().logout(MainActivity.this,true, new PlatModule.LogoutCallBack() {
                @Override
                public void onPreExecute() {
                    showLoaing(null,false);
                }

                @Override
                public void complete() {
                    dismissLoading();
                    MainActivity.super.onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addCallback in checkAppVersion, so the platform module stops calling this
        // activity.
        PlatModule.getModule().removeCallback(this);
        if (tokenReceiver!=null){
            unregisterReceiver(tokenReceiver);
            tokenReceiver =null;
        }
    }

    /**
     * Registers the callback before sending the request, so the reply reaches OnPlatformEvent.
     * With auto-update off, no request is made.
     */
    private void checkAppVersion() {
        if (UpdateInfo.getInstance().isAutoUpdate()){
            PlatModule.getModule().addCallback(this);
            PlatModule.getModule().checkAppVersion("",getPackageName());
        }
    }

    /**
     * Reads each token extra in turn. Each non-empty token is stored in PlatModule.pushPlat and
     * pushToken and registered with registPush under its platform code: 2, 4, 7, 6, 5 in read
     * order. If several arrive in one intent, each is registered, and the last non-empty one stays
     * in the static fields.
     */
    public static class TokenReceiver extends BroadcastReceiver{
        public static final String ACTION_PUSH_TOKEN = "PUSH_TOKEN_ACTION";
        public static final String PUSH_TOKEN_JPUSH = "PUSH_TOKEN_JPUSH";
        public static final String PUSH_TOKEN_HUAWEI = "PUSH_TOKEN_HUAWEI";
        public static final String PUSH_TOKEN_MEIZU = "PUSH_TOKEN_MEIZU";
        public static final String PUSH_TOKEN_VIVO = "PUSH_TOKEN_VIVO";
        public static final String PUSH_TOKEN_OPPO = "PUSH_TOKEN_OPPO";
        public static final String PUSH_TOKEN_XIAOMI = "PUSH_TOKEN_XIAOMI";
        @Override
        public void onReceive(Context context, Intent intent) {
            String huaweiToken = intent.getStringExtra(PUSH_TOKEN_HUAWEI);
            // Logs only whether a token arrived, not its value.
            dbg.D("HuawerHmsMessageService", "onReceive HUAWEI token received=" + !TextUtils.isEmpty(huaweiToken));
            if (!TextUtils.isEmpty(huaweiToken)) {
                PlatModule.pushPlat = 2;
                PlatModule.pushToken = huaweiToken;
                PlatModule.getModule().registPush(2,huaweiToken);
            }
            String xiaomiToken = intent.getStringExtra(PUSH_TOKEN_XIAOMI);
            dbg.D("MiPushReceiver", "onReceive XIAOMI token received=" + !TextUtils.isEmpty(xiaomiToken));
            if (!TextUtils.isEmpty(xiaomiToken)) {
                PlatModule.pushPlat = 4;
                PlatModule.pushToken = xiaomiToken;
                PlatModule.getModule().registPush(4,xiaomiToken);
            }
            String meizuToken = intent.getStringExtra(PUSH_TOKEN_MEIZU);
            dbg.D("MzPushReceiver", "onReceive MEIZU token received=" + !TextUtils.isEmpty(meizuToken));
            if (!TextUtils.isEmpty(meizuToken)) {
                PlatModule.pushPlat = 7;
                PlatModule.pushToken = meizuToken;
                PlatModule.getModule().registPush(7,meizuToken);
            }
            String vivoToken = intent.getStringExtra(PUSH_TOKEN_VIVO);
            dbg.D("VPushMessageReceiver", "onReceive VIVO token received=" + !TextUtils.isEmpty(vivoToken));
            if (!TextUtils.isEmpty(vivoToken)) {
                PlatModule.pushPlat = 6;
                PlatModule.pushToken = vivoToken;
                PlatModule.getModule().registPush(6,vivoToken);
            }
            String oppoToken = intent.getStringExtra(PUSH_TOKEN_OPPO);
            dbg.D("OppoPushReceiver", "onReceive OPPO token received=" + !TextUtils.isEmpty(oppoToken));
            if (!TextUtils.isEmpty(oppoToken)) {
                PlatModule.pushPlat = 5;
                PlatModule.pushToken = oppoToken;
                PlatModule.getModule().registPush(5,oppoToken);
            }
        }
    }

    /**
     * Acts only on a checkAppVersion result with response code 0; other events are ignored.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        int statusCode = result.getResponseCode();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        if (PlatResult.PlatCmd.checkAppVersion == cmd && statusCode == 0){
            CheckAppVersionResult checkAppVersionResult = (CheckAppVersionResult) result;
            AppVersion appVersion = checkAppVersionResult.getAppVersion();
            final UpdateInfo updateInfo = UpdateInfo.getInstance();
            updateInfo.setApkUrl(appVersion.PackageUrl);
            updateInfo.setNewVersionName(appVersion.VersionName);
            updateInfo.setNewVersionCode(appVersion.VersionNumber);
            updateInfo.setUpdateContent(appVersion.UpdateDes);
            // An update is offered only when the server's version code is higher. For example, 120
            // against an installed 115 shows it, while 115 or lower does not.
            final boolean isShowUpdate = updateInfo.getNewVersionCode() >Utils.getVersionCode(MainActivity.this);
            if (isShowUpdate) {
                ThreadManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the auto-update flag, which checkAppVersion tests before sending
                        // a request.
                        updateInfo.setAutoUpdate(false);
                        // The MD5 is fetched on the pool thread, and UpdateActivity opens only if
                        // a non-empty checksum came back.
                        String md5 = Utils.getUpdateFileMd5(updateInfo.getApkUrl());
                        updateInfo.setMd5(md5);
                        if (!TextUtils.isEmpty(updateInfo.getMd5()))
                            UpdateActivity.startActivity(MainActivity.this, updateInfo);
                    }
                });
            }
        }
    }
}
