/*
 * Bootstraps the app process: loads the native libraries and, in the main process only, sets up
 * the platform SDK, the local-network session, the player, native logging, the HTTP client,
 * downloads and crash reporting. onCreate reads userType from resources first, because both
 * Zaldefen.init and the switch that picks the transport protocol, server type and long-connection
 * mode depend on it. When the long-connection mode ends up as 3, a foreground listener reconnects
 * the WebSocket manager. The class also registers itself for activity lifecycle callbacks and
 * counts started activities to keep isForeground current.
 */
package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.goscam.net.LanScan;
import android.goscam.qrcode.QRCodec;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.Zaldefen;
import com.obravia.platform.device.jni.DevSession;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver;
import com.zaldefen.ulifeplus.data.ws.ForegroundCallbacks;
import com.zaldefen.ulifeplus.data.ws.WsManager;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okserver.OkDownload;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.List;

import okhttp3.Interceptor;

import ulife.zaldefen.com.loglib.dbg;

public class UlifeplusApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in onCreate only after the main-process check passes, so in any other process of
     * the app it stays null.
     */
    public static UlifeplusApp app;
    public boolean isForeground;
    /**
     * Read from R.integer.user_type in onCreate and used to choose the switch branch there.
     */
    public static int userType;
    public boolean canUsePhoneNumLogin = true;
    /**
     * Both flags start true and are cleared only by the 27 and 31 branches of the switch in
     * onCreate.
     */
    public static boolean isCloudUseAccessToken = true;
    public static boolean isCloudFilePages = true;
    public UserInfo userInfo;
    public boolean accessCloudModule = false;
    public boolean accessGCM =true;
    public boolean useP2P =true;
    public static int cacheSize = 100;
    /**
     * Activities between onActivityStarted and onActivityStopped; isForeground is true while this
     * is above zero.
     */
    public int activityCount;

    static {
        System.loadLibrary("zaldefen-qrc");
        System.loadLibrary("zaldefen-lanscan");

        System.loadLibrary("iotsmart");
        System.loadLibrary("AVAPIs");
        System.loadLibrary("IOTCAPIs");
        System.loadLibrary("NetProSDK");
        System.loadLibrary("GosNetSDK");
        System.loadLibrary("DevPlatform");
        System.loadLibrary("LanSDK");
        System.loadLibrary("voiceRecog");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so push setup happens in every process of the app, not
        // only the main one.
        ZaldefenPush.init(this, UlifePushMsgBroadReceiver.CLASS_PACKAGE);
        // Everything below runs only in the main process, and isInit stops a second pass on the
        // same instance.
        if (!shouldInit(this)) {
            return;
        }
        if(isInit){
            return;
        }
        isInit = true;
        Log.d("SPLASH", "APP onCreate t=" + System.currentTimeMillis());
        Utils.closeAndroidPDialog();
        accessCloudModule = getResources().getBoolean(R.bool.accessCloudModule);

        app = this;

        // This one flag drives dbg logging, the SDK debug modes, whether a native log file is
        // opened and whether OkGo's logger stays on.
        boolean debuggable = Utils.isDebuggable(this, this.getPackageName());
        dbg.D("app_cache", "debuggable=" + debuggable);
        dbg.debuggable = debuggable;
        {
            /**
             * 平台sdk接口初始化
             */
            // 设置SDK是否开启调试模式
            Zaldefen.setDebugenble(debuggable);
            // 设置SDK局域网是否开启调试模式
            LanSession.NativeInit(debuggable);

        }
        /**  播放器初始化 */
        GosMediaPlayer.init();
        // 检查是否为有效app
        QRCodec.checkValidApp(this);
        LanScan.checkValidApp(this);

        // Fixed at 0 and passed to Zaldefen.init below.
        int transportProType = 0;
        dbg.D("app_cache", "transportProType=" + transportProType);

        {
            // userType must be read before Zaldefen.init and the switch below, since both depend on
            // it.
            UlifeplusApp.userType = this.getResources().getInteger(R.integer.user_type);
            Zaldefen.init(this, 1, transportProType, getResources().getInteger(R.integer.project_type), userType, useP2P, 2, null);
            // A native log file is written when the user switched logging on or the build is
            // debuggable. The level defaults to 4, and the second argument is 1 only for the user
            // switch, so a debuggable build with the switch off passes 0. The file is named after
            // the current time in milliseconds plus ".log".
            boolean isOpen = SharedPreferencesUtil.getBoolean("IS_LOG_OPEN", false);
            int ret = 0;
            int log_level = SharedPreferencesUtil.getInt("LOG_LEVEL", 4);
            if (isOpen || debuggable) {
                File f = FileUtils.getLogPath(System.currentTimeMillis() + ".log");
                if (f != null && !TextUtils.isEmpty(f.getAbsolutePath())) {
                    ret = DevSession.NativeSetLogLevel(log_level, isOpen ? 1 : 0, 0L, f.getAbsolutePath());
                    dbg.D("DevSession", "version=" + ret);
                }
            }
        }

        /**
         * 把请求的数据进行加密。
         */
        ConfigManager.IS_ENCRYPT = true;
        // Example: a userType outside 27, 30 and 31 with is_use_http 0 takes the default branch:
        // transportProtocol becomes 1, the PlatModule long-connect values are not touched, and
        // serverType comes from SP_SERVER_TYPE_N, or 102 for a Chinese locale and 101 otherwise.
        switch (userType) {
            case 27:
                ConfigManager.transportProtocol = 2;
                ConfigManager.serverType = getResources().getInteger(R.integer.server_type);
                // Type 1 means the foreground reconnect listener below is not installed for this
                // user type.
                PlatModule.LONG_CONNECT_TYPE = 1;
                PlatModule.IS_USER_ACCESSTOKEN = false;
                isCloudFilePages = false;
                isCloudUseAccessToken = false;
                break;
            case 30:
                ConfigManager.transportProtocol = 2;
                ConfigManager.serverType = getResources().getInteger(R.integer.server_type);
                PlatModule.LONG_CONNECT_TYPE = 3;
                PlatModule.IS_USER_ACCESSTOKEN = true;
                break;
            case 31:
                ConfigManager.transportProtocol = 2;
                ConfigManager.serverType = 104;
                PlatModule.LONG_CONNECT_TYPE = 3;
                PlatModule.IS_USER_ACCESSTOKEN = true;
                canUsePhoneNumLogin = false;
                isCloudFilePages = false;
                isCloudUseAccessToken = false;
                CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_31", true);
                break;
            default:
                boolean isUseHttp = getResources().getInteger(R.integer.is_use_http) == 1;
                ConfigManager.transportProtocol = isUseHttp ? 2 : 1;
                if (isUseHttp) {
                    PlatModule.LONG_CONNECT_TYPE = 3;
                    PlatModule.IS_USER_ACCESSTOKEN = true;
                }
                ConfigManager.serverType = SharedPreferencesUtil.getInt("SP_SERVER_TYPE_N", LanguageUtil.isZH() ? 102 : 101);
                if (userType == 32) {
                    CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_32", true);
                }else{
                    CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_DEFAULT", true);
                }
                break;
        }
        OkGo.getInstance().init(this);
        if (!debuggable) {
            // Takes the first interceptor of the client OkGo built; in release builds, if it is
            // OkGo's logger, its output is turned off. get(0) throws if the client has no
            // interceptors.
            Interceptor interceptor = OkGo.getInstance().getOkHttpClient().interceptors().get(0);
            if (interceptor instanceof HttpLoggingInterceptor) {
                ((HttpLoggingInterceptor) interceptor).setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            }
        }
        //恢复服务里还未下载的任务
        OkDownload.restore(DownloadManager.getInstance().getAll());
        ZXingLibrary.initDisplayOpinion(this);

        // Type 3 is set by cases 30 and 31 and by the default branch when HTTP is used; only then
        // does each return to the foreground reconnect WsManager, while going to the background
        // does nothing.
        if(PlatModule.LONG_CONNECT_TYPE == 3){
            //应用在前台，启动长连接
            ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
                @Override
                public void onBecameForeground() {
                    WsManager.getInstance().reconnect();
                }

                @Override
                public void onBecameBackground() {
                }
            });
        }
        // Makes this object receive the activity callbacks below that maintain activityCount.
        registerActivityLifecycleCallbacks(this);
        // Replaces RxJava's default for undeliverable errors, which hands them to the thread's
        // uncaught-exception handler, with a toast showing the network-failure text followed by
        // ":" and the error message.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastUtil.showToast(UlifeplusApp.app.getApplicationContext(), UlifeplusApp.app.getString(R.string.error_network_failure) + ":" + throwable.getMessage(), 1);
            }
        });
    }

    /**
     * Instance flag set on the first pass through onCreate past the process check.
     */
    boolean isInit;


    /**
     * 判断当前进程是否为应用主进程.
     *
     * @param context 上下文
     * @return 判断结果
     */
    public static boolean shouldInit(Context context) {
        // Looks for a running process with this pid whose name equals the package name, which is
        // the name of the default process; processes started under another name do not match.
        // Returns false when no entry matches.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            dbg.D("HuawerHmsMessageService","APPLICATION:"+"myPid=:"+info.pid+","+mainProcessName+"::"+info.processName);
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A started gives 1, B started gives 2, A stopped gives 1 and the app is still
        // foreground; B stopped gives 0 and it is background.
        activityCount++;
        isForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        isForeground();
    }

    /**
     * Sets the isForeground field from activityCount rather than returning a value.
     */
    public void isForeground() {
        if (activityCount > 0) {
            isForeground = true;
        } else {
            isForeground = false;
        }

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
