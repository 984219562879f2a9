/*
 * Wraps the platform session, the cloud service and, in WebSocket mode, the WebSocket manager
 * behind one singleton, so UI code can issue requests without passing the user name or token each
 * time. Request methods mostly forward to GosSession or GosCloud, filling in the static mUsername,
 * mToken and push token kept here, and return at once. Results come back asynchronously through
 * OnPlatformEvent, which first updates shared state (tokens, user info, the DeviceManager list,
 * cached preferences) and can start follow-up requests before handing the result to every
 * registered callback. Cloud calls depend on mToken, which is only set by a successful login
 * result or an access token refresh, so login must complete first. Logout undoes this state, stops
 * token refresh and the long connection, then moves to the login screen or exits.
 */
package com.zaldefen.ulifeplus.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.Zaldefen;
import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.api.domain.AccountParam;
import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.domain.PinPortStatus;
import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.AppGetSubDeviceListResult;
import com.obravia.platform.api.result.AppHeartResult;
import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.GetAccessTokenResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.GetPinPortStatusResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceAllCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.ws.WsManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.GoogleServiceUtils;
import com.zaldefen.ulifeplus.utils.NotificationUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

/**
 * The single listener registered with the session, the cloud and, in WebSocket mode, the WebSocket
 * manager, so every platform result passes through OnPlatformEvent before any UI callback sees it.
 */
public class PlatModule implements OnPlatformEventCallback, WsManager.ICallback {

    /**
     * Set from a successful login result or getAccessToken result in token mode, and pushed into
     * GosSession with setAccessToken so later requests carry it.
     */
    public static String accessToken;
    /**
     * Copied from the login result in token mode; refreshRunnable and the response code -20002
     * handling pass it to getAccessToken for a new access token.
     */
    public static String refreshToken;
    /**
     * Written by getDevSensorList and read when the getDevSensorList result arrives, to name the
     * preferences file; if two requests overlap, both results are stored under the id requested
     * last.
     */
    public static String deviceID;
    /**
     * Starts true and is replaced by the outcome of each appGetBSAddress result: true only when
     * that response code is 0.
     */
    public static boolean isGetIP = true;
    /**
     * Created lazily by getModule; the constructor is private, so getModule is the only way to get
     * an instance.
     */
    protected static PlatModule mPlatModule;
    /**
     * Non-null while the re-login dialog is on screen; the null check in the getAccessToken case
     * keeps a second dialog from stacking on top, and the button handler resets it to null.
     */
    public static Dialog mRefreshDialog;
    public static final int CHECK_IPC = 1;
    public static final int CHECK_DOOR_STATE = 2;
    public static final int CHECK_DOOR_BELL = 3;
    public static int pushType = PushType.MPS;
    /**
     * Fallback push token used by registPush when Google services are unsupported or fail; logout
     * sets it to null.
     */
    public static String pushToken;

    public static final int LONG_NONE = 1;        //不使用长连接
    public static final int LONG_TCP = 2;        //使用TCP长连接
    public static final int LONG_WS = 3;        //使用WebSocket长连接

    /**
     * Chooses the long connection: read in the constructor, in logout, and in the login and token
     * refresh handlers. The constructor only checks it once, so WebSocket callbacks are registered
     * only if LONG_WS is set before the first getModule call.
     */
    public static int LONG_CONNECT_TYPE = LONG_TCP;

    public static final int GOOGLE = 1;
    public static final int HUAWEI = 2;
    public static final int JPUSH = 3;
    public static final int XIAOMI = 4;
    public static final int OPPO = 5;
    public static final int VIVO = 6;
    public static final int MEIZU = 7;
    /**
     * Push platform code passed to registPush as its registType; logout resets it to 0.
     */
    public static int pushPlat;
    /**
     * When true, login tries a saved refresh token first, a timer keeps the access token fresh,
     * and a failed refresh asks the user to log in again; when false none of these run.
     */
    public static boolean IS_USER_ACCESSTOKEN = false; //是否使用refreshToken/accessToken登录
    /**
     * A concurrent queue lets OnPlatformEvent iterate while other threads add or remove callbacks,
     * without a ConcurrentModificationException.
     */
    protected ConcurrentLinkedQueue<OnPlatformEventCallback> eventCallbacks = new ConcurrentLinkedQueue<>();
    private final int DELAY_TIME = 1000 * 5;
    /**
     * Bound to the main looper, so refreshRunnable and the delayed checkDeviceRegister dispatch
     * run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Asks for a new access token with the stored refresh token; the getAccessToken result then
     * reschedules this same runnable, so refreshes repeat until logout or a new login removes it
     * from mHandler.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            //刷新token
            GosSession.getSession().getAccessToken(mUsername, refreshToken);
        }
    };

    /**
     * Token appended to every GosCloud call; empty until a login succeeds, then either the access
     * token or the plain login token depending on UlifeplusApp.isCloudUseAccessToken.
     */
    private static String mToken = "";
    /**
     * Set as soon as login is requested, before any answer, and used as the user name by most
     * wrappers; it stays null until the first login call.
     */
    private static String mUsername;
    /**
     * Password in the form later stored in UserInfo: encoded through encodeData when the caller
     * passed isEncode true, otherwise as given.
     */
    private static String mPsw;
    /**
     * Session id from the last successful login; a heartbeat result triggers a silent re-login
     * only when it carries this same id.
     */
    private static String mSessionId;
    /**
     * Push token from the last registPush call, or "" when that token was empty; unRegistPush and
     * the message queries derive their uuid from it.
     */
    private static String mGoogleToken = "";
    private static String mMobileCN;
    /**
     * True from the moment a login is requested until any login result arrives, so the heartbeat
     * handler does not start a second login meanwhile.
     */
    private static boolean isRequestLogin;

    /**
     * Runs once per process through getModule; registering here makes this object see session and
     * cloud results before any other listener added through addCallback.
     */
    private PlatModule() {
        GosSession.getSession().addOnPlatformEventCallback(this);
        GosCloud.getCloud().addOnPlatformEventCallback(this);
        if (LONG_CONNECT_TYPE == LONG_WS) {
            WsManager.getInstance().addICallback(this);
        }
    }

    /**
     * Synchronized so two threads making the first call cannot build two instances, each
     * registering itself as a listener.
     */
    public static synchronized PlatModule getModule() {
        if (mPlatModule == null) {
            mPlatModule = new PlatModule();
        }
        dbg.D("addCallback", "getModule, Module=" + mPlatModule);
        return mPlatModule;
    }


    /**
     * Skips a callback that is already queued, so each registered listener receives each event
     * once.
     */
    public void addCallback(OnPlatformEventCallback callback) {
        if (!eventCallbacks.contains(callback)) {
            eventCallbacks.add(callback);
        }
        dbg.D("addCallback", "addCallback::" + callback + "::" + eventCallbacks);
    }

    /**
     * Removes the callback if present and does nothing otherwise.
     */
    public void removeCallback(OnPlatformEventCallback callback) {
        dbg.D("addCallback", "removeCallback::" + callback + "::" + eventCallbacks);
        eventCallbacks.remove(callback);
    }


    /**
     * The uuid is derived from the package name; the answer arrives as an appGetBSAddress event
     * that sets isGetIP.
     */
    public boolean appGetBSAddress() {
        String uuid = Utils.getPhoneUUID(UlifeplusApp.app.getPackageName());
        return GosSession.getSession().appGetBSAddress(uuid, "");
    }

    /**
     * User type comes from the application; the blank argument is sent as an empty string.
     */
    public boolean regist(int registType, String userName, String psw, String phoneNum, String encode, String verifyCode, String mobileCN, boolean pswIsEncode) {
        int userType = UlifeplusApp.userType;
        boolean ret = GosSession.getSession().regist(userType, registType, userName, psw, phoneNum, encode, "", verifyCode, mobileCN, pswIsEncode);
        return ret;
    }

    /**
     * Public entry for a user-started login: passes isLogined false, so the device list of any
     * previous account is torn down first.
     */
    public boolean login(final String userName, final String psw, String mobileCN, boolean isEncode) {
        return login(userName, psw, false, mobileCN, isEncode);
    }

    /**
     * Shared by user logins and silent heartbeat re-logins; returns whether the request was
     * dispatched, and the actual outcome arrives later as a login event.
     */
    private boolean login(final String userName, final String psw, boolean isLogined, String mobileCN, final boolean isEncode) {
        // A fresh login releases each device connection and empties DeviceManager so devices of
        // the earlier account do not stay connected; a heartbeat re-login passes true and keeps
        // them.
        if (!isLogined) {
            for (Device dev : DeviceManager.getInstance().getDeviceList()) {
                dev.getConnection().release();
            }
            DeviceManager.getInstance().clearDeviceList();
        }

        // Set before the request goes out so a heartbeat result arriving in between cannot trigger
        // a second login.
        isRequestLogin = true;
        mUsername = userName;
        mPsw = isEncode ? encodeData(psw) : psw;
        mMobileCN = mobileCN;
        boolean flag;
        // Token mode: with a saved refresh token, the password request is skipped and only an
        // access token is fetched.
        if (IS_USER_ACCESSTOKEN) {
            // The key combines user name and server type, so each account on each server keeps its
            // own token; for user "u1" and server type 0 it is "SP_REFRESH_TOKEN_u1_0".
            final String rKey = "SP_REFRESH_TOKEN_" + mUsername + "_" + ConfigManager.serverType;
            final String rToken = SharedPreferencesUtil.getString(rKey, null);
            // The saved token is used only when one exists and isEncode is false; otherwise a
            // password login with the extra argument 1 is sent.
            if (!TextUtils.isEmpty(rToken) && !isEncode) {
                //用保存的refreshToken异步获取accessToken
                Observable.create(new ObservableOnSubscribe<GetAccessTokenResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<GetAccessTokenResult> emitter) throws Exception {

                        GetAccessTokenResult result = GosSession.getSession().getAccessTokenSyn(mUsername, rToken);
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<GetAccessTokenResult>() {
                    @Override
                    public void accept(GetAccessTokenResult getAccessTokenResult) throws Exception {
                        //refreshToken失效，清除后重新登录
                        if (getAccessTokenResult.getResponseCode() == -20002) {
                            SharedPreferencesUtil.putString(rKey, null);
                            GosSession.getSession().login(mUsername, psw, mMobileCN, isEncode, 1);
                        } else if (getAccessTokenResult.getResponseCode() == 0) {
                            LoginResult result;
                            GosConnection.TransportProtype();
                            String loginToken = SharedPreferencesUtil.getString("loginToken", null);
                            result = new LoginResult(3, 0, "");
                            result.userName = userName;
                            result.refreshToken = rToken;
                            result.accessToken = getAccessTokenResult.accessToken;
                            result.token = loginToken;
                            result.effectiveTime = getAccessTokenResult.effectiveTime;
                            OnPlatformEvent(result);
                        } else {
                            LoginResult result = new LoginResult(3, getAccessTokenResult.getResponseCode(), "");
                            //直接回调刷新报错，最终通知登录失败
                            OnPlatformEvent(result);
                        }
                    }
                });
                // Reports true at once because the token request runs asynchronously.
                flag = true;
            } else {
                flag = GosSession.getSession().login(userName, psw, mobileCN, isEncode, 1);
            }
        } else {
            // Without token mode the four-argument login is used and no refresh token is saved.
            flag = GosSession.getSession().login(userName, psw, mobileCN, isEncode);
        }

        return flag;
    }

    /**
     * Clears local state on the calling thread, does the network teardown on an io thread, then
     * navigates on the main thread; isExit picks between returning to the login screen and ending
     * the process.
     */
    public boolean logout(final Context activity, final boolean isExit, final LogoutCallBack callBack) {
        // Called before any teardown, on the caller's thread.
        if (callBack != null) {
            callBack.onPreExecute();
        }
        // These in-memory clears finish before the background work starts, so no device connection
        // stays open for the old account.
        UpdateInfo.clear();
        GosSession.getSession().clear();
        for (Device dev : DeviceManager.getInstance().getDeviceList()) {
            dev.getConnection().release();
        }
        DeviceManager.getInstance().clearDeviceList();
        NotificationUtil.getUtil().cancelAllNotification();
        // Stops a pending token refresh so the old refresh token is not sent after logout.
        if (IS_USER_ACCESSTOKEN) {
            mHandler.removeCallbacks(refreshRunnable);
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Only a real logout, not an app exit, marks the user logged out, turns off saved
                // login, unregisters push and erases the saved refresh token; on exit these stay
                // so the next start can log in again.
                if (!isExit) {
                    //平台退出登录做解除推送操作
                    SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);
                    SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_SAVE, false);
                    unRegistPush();
                    if (IS_USER_ACCESSTOKEN) {
                        String rKey = "SP_REFRESH_TOKEN_" + mUsername + "_" + ConfigManager.serverType;
                        SharedPreferencesUtil.putString(rKey, null);
                    }
                    try {
                        // Waits half a second after the push unregister request before the long
                        // connection below is closed.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Push identity is cleared for both logout and exit, so the next netConnect
                // registration must be given fresh values.
                pushPlat = 0;
                pushToken = null;
                // Closes whichever long connection LONG_CONNECT_TYPE selected; with LONG_NONE
                // nothing is closed.
                if (LONG_CONNECT_TYPE == LONG_WS) {
                    WsManager.getInstance().unInit();
                } else if (LONG_CONNECT_TYPE == LONG_TCP) {
                    GosSession.getSession().stopHeartBeat();
                    GosSession.getSession().netClosse(3);
                }
                // With userInfo null, getDeviceList returns false without a request and
                // getDeviceList results are dropped.
                UlifeplusApp.app.userInfo = null;
                AddDeviceInfo.isAddByAp = false;
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            // Runs on the main thread once the background block finishes: the caller is told
            // first, then the screen changes or the process ends.
            @Override
            public void onComplete() {
                if (callBack != null) {
                    callBack.complete();
                }
                if (!isExit) {
                    // Opens the login screen before finishing every activity, so the app keeps a
                    // screen to show.
                    Intent intent = new Intent(activity, LoginActivityCM.class);
                    activity.startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                } else {
                    System.exit(0);
                }
            }
        });

        // The teardown is asynchronous, so this always returns true and gives no sign of its
        // outcome.
        return true;
    }

    /**
     * Binds for the user in UserInfo and always returns true; the outcome arrives as a bind event.
     */
    public boolean bindSmartDevice(String devId, boolean isLan, String devPsw, int devRandCode) {
        String userName = UserInfo.getUserName();
        bindSmartDevice(userName, devId, isLan, devPsw, devRandCode);
        return true;
    }

    /**
     * Returns the session's result object directly instead of reporting through an event; the
     * blank fields and the bind flag 1 match the asynchronous form.
     */
    public BindSmartDeviceResult bindSmartDeviceSyn(String devId, boolean isLan, String devPsw, int devRandCode) {
        String userName = UserInfo.getUserName();
        BindSmartDeviceResult result = GosSession.getSession().bindSmartDeviceSyn(userName, devId, isLan, devPsw, devRandCode, "", "", "", 1, "");
        return result;
    }

    /**
     * Sends with appBind 1 and blank optional fields; the session's return value is ignored and
     * true is returned.
     */
    public boolean bindSmartDevice(String userName, String devId, boolean isLan, String devPsw, int devRandCode) {
        int appBind = 1;
        GosSession.getSession().bindSmartDevice(userName, devId, isLan, devPsw, devRandCode, "", "", "", appBind, "");
        return true;
    }

    /**
     * Static so login can encode the stored password before an instance is needed.
     */
    public static String encodeData(String inputData) {
        return GosSession.getSession().encodeData(inputData);
    }

    public boolean forceUnbindDevice(String devId) {
        boolean ret = GosSession.getSession().forceUnbindDevice(devId);
        return ret;
    }

    /**
     * Returns the unbind result directly instead of through an event.
     */
    public PlatResult forceUnbindDeviceSyn(String devId) {
        PlatResult ret = GosSession.getSession().forceUnbindDeviceSyn(devId);
        return ret;
    }

    public boolean getShareUserList(String devId) {
        boolean ret = GosSession.getSession().getShareUserList(devId);
        return ret;
    }

    /**
     * Uses the user name from UserInfo for the current account.
     */
    public boolean unbindSmartDevice(String devId, boolean isLan) {
        return unbindSmartDevice(UserInfo.getUserName(), devId, isLan);
    }

    public boolean unbindSmartDevice(String userName, String devId, boolean isLan) {
        boolean ret = GosSession.getSession().unbindSmartDevice(userName, devId, isLan);
        return ret;
    }

    /**
     * Shares over the non-LAN path with no device password or user group; always returns true
     * whatever the session reports.
     */
    public boolean shareSmartDevice(String userName, String devId, String shareUserName, int permission) {
        boolean isLan = false;
        String devPsw = "";
        String userGroupId = "";
        String userGroupName = "";
        int appBind = 1;
        GosSession.getSession().shareSmartDevice(userName, devId, isLan, shareUserName, permission, userGroupId, userGroupName, devPsw, appBind, "");
        return true;
    }

    /**
     * Always unbinds over the non-LAN path.
     */
    public boolean unbindSharedSmartDevice(String userName, String devId) {
        boolean ret = GosSession.getSession().unbindSharedSmartDevice(userName, devId, false);
        return ret;
    }

    /**
     * Sends only the description; the three other attribute fields go as empty strings.
     */
    public boolean modifyDeviceAttr(String devId, String description) {
        boolean ret = GosSession.getSession().modifyDeviceAttr(devId, description, "", "", "");
        return ret;
    }

    /**
     * Returns false without a request when no user is logged in, which is the state after logout;
     * a successful answer is handled in the getDeviceList case of OnPlatformEvent.
     */
    public boolean getDeviceList() {
        dbg.D("push_msg", "getDeviceList::" + UlifeplusApp.app + "::" + UlifeplusApp.app.userInfo);
        if (UlifeplusApp.app != null && UlifeplusApp.app.userInfo != null) {
            String userName = UserInfo.getUserName();
            boolean ret = GosSession.getSession().getDeviceList(userName);
            return ret;
        }
        dbg.D("push_msg", "getDeviceList::11111");
        return false;
    }

    public boolean checkDeviceBindStatus(String devName) {
        String userName = UserInfo.getUserName();
        boolean ret = GosSession.getSession().checkDeviceBindStatus(userName, devName);
        return ret;
    }

    /**
     * The new password is staged in mPsw now, but it is copied into userInfo only when the
     * modifyUserPassword result has code 0.
     */
    public boolean modifyUserPassword(String oldPsw, String newPsw, boolean pswIsEncode) {
        String userName = UserInfo.getUserName();
        mPsw = pswIsEncode ? encodeData(newPsw) : newPsw;
        boolean ret = GosSession.getSession().modifyUserPassword(userName, oldPsw, newPsw, pswIsEncode);
        return ret;
    }

    /**
     * Asks for a code with no SMTP password and the application's user type.
     */
    public boolean getVerifyCode(int verifyCodeUsage, String userName, int verifyCodeWay, String mobileCN) {
        String smtpPsw = null;
        int userType = UlifeplusApp.userType;
        boolean ret = GosSession.getSession().getVerifyCode(verifyCodeUsage, userName, verifyCodeWay, userType, mobileCN, smtpPsw);
        return ret;
    }

    /**
     * Sends the current mToken with the code; on success the deleteAccount handler removes the
     * saved refresh token.
     */
    public boolean deleteAccount(String userName, String verifyCode, List<String> deviceIds) {
        int userType = UlifeplusApp.userType;
        boolean ret = GosSession.getSession().deleteAccountByVerify(userName, verifyCode, mToken, deviceIds, userType);
        return ret;
    }

    public boolean deleteAccountOwner(String userName, String verifyCode, List<AccountParam> deviceIds) {
        int userType = UlifeplusApp.userType;
        boolean ret = GosSession.getSession().deleteAccountOwnerByVerify(userName, verifyCode, mToken, deviceIds, userType);
        return ret;
    }

    public boolean modifyPasswordByVerify(int modifyType, String userName, String newPsw, String verifyCode, boolean pswIsEncode) {
        boolean ret = GosSession.getSession().modifyPasswordByVerify(modifyType, userName, newPsw, verifyCode, pswIsEncode);
        return ret;
    }

    /**
     * A null or empty device type becomes "" and the numeric type argument is 0.
     */
    public boolean checkNewerVer(String devType) {
        String firstId = TextUtils.isEmpty(devType) ? "" : devType;
        boolean ret = GosSession.getSession().checkNewerVer(firstId, 0);
        return ret;
    }

    public boolean queryNewerVersion(String devId, String currSoftV, String currMCUV, String currMac, String currCustomer, String currDeviceType) {
        boolean ret = GosSession.getSession().queryNewerVersion(devId, currSoftV, currMCUV, currMac, currCustomer, currDeviceType);
        return ret;
    }

    /**
     * Same as the one-argument form but the caller supplies the numeric device type.
     */
    public boolean checkNewerVer(String devId, int devType) {
        String firstId = TextUtils.isEmpty(devId) ? "" : devId;
        boolean ret = GosSession.getSession().checkNewerVer(firstId, devType);
        return ret;
    }

    public boolean checkAppVersion(String currVer, String currPlat) {
        boolean ret = GosSession.getSession().checkAppVersion(currVer, currPlat);
        return ret;
    }

    /**
     * Each cloud wrapper from here on appends mToken and mUsername, so before a login they send ""
     * and null; the forms returning a result object give the answer directly, the boolean forms
     * report through events.
     */
    public boolean getCloudSetMenuInfo(String devId, int liveMask) {
        boolean ret = GosCloud.getCloud().getCloudSetMenuInfo(devId, mToken, mUsername, liveMask);
        return ret;
    }


    public GetCloudSetMenuInfoResult getCloudSetMenuInfo(String devId) {
        return GosCloud.getCloud().getCloudSetMenuInfo(devId, mToken, mUsername);
    }

    public boolean getCloudOssInfo(String devId, int liveMask) {
        boolean ret = GosCloud.getCloud().getCloudOssInfo(devId, mToken, mUsername, liveMask);
        return ret;
    }

    public GetCloudOssInfoResult getCloudOssInfo(String devId) {
        return GosCloud.getCloud().getCloudOssInfo(devId, mToken, mUsername);
    }

    public GetCloudAwsInfoResult getCloudAwsInfo(String devId) {
        return GosCloud.getCloud().getCloudAwsInfo(devId, mToken, mUsername);
    }

    public boolean getCloudVideoList(String devId, long startTime, long endTime) {
        boolean ret = GosCloud.getCloud().getCloudVideoList(devId, startTime, endTime, mToken, mUsername);
        return ret;
    }

    public boolean getCloudAlarmList(String devId, long startTime, long endTime) {
        boolean ret = GosCloud.getCloud().getCloudAlarmList(devId, startTime, endTime, mToken, mUsername);
        return ret;
    }

    public boolean getCloudAlarmVideoListByTime(String devId, long startTime, long endTime, int functionMask) {
        boolean ret = GosCloud.getCloud().getCloudAlarmVideoListByTime(devId, startTime, endTime, mToken, mUsername, functionMask);
        return ret;
    }

    public GetCloudAlarmVideoListResult getCloudAlarmVideoListByTime(String devId, long startTime, long endTime) {
        return GosCloud.getCloud().getCloudAlarmVideoListByTime(devId, startTime, endTime, mToken, mUsername);
    }

    public boolean getAllCloudAlarmVideoList(String devId, long startTime, long endTime, int functionMask) {
        boolean ret = GosCloud.getCloud().getAllCloudAlarmVideoList(devId, startTime, endTime, mToken, mUsername, functionMask);
        return ret;
    }

    public GetCloudAlarmVideoListResult getAllCloudAlarmVideoList(String devId, long startTime, long endTime) {
        return GosCloud.getCloud().getAllCloudAlarmVideoList(devId, startTime, endTime, mToken, mUsername);
    }

    public boolean getFaceAllCloudAlarmVideoList(String devId, String relation, String seqNo, long startTime, long endTime, int functionMask) {
        return GosCloud.getCloud().getFaceAllCloudAlarmVideoList(devId, relation, seqNo, startTime, endTime, mToken, mUsername, functionMask);
    }

    public GetFaceAllCloudAlarmVideoListResult getFaceAllCloudAlarmVideoList(String devId, String relation, String seqNo, long startTime, long endTime) {
        return GosCloud.getCloud().getFaceAllCloudAlarmVideoList(devId, relation, seqNo, startTime, endTime, mToken, mUsername);
    }

    public boolean getLastCloudVideo(String devId, long startTime, long endTime) {
        boolean ret = GosCloud.getCloud().getLastCloudVideo(devId, startTime, endTime, mToken, mUsername);
        return ret;
    }

    public boolean getLastCloudAlarm(String devId, long startTime, long endTime) {
        boolean ret = GosCloud.getCloud().getLastCloudAlarm(devId, startTime, endTime, mToken, mUsername);
        return ret;
    }

    public boolean getPlayFileList(String devId, int startPos, long startTime, long endTime, int fileType) {
        boolean ret = GosCloud.getCloud().getPlayFileList(devId, startPos, startTime, endTime, mToken, mUsername, fileType);
        return ret;
    }

    public boolean getPlayFileListByPage(String devId, int startPos, long startTime, long endTime, int fileType, int pageSize, int pageNum, String sortType) {
        boolean ret = GosCloud.getCloud().getPlayFileListByPage(devId, startPos, startTime, endTime, mToken, mUsername, fileType, pageSize, pageNum, sortType);
        return ret;
    }

    public GetCloudPlayFileListResult getPlayFileListByPage(String devId, long startTime, long endTime, int pageSize, int pageNum, String sortType) {
        return GosCloud.getCloud().getPlayFileListByPage(devId, startTime, endTime, mToken, mUsername, pageSize, pageNum, sortType);
    }

    /**
     * An IOException from the cloud call reaches the caller unhandled.
     */
    public GetCloudPlayFileListResult getPlayFileList(String devId, long startTime, long endTime) throws IOException {
        return GosCloud.getCloud().getPlayFileList(devId, startTime, endTime, mToken, mUsername);
    }

    public boolean getPlayFileListAfterTime(String userName, int startPos, long startTime, int endTime, int fileType) {
        return GosCloud.getCloud().getPlayFileListAfterTime(userName, startPos, startTime, endTime, mToken, mUsername, fileType);
    }

    public boolean getPlan(String userId) {
        return GosCloud.getCloud().getPlan(mToken, mUsername, userId);
    }

    public boolean freePlan(String devId) {
        return GosCloud.getCloud().freePlan(devId, mToken, mUsername);
    }

    public boolean freeOrderCreate(String orderId, String devId) {
        return GosCloud.getCloud().freeOrderCreate(orderId, devId, mToken, mUsername);
    }

    public boolean paymentFree(String orderId) {
        return GosCloud.getCloud().paymentFree(orderId, mToken, mUsername);
    }

    public boolean createOrder(String userId, String productCode, String quantity, String amount) {
        return GosCloud.getCloud().createOrder(userId, productCode, quantity, amount, mToken, mUsername);
    }

    public boolean getAliOrderInfo(String orderNo) {
        return GosCloud.getCloud().getAliOrderInfo(orderNo, mToken, mUsername);
    }

    /**
     * The store variants of the order calls pass only the token, not the user name.
     */
    public boolean getStoreAliOrderInfo(String orderNo) {
        return GosCloud.getCloud().getStoreAliOrderInfo(orderNo, mToken);
    }

    public boolean verifyAliOrder(String sign, String resultMemo, String orderNo) {
        return GosCloud.getCloud().verifyAliOrder(sign, resultMemo, orderNo, mUsername, mToken);
    }

    public boolean verifyStoreAliOrder(String sign, String resultMemo, String orderNo) {
        return GosCloud.getCloud().verifyStoreAliOrder(sign, resultMemo, orderNo, mToken);
    }

    public boolean queryOrder(String orderNo) {
        return GosCloud.getCloud().queryOrder(orderNo, mToken, mUsername);
    }

    public boolean createWeixinOrder(String userId, String orderNo) {
        return GosCloud.getCloud().createWeixinOrder(userId, mToken, mUsername, orderNo);
    }

    public boolean createStoreWeixinOrder(String userId, String orderNo) {
        return GosCloud.getCloud().createStoreWeixinOrder(userId, mToken, orderNo);
    }

    public boolean getPaypalToken(String deviceId) {
        return GosCloud.getCloud().getPaypalToken(deviceId, mToken, mUsername);
    }

    public boolean paypalServerPay(String paymentNonce, String payAmount, String orderNo) {
        return GosCloud.getCloud().paypalServerPay(paymentNonce, payAmount, orderNo, mToken, mUsername);
    }

    public boolean getCloudstoreService(String devId) {
        return GosCloud.getCloud().getCloudstoreService(devId, mToken, mUsername);
    }

    public boolean getCloudCurrentService(String devId) {
        return GosCloud.getCloud().getCloudCurrentService(devId, mToken, mUsername);
    }

    /**
     * Sends the whole device list in one cloud request with the current token and user.
     */
    public boolean getAllDevicesSetMenuInfo(List<Device> devicesList) {
        return GosCloud.getCloud().getAllDevicesSetMenuInfo(devicesList, mToken, mUsername);
    }

    public boolean transferCloudService(String srcDevId, String destDevId) {
        return GosCloud.getCloud().transferCloudService(srcDevId, destDevId, mToken, mUsername);
    }

    public boolean clearMultipleCloud(String deviceId, List<String> deleteList) {
        return GosCloud.getCloud().clearMutipleCloud(deviceId, deleteList, mToken, mUsername);
    }

    /**
     * Called after each successful netConnect; an empty or null token is kept as "" for later
     * unregister and message calls, while the uuid is derived from the token exactly as passed.
     */
    public boolean registPush(int registType, String pushToken) {
        dbg.D("registPush", "googleToken=" + pushToken);
        if (TextUtils.isEmpty(pushToken)) {
            mGoogleToken = "";
        } else {
            mGoogleToken = pushToken;
        }
        String uuid = Utils.getPhoneUUID(pushToken);
        dbg.D("registPush", "uuid=" + uuid);
        String appId = Zaldefen.getContext().getPackageName();
        String language = "chinese";
        String timezone = "chinese";
        // The push type is sent as text, so GOOGLE becomes "1"; language and time zone are fixed
        // values.
        return GosSession.getSession().registPush(mUsername, registType + "", language, timezone, mGoogleToken, uuid, appId);
    }

    /**
     * Uses the token saved by the last registPush, so it targets the registration made in this
     * session; logout calls it before closing the connection.
     */
    public boolean unRegistPush() {
        String uuid = Utils.getPhoneUUID(mGoogleToken);
        String appId = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().unRegistPush(mUsername, mGoogleToken, appId, uuid);
    }

    /**
     * The uuid comes from mGoogleToken, as in the other message calls, so all message requests use
     * the same device identity while the token is unchanged.
     */
    public boolean queryMsgInfo(List<String> list) {
        String uuid = Utils.getPhoneUUID(mGoogleToken);
        String appId = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().queryMsgInfo(mUsername, appId, uuid, list);
    }

    public boolean getMsg(String id, String eventType, int startTime, int endTime, int pageSize, int pageNum) {
        String appId = Zaldefen.getContext().getPackageName();
        String uuid = Utils.getPhoneUUID(mGoogleToken);

        return GosSession.getSession().getMsg(mUsername, appId, uuid, id, eventType, startTime, endTime, pageSize, pageNum);
    }

    /**
     * The uuid is passed for two parameters; the answer is applied to each device in the
     * getDevPushStatus case.
     */
    public boolean getDevPushStatus() {
        String uuid = Utils.getPhoneUUID(mGoogleToken);
        String appId = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().getDevPushStatus(mUsername, uuid, uuid, appId);
    }

    /**
     * The id and status arrays are passed as given; index i of status belongs to id[i].
     */
    public boolean setDevPushStatus(String[] id, boolean[] status) {
        String uuid = Utils.getPhoneUUID(mGoogleToken);
        String appId = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().setDevPushStatus(mUsername, uuid, uuid, appId, id, status);
    }

    public boolean setMsgReaded(String id, int startTime) {
        Utils.getPhoneUUID(mGoogleToken);
        Zaldefen.getContext().getPackageName();
        return true;
    }


    /**
     * Its result reaches listeners half a second later, through the delayed dispatch in
     * OnPlatformEvent.
     */
    public boolean checkDeviceRegister(String devId) {
        return GosSession.getSession().checkDeviceRegister(devId, mUsername);
    }

    public boolean querySubDevReport(String devId) {
        return GosSession.getSession().querySubDevReport(devId);
    }

    public boolean addSubDevice(String devId, String devPsw, String subDevName, int subDevType) {
        return GosSession.getSession().addSubDevice(devId, devPsw, subDevName, subDevType);
    }

    public boolean deleteSubDevice(String devId, String subDevId) {
        return GosSession.getSession().deleteSubDevice(devId, subDevId);
    }

    public boolean modifySubDeviceName(String devId, int subDevId, String subDevName) {
        return GosSession.getSession().modifySubDeviceName(devId, subDevId, subDevName);
    }

    /**
     * Uses the session's getUserForceDev request for the current user.
     */
    public boolean getUnbindDeviceRecordList() {
        return GosSession.getSession().getUserForceDev(mUsername);
    }

    public boolean getUnbindSubDevRecordList(String devId){
        return GosSession.getSession().getSubDevListRecord(mUsername,devId);
    }

    /**
     * Pet requests all act on the account in mUsername.
     */
    public boolean addUserPet(String petName, int petSex, String petType, String petAge, float petWei, String petHobby, String petHeadImage) {
        return GosSession.getSession().addUserPet(mUsername, petName, petSex, petType, petAge, petWei, petHobby, petHeadImage);
    }

    public boolean bindPetFeeder(int petId, String deviceID, String deviceName) {
        return GosSession.getSession().bindPetFeeder(mUsername, petId, deviceID, deviceName);
    }

    public boolean getPetList() {
        return GosSession.getSession().getPetList(mUsername);
    }

    public boolean modifyPetInfo(int petId, String petName, int petSex, String petType, String petAge, float petWei, String petHobby, String petHeadImage) {
        return GosSession.getSession().modifyPetInfo(mUsername, petId, petName, petSex, petType, petAge, petWei, petHobby, petHeadImage);
    }

    public boolean deleteUserPet(int id) {
        return GosSession.getSession().deleteUserPet(mUsername, id);
    }

    public boolean addDeviceSensor(String devId, String sensorId, int sensorType, int sensorStatus, String sensorName, String sensorPos) {
        return GosSession.getSession().addDeviceSensor(devId, sensorId, sensorType, sensorStatus, sensorName, mUsername);
    }

    public boolean deleteDeviceSensor(String devId, String sensorId) {
        return GosSession.getSession().deleteDeviceSensor(devId, sensorId);
    }

    public boolean modifyDevSensorInfo(String devId, String sensorId, int sensorStatus, String sensorName) {
        return GosSession.getSession().modifyDevSensorInfo(devId, sensorId, sensorStatus, sensorName);
    }

    /**
     * Keeps the id in the static deviceID so the result handler knows which preferences file to
     * fill.
     */
    public boolean getDevSensorList(String devId) {
        deviceID = devId;
        return GosSession.getSession().getDevSensorList(devId);
    }

    /**
     * The answer fills each known device's sub-device list in the appGetSubDeviceList case.
     */
    public boolean appGetSubDeviceList() {
        return GosSession.getSession().appGetSubDeviceList(mUsername);
    }

    /**
     * Scene task calls pass the caller's user name instead of mUsername.
     */
    public boolean addSceneTask(String devType, String userName, String groupName, int groupNum, List<ExeSensor> sensor, List<ExeSensor> sensor2) {
        return GosSession.getSession().addSceneTask(devType, userName, groupName, groupNum, sensor, sensor2);
    }

    public boolean deleteSceneTask(String userName, String devId, int sceneTaskId) {
        return GosSession.getSession().deleteSceneTask(userName, devId, sceneTaskId);
    }

    public boolean modifySceneTask(String devType, String userName, int sceneTaskId, String newTaskName, int isOpen) {
        return GosSession.getSession().modifySceneTask(devType, userName, sceneTaskId, newTaskName, isOpen);
    }

    public boolean getSceneTaskList(String userName, String devId) {
        return GosSession.getSession().getSceneTaskList(userName, devId);
    }

    public boolean getSceneIfExeList(int taskId) {
        return GosSession.getSession().getSceneIfExeList(taskId);
    }

    /**
     * Relation and name are URL-encoded with the platform default charset before sending; a null
     * relation or name makes URLEncoder throw a NullPointerException.
     */
    public boolean storeFaceImage(String deviceID, String location, String name, int sex, int age, String relation, int faceId) {
        relation = URLEncoder.encode(relation);
        name = URLEncoder.encode(name);
        return GosSession.getSession().storeFaceImage(deviceID, location, name, sex, age, relation, faceId);
    }

    public boolean getRelationList(String deviceID) {
        return GosSession.getSession().getRelationList(deviceID);
    }

    /**
     * Only the relation is URL-encoded; count, startNo and limit are passed unchanged.
     */
    public boolean getEveryBody(String deviceID, String relation, int count, int startNo, int limit) {
        relation = URLEncoder.encode(relation);
        return GosSession.getSession().getEveryBody(deviceID, relation, count, startNo, limit);
    }

    public boolean deleteFace(String deviceID, int id) {
        return GosSession.getSession().deleteFace(deviceID, id);
    }

    public boolean setFaceBack(String deviceID, int count, String messagePictureUrl, int faceId) {
        return GosSession.getSession().setFaceBack(deviceID, count, messagePictureUrl, faceId);
    }


    public boolean queryDeviceOnlineStatus(String deviceID) {
        return GosSession.getSession().queryDeviceOnlineStatus(deviceID);
    }

    /**
     * Sends a wake request only for a device known to DeviceManager whose deviceType is 6;
     * otherwise returns false without a request.
     */
    public boolean wakeUpDevice(String deviceID) {
        Device dev = DeviceManager.getInstance().findDeviceById(deviceID);
        if (dev == null || dev.deviceType != 6) {
            return false;
        }
        return GosSession.getSession().wakeUpDevice(deviceID);
    }

    /**
     * Accepts any number of ids in one request; the device list handler calls it with the ids of
     * type-5 devices.
     */
    public boolean getPinPortStatus(String... deviceIDs) {
        return GosSession.getSession().getPinPortStatus(deviceIDs);
    }

    public boolean queryDeviceNetOnline(String NO) {
        return GosSession.getSession().queryDeviceNetOnline(NO);
    }


    /**
     * Returns the online check result directly instead of through an event.
     */
    public PlatResult queryDeviceNetOnlineSyn(String NO) {
        return GosSession.getSession().queryDeviceNetOnlineSyn(NO);
    }

    /**
     * Requests a bind token for the current user with null as the second argument.
     */
    public boolean getBindToken() {
        return GosSession.getSession().getBindToken(mUsername, null);
    }

    public boolean queryUserBindResult(String token) {
        return GosSession.getSession().queryUserBindResult(mUsername, token);
    }

    /**
     * Updates local state from each result, then forwards it to every callback; the heartbeat, a
     * mismatched-user login, a getDeviceList after logout, a version result for an unknown device
     * and checkDeviceRegister (which is forwarded later) return before the loop.
     */
    @Override
    public void OnPlatformEvent(final PlatResult result) {
        dbg.E("DEV_JNI", "PlatModule OnPlatformEvent = " + result);
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int rCode = result.getResponseCode();
        // Any result with code -20002 other than getAccessToken starts a token refresh, and
        // handling of that result then goes on as usual; excluding getAccessToken keeps a failed
        // refresh from requesting another refresh.
        if (rCode == -20002 && cmd != PlatResult.PlatCmd.getAccessToken) {
            GosSession.getSession().getAccessToken(mUsername, refreshToken);
        }
        switch (cmd) {
            case netConnect:
                NetConnectResult rst = (NetConnectResult) result;
                // A successful connect registers push: with Google services the GMS token and
                // GOOGLE type are tried first, and any exception falls back to the stored pushPlat
                // and pushToken.
                if (rst.getConnectStatus() == 0 && rst.getResponseCode() == 0) {
                    if (Utils.isGoogleSupport()) {
                        try {
                            registPush(GOOGLE, GoogleServiceUtils.getGoogleGmsToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                            registPush(pushPlat, pushToken);
                        }
                    } else {
                        registPush(pushPlat, pushToken);
                    }
                }
                break;
            case appHeart:
                UserInfo info = UlifeplusApp.app.userInfo;
                // A heartbeat with code -20002 leads to a silent re-login only for a logged-in
                // user whose session id matches the last login and when no login is already
                // pending.
                if (result.getResponseCode() == -20002 && info != null) {
                    AppHeartResult appHeartResult = (AppHeartResult) result;
                    dbg.D("OnPlatformEvent_appHeart", "OnPlatformEvent appHeart:mSessionId=" + mSessionId + ", getSessionID=" + appHeartResult.getSessionID() + ", isRequestLogin=" + isRequestLogin);
                    if (TextUtils.equals(mSessionId, appHeartResult.getSessionID())) {
                        if (!isRequestLogin) {
                            // The stored password is already in its final form, so isEncode is
                            // false; isLogined true keeps the current device list.
                            login(UserInfo.getUserName(), info.psw, true, info.mobileCN, false);
                        }
                    }
                }
                // Heartbeats are never forwarded to listeners.
                return;
            case getAccessToken:
                if (IS_USER_ACCESSTOKEN) {
                    // A failed refresh opens one non-cancelable dialog on the current activity;
                    // its button clears the saved refresh token and does a full logout to the
                    // login screen.
                    if (rCode == -20002) {
                        if (mRefreshDialog == null) {
                            final Activity activity = AppManager.getAppManager().currentActivity();
                            mRefreshDialog = new Dialog(activity, R.style.DialogNoBackground);
                            View view = LayoutInflater.from(activity).inflate(R.layout.layout_notice_bell, null, false);
                            ((TextView) view.findViewById(R.id.dialog_title)).setText(UlifeplusApp.app.getResources().getString(R.string.notice_));
                            ((TextView) view.findViewById(R.id.dialog_msg)).setText(UlifeplusApp.app.getResources().getString(R.string.login_please_again));
                            ((Button) view.findViewById(R.id.btn_yes)).setText(UlifeplusApp.app.getResources().getString(R.string.go_login));
                            mRefreshDialog.setContentView(view);
                            mRefreshDialog.setCancelable(false);
                            mRefreshDialog.setCanceledOnTouchOutside(false);
                            view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mRefreshDialog.dismiss();
                                    mRefreshDialog = null;
                                    String rKey = "SP_REFRESH_TOKEN_" + mUsername + "_" + ConfigManager.serverType;
                                    SharedPreferencesUtil.putString(rKey, null);
                                    logout(activity, false, null);
                                }
                            });
                            mRefreshDialog.show();
                        }
                    } else if (result.getResponseCode() == 0) {
                        GetAccessTokenResult getAccessTokenResult = (GetAccessTokenResult) result;
                        accessToken = getAccessTokenResult.accessToken;
                        if (UlifeplusApp.isCloudUseAccessToken) {
                            mToken = getAccessTokenResult.accessToken;
                        }
                        GosSession.getSession().setAccessToken(accessToken);
                        //刷新token回流后，准备下次刷新
                        mHandler.removeCallbacks(refreshRunnable);
                        // Schedules the next refresh ten minutes before expiry, with effectiveTime
                        // in seconds: for 7200 the delay is (7200 - 600) * 1000 = 6,600,000 ms.
                        // Below 600 the delay is negative and Handler runs it at once.
                        mHandler.postDelayed(refreshRunnable, (getAccessTokenResult.effectiveTime - 10 * 60) * 1000L);
                        if (LONG_CONNECT_TYPE == LONG_WS) {
                            WsManager.getInstance().updateToken(mUsername, accessToken);
                        }
                    }
                }
                break;
            case login:
                // Cleared for every login result, successful or not, so the heartbeat handler may
                // re-login again.
                isRequestLogin = false;
                if (result.getResponseCode() == 0) {
                    String curServer = ConfigManager.getInstance().getCurServer();
                    dbg.D("Logining", "serverType=" + curServer);
                    SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, curServer);
                    SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, false);
                    LoginResult rrr = (LoginResult) result;
                    // Results for a user other than the one last requested are dropped and not
                    // forwarded, so a late answer for an earlier login cannot overwrite the
                    // current account.
                    if (TextUtils.equals(rrr.userName, mUsername)) {
                        //登录成功才改存储信息
                        if (IS_USER_ACCESSTOKEN) {
                            refreshToken = rrr.refreshToken;
                            accessToken = rrr.accessToken;
                            GosSession.getSession().setAccessToken(accessToken);
                            GosSession.getSession().setUserName(rrr.userName);
                            mHandler.removeCallbacks(refreshRunnable);
                            // The first refresh after login is set twenty seconds before expiry:
                            // effectiveTime 7200 gives 7,180,000 ms.
                            mHandler.postDelayed(refreshRunnable, (rrr.effectiveTime - 10 * 2) * 1000L);
                            if (LONG_CONNECT_TYPE == LONG_WS) {
                                WsManager.getInstance().init();
                                WsManager.getInstance().updateToken(mUsername, accessToken);
                            }
                            //存下来，下次用这个登录   每次成功都存储下来
                            String rKey = "SP_REFRESH_TOKEN_" + mUsername + "_" + ConfigManager.serverType;
                            // Saved after every successful token-mode login, so the next login can
                            // skip the password.
                            SharedPreferencesUtil.putString(rKey, refreshToken);
                        } else if (LONG_CONNECT_TYPE == LONG_TCP) {
                            GosSession.getSession().stopHeartBeat();
                            GosSession.getSession().netClosse(3);
                            GosSession.getSession().netConnect(3);
                        }
                        // Cloud calls use either the access token or the plain login token,
                        // depending on the application setting.
                        mToken = (UlifeplusApp.isCloudUseAccessToken ? rrr.accessToken : rrr.token);
                        mSessionId = rrr.getSessionId();
                        // A new UserInfo is what lets getDeviceList send requests; it stores mPsw
                        // as staged by login.
                        UserInfo userInfo = new UserInfo();
                        userInfo.userName = mUsername;
                        userInfo.psw = mPsw;
                        userInfo.mobileCN = mMobileCN;
                        dbg.D("login", "mToken=" + mToken);
                        UlifeplusApp.app.userInfo = userInfo;
                    } else {
                        return;
                    }
                }
                break;
            case modifyUserPassword:
                if (result.getResponseCode() == 0) {
                    // Makes the staged password from modifyUserPassword current only after the
                    // server accepts it.
                    UlifeplusApp.app.userInfo.psw = mPsw;
                }
                break;
            case appGetBSAddress:
                AppGetBsAddressResult appGetBsAddressResult = (AppGetBsAddressResult) result;
                // Any non-zero code sets isGetIP to false until a later request succeeds.
                isGetIP = appGetBsAddressResult.getResponseCode() == 0;
                break;
            case deleteAccount:
                if (rCode == 0) {
                    //如果注销账号成功，将本地存储的RefreshToken删除
                    String rKey = "SP_REFRESH_TOKEN_" + mUsername + "_" + ConfigManager.serverType;
                    SharedPreferencesUtil.remove(rKey);
                }
                break;

            case getDeviceList:
                // A list that arrives after logout is dropped and not forwarded, so devices are
                // not re-added for a logged-out user.
                if (UlifeplusApp.app.userInfo == null) {
                    return;
                }
                if (rCode == 0) {
                    GetDeviceListResult getDeviceListResult = ((GetDeviceListResult) result);

                    //过滤设备
                    List<DeviceEntity> deviceEntityList = getDeviceListResult.getDeviceEntityList();
                    // Filters the raw entities, converts them and stores them in DeviceManager;
                    // the loop below acts on the list saveDevice returns.
                    Utils.filterDevice(deviceEntityList);
                    List<Device> newDevices = DeviceManager.getInstance().saveDevice(Utils.parseDeviceEntity2Device(deviceEntityList));
                    List<Device> needUpdateDeviceList = new ArrayList<>();
                    for (Device dev : newDevices) {
                        dbg.D("Main", "--" + dev);
                        // Devices the platform reports online are connected straight away with
                        // connect(0).
                        if (dev.isPlatDevOnline()) {
                            dev.getConnection().connect(0);
                        }
                        // Caches each name under the device uid and the multi-split flag under uid
                        // + "_isMultiSplit", for example "abc_isMultiSplit" for uid "abc".
                        SharedPreferencesUtil.putString(dev.deviceUid, dev.deviceName);
                        SharedPreferencesUtil.putBoolean(dev.deviceUid + "_isMultiSplit", dev.isMultiSplit);

                        if (!TextUtils.isEmpty(dev.deviceSfwVer)) {
                            needUpdateDeviceList.add(dev);
                        }
                    }
                    // Each successful list triggers the push status request and, when supported,
                    // the sub-device and pin-port requests; their answers come back as separate
                    // events.
                    getDevPushStatus();

                    if (Utils.isSupportSubDev()) {
                        appGetSubDeviceList();
                    }

                    if (Utils.isSupportPinPort() && newDevices.size() > 0) {
                        ArrayList<String> pins = new ArrayList<>();
                        for (int i = 0; i < newDevices.size(); i++) {
                            // Only devices of type 5 are included in the pin-port request.
                            if (newDevices.get(i).deviceType == 5) {
                                pins.add(newDevices.get(i).deviceUid);
                            }
                        }
                        if (pins.size() > 0) {
                            getPinPortStatus(pins.toArray(new String[pins.size()]));
                        }
                    }
                    if (Utils.isSupportDevUpdateFront() && needUpdateDeviceList.size() > 0) {
                        //根据配置决定是否要主动查询有更新的设备（暂时不用）
                        for (Device dev : needUpdateDeviceList) {
                            try {
                                if (dev.isOwn) {
                                    dev.deviceSfwVer.split("\\.");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                break;
            case getPinPortStatus:
                if (rCode == 0) {
                    GetPinPortStatusResult statusResult = ((GetPinPortStatusResult) result);
                    // The status map is created on first use; a later status for the same pin port
                    // overwrites the earlier value.
                    if (statusResult.pinPortStatusList != null) {
                        for (int i = 0; i < statusResult.pinPortStatusList.size(); i++) {
                            PinPortStatus pinPort = statusResult.pinPortStatusList.get(i);
                            Device dev = DeviceManager.getInstance().findDeviceById(pinPort.deviceId);
                            if (dev != null) {
                                if (dev.pinPortStatusMap == null) {
                                    dev.pinPortStatusMap = new HashMap<>();
                                }
                                dev.pinPortStatusMap.put(pinPort.pinPort, pinPort.status);
                            }
                        }
                    }
                }
                break;
            case queryNewerVersion:
                if (rCode == 0) {
                    //解析出来
                    QueryNewerVersionResult versionResult = (QueryNewerVersionResult) result;
                    QueryVersionInfo versionInfo = versionResult.getQueryVersionInfo();
                    Device d = DeviceManager.getInstance().findDeviceById(versionInfo.DevId);
                    if (d == null) {
                        return;
                    }
                    // versionInfo is kept only when an update exists, so null means no newer
                    // version.
                    d.hasDevNewUpdate = versionInfo.hasNewer;
                    d.versionInfo = d.hasDevNewUpdate ? versionInfo : null;
                }
                break;
            case appGetSubDeviceList:
                if (rCode == 0) {
                    AppGetSubDeviceListResult subDeviceListResult = (AppGetSubDeviceListResult) result;
                    // A null map ends handling early, but the result is still forwarded.
                    if (subDeviceListResult.devSubEntitis == null) {
                        break;
                    }
                    Iterator<Map.Entry<String, List<DevSubEntity>>> entryIterator = subDeviceListResult.devSubEntitis.entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry<String, List<DevSubEntity>> entry = entryIterator.next();
                        String key = entry.getKey();
                        // The map is keyed by parent device id; ids not in DeviceManager are
                        // skipped.
                        Device device = DeviceManager.getInstance().findDeviceById(key);
                        if (device != null) {
                            device.saveSubDeviceList(Utils.parseDevSubEntity2SubDevice(entry.getValue()));
                            if (device.isMultiSplit && device.subDeviceListIsNotEmpty()) {
                                for (Device.SubDevice d : device.subDevList) {
                                    // Names of multi-split sub-devices are cached per channel:
                                    // device "abc", channel 2 is stored under
                                    // "abc_subDevChn=2_subDevName".
                                    SharedPreferencesUtil.putString(device.deviceUid + "_subDevChn=" + d.chnNum + "_subDevName", d.subDevName);
                                }
                            }
                        }
                    }
                }
                break;
            case getDevPushStatus:
                if (rCode == 0) {
                    GetDevPushStatusResult getDevPushStatusResult = (GetDevPushStatusResult) result;
                    Map<String, Boolean> devPushStatus = getDevPushStatusResult.getDevPushStatus();
                    // Devices missing from the map keep their current push setting; an empty or
                    // null map changes nothing.
                    if (devPushStatus != null && devPushStatus.size() > 0) {
                        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                        for (Device dev : deviceList) {
                            Boolean pushOn = devPushStatus.get(dev.deviceUid);
                            if (pushOn != null) {
                                dev.setPushMsgOpen(pushOn);
                            }
                        }
                    }
                }
                break;
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult notifyDeviceStatusResult = (NotifyDeviceStatusResult) result;
                List<DeviceStatus> deviceStatusList = notifyDeviceStatusResult.getDeviceStatusList();
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                // With no local devices there is nothing to update, but the result is still
                // forwarded.
                if (deviceList.size() == 0) {
                    break;
                }
                if (deviceStatusList != null) {
                    for (int i = 0; i < deviceStatusList.size(); i++) {
                        DeviceStatus deviceStatus = deviceStatusList.get(i);
                        // Only the first device with a matching uid is updated; a status for an
                        // unknown device is ignored.
                        for (Device dd : deviceList) {
                            if (!TextUtils.equals(dd.deviceUid, deviceStatus.deviceId)) {
                                continue;
                            }
                            //更新子设备状态
                            dd.updateSubDeviceStatus(deviceStatus.subDevStatusList);
                            // Status values 1 and 2 count as online and lead to a connect(0); any
                            // other value marks the device offline.
                            dd.setPlatDevOnline(deviceStatus.deviceStatus == 1 || deviceStatus.deviceStatus == 2);
                            dd.deviceStatus = deviceStatus.deviceStatus;
                            if (dd.isPlatDevOnline()) {
                                dd.getConnection().connect(0);
                            }
                            break;
                        }
                    }
                }
                break;
            case checkDeviceRegister:
                // The result reaches listeners half a second later on the main thread; returning
                // here keeps it from being sent twice.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (OnPlatformEventCallback e : eventCallbacks) {
                            e.OnPlatformEvent(result);
                        }
                    }
                }, 500);
                return;
            case getDevSensorList:
                GetDevSensorListResult list = (GetDevSensorListResult) result;
                if (list.getResponseCode() == 0) {
                    List<DevSensor> devSensorList = list.devSensorList;
                    // Sensor data goes into a private preferences file named deviceID + "iot",
                    // with keys like "s1:type" and "s1:name" for sensor "s1".
                    SharedPreferences sp = UlifeplusApp.app.getSharedPreferences(deviceID + "iot", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // A null sensor list skips the loop, and commit writes nothing new.
                    for (int i = 0; devSensorList != null && i < devSensorList.size(); i++) {
                        DevSensor sensor = devSensorList.get(i);
                        editor.putInt(sensor.sensorId + ":type", sensor.sensorType);
                        editor.putString(sensor.sensorId + ":name", sensor.sensorName);
                    }
                    // commit writes synchronously on the current thread before the result is
                    // forwarded.
                    editor.commit();
                }
                break;
        }
        // Each registered listener gets the result on the thread that delivered it, after this
        // object's own updates.
        for (OnPlatformEventCallback e : eventCallbacks) {
            e.OnPlatformEvent(result);
        }
    }

    @Override
    public void OnEvent(PlatResult platResult, DevResult devResult) {
        if (platResult == null) return;
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        switch(cmd) {
            case appHeart:
                AppHeartResult appHeartResult = (AppHeartResult) platResult;
                UserInfo userInfo = UlifeplusApp.app.userInfo;
                // A heartbeat with code -20002 for a logged-in user starts a token refresh unless
                // its token is the literal "DEFAULT_SESSION"; heartbeats are not forwarded from
                // here.
                if (!TextUtils.equals(appHeartResult.getAccessToken(), "DEFAULT_SESSION") && userInfo != null && appHeartResult.getResponseCode() == -20002) {
                    GosSession.getSession().getAccessToken(mUsername, refreshToken);
                }
                break;
            case netConnect:
                NetConnectResult rst = (NetConnectResult) platResult;
                // Same push registration as the netConnect case of OnPlatformEvent, but the
                // connect result is not forwarded to listeners.
                if (rst.getConnectStatus() == 0 && rst.getResponseCode() == 0) {
                    if (Utils.isGoogleSupport()) {
                        try {
                            registPush(GOOGLE, GoogleServiceUtils.getGoogleGmsToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                            registPush(pushPlat, pushToken);
                        }
                    } else {
                        registPush(pushPlat, pushToken);
                    }
                }
                break;
            default:
                // Every other command runs through OnPlatformEvent, so these results update state
                // and reach listeners as session results do.
                OnPlatformEvent(platResult);
                break;
        }
    }

    /**
     * onPreExecute runs on the caller's thread before any teardown; complete runs on the main
     * thread after the background cleanup and before navigation or exit.
     */
    public interface LogoutCallBack {
        void onPreExecute();

        void complete();
    }

}
