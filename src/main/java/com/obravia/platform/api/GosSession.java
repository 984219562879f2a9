/*
 * Builds each platform request as a JSON envelope in the inner Request class and runs it through
 * exchange. result() then maps the reply to a typed result, and remember keeps session state from
 * it before the result is returned (call) or posted to the listeners (send, deliver, dispatch).
 * The token and session id that remember takes from a successful login are read by every later
 * Request and by the heartbeat, so a request built before a login carries no Token unless an
 * access token was set. A successful netConnect starts the scheduled heartbeat and the push
 * listener; clear, netClosse and a successful account deletion stop them. Requests run on a cached
 * pool and heartbeats on a single-thread scheduler, both with daemon threads.
 */
package com.obravia.platform.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obravia.platform.api.domain.AccountParam;
import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.AppGetSubDeviceListResult;
import com.obravia.platform.api.result.AppHeartResult;
import com.obravia.platform.api.result.GetEveryBodyResult;
import com.obravia.platform.api.result.GetRelationListResult;
import com.obravia.platform.api.result.GetShareUserListResult;
import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.BindStatusResult;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.GetAccessTokenResult;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.GetPinPortStatusResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.GetSubDevListRecordResult;
import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.receiver.PushMessageBroadReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The account side of the platform. Each call sends one request message over the platform
 * session (PlatformApiTask) and turns the reply into a PlatResult.
 * <p>
 * The asynchronous calls return at once (true: the request was sent) and wait for the reply on a
 * worker thread; the result then goes to every registered OnPlatformEventCallback on the main
 * thread, because the listeners (PlatModule, presenters) open dialogs and touch views. The ...Syn
 * calls wait for the reply on the caller's thread and return it without notifying the callbacks.
 * A request that gets no reply within TIMEOUT gives its result with responseCode -105, which the
 * screens treat as a network error.
 * <p>
 * Passwords: with an "isEncode"/"pswIsEncode" flag set the password is plain text and is encoded
 * (encodeData) before it is sent; with the flag clear it is sent as given, already encoded.
 */
public class GosSession {

    /**
     * Also the name of every pool and timer thread made by DAEMON, so those threads show under
     * this name in thread dumps.
     */
    private static final String TAG = "GosSession";
    /** how long a request waits for its reply, in ms */
    private static final int TIMEOUT = 10 * 1000;
    /** responseCode of a request that got no reply in time */
    private static final int NO_REPLY = -105;
    /** period of the long connection's heartbeat, in ms */
    private static final long HEART_PERIOD = 30 * 1000;

    /**
     * Daemon threads never hold a plain JVM open, so neither the pool nor the timer needs shutting
     * down for the process to exit.
     */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    };

    /**
     * Created lazily under the class lock in getSession; one instance, with one listener list and
     * one set of tokens, per process.
     */
    private static GosSession session;

    /**
     * A concurrent queue lets dispatch iterate on the main thread while other threads add or
     * remove listeners; its iterator never throws ConcurrentModificationException, and a listener
     * removed mid-dispatch may or may not still get that result.
     */
    private final ConcurrentLinkedQueue<OnPlatformEventCallback> callbacks = new ConcurrentLinkedQueue<>();
    /**
     * Cached pool: every send gets a thread at once, so a slow reply never holds up later
     * requests, and results of requests sent close together may arrive in any order.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(DAEMON);
    /**
     * Runs only the heartbeat, one beat at a time.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(DAEMON);
    /**
     * Read and written only inside the synchronized startHeartBeat and stopHeartBeat; null
     * whenever no heartbeat is scheduled.
     */
    private ScheduledFuture<?> heartBeat;

    /** the logged-in account and its session, kept from a successful login */
    private volatile String userName;
    /**
     * Volatile because remember writes these on a pool thread while Request constructors and the
     * heartbeat read them on other threads.
     */
    private volatile String token;
    /**
     * Sent by each heartbeat; null until a login succeeds, so a beat before that goes out without
     * a SessionId field.
     */
    private volatile String sessionId;
    /** set by the app when it works with access tokens; then sent instead of the session token */
    private volatile String accessToken;

    /**
     * Private so that getSession is the only way to get an instance.
     */
    private GosSession() {
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each create a session with
     * its own listeners and tokens.
     */
    public static synchronized GosSession getSession() {
        if (session == null) {
            session = new GosSession();
        }
        return session;
    }

    /**
     * Null and an already registered listener are ignored, so a listener added twice still gets
     * each result once.
     */
    public void addOnPlatformEventCallback(OnPlatformEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeOnPlatformEventCallback(OnPlatformEventCallback callback) {
        callbacks.remove(callback);
    }

    // ---------------------------------------------------------------- session state

    public void setAccessToken(String accessToken) {
        // A non-empty value takes the place of the login token in the Token field of every Request
        // built after this; null or "" falls back to the login token.
        this.accessToken = accessToken;
    }

    public void setUserName(String userName) {
        // Overwritten by remember on each successful login with the user name the platform
        // returns.
        this.userName = userName;
    }

    /** Forgets the logged-in session and stops the heartbeat; sends nothing. */
    public void clear() {
        // The heartbeat is cancelled before the fields are cleared; cancel(false) does not
        // interrupt a beat already in progress.
        stopHeartBeat();
        // From here on pushed messages no longer reach onPushed.
        PlatformSession.setPushListener(null);
        userName = null;
        token = null;
        sessionId = null;
        // After this, new Requests carry no Token until the next successful login or
        // setAccessToken.
        accessToken = null;
    }

    /** The password as it is sent and stored: its SHA-256 in hex, or as given without IS_ENCRYPT. */
    public String encodeData(String inputData) {
        // Null stays null, and without IS_ENCRYPT the text passes through unchanged, so with the
        // flag clear a plain and an "encoded" password are the same string.
        if (inputData == null || !ConfigManager.IS_ENCRYPT) {
            return inputData;
        }
        try {
            // SHA-256 of the UTF-8 bytes is always 32 bytes, so the hex string is always 64
            // characters long.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(inputData.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masked to 0..255 and padded to two lowercase digits: byte 0x0a gives "0a", byte
                // -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this is not expected; it is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    private String password(String psw, boolean isEncode) {
        // isEncode true means the caller passes plain text, which is encoded here; false means the
        // value is sent exactly as given.
        return isEncode ? encodeData(psw) : psw;
    }

    // ---------------------------------------------------------------- account

    /** Asks which server to use; the platform answers with its address. */
    public boolean appGetBSAddress(String uuid, String reserve) {
        // The reply comes back to the listeners as an AppGetBsAddressResult built in result().
        return send(PlatCmd.appGetBSAddress, new Request("AppGetBSAddress")
                .put("Uuid", uuid).put("Reserve", reserve));
    }

    public boolean getVerifyCode(int verifyCodeUsage, String userName, int verifyCodeWay, int userType,
                                 String mobileCN, String smtpPsw) {
        // SmtpPsw does not go through password(); it is sent exactly as passed.
        return send(PlatCmd.getVerifyCode, new Request("GetVerifyCode")
                .put("VerifyCodeUsage", verifyCodeUsage).put("UserName", userName)
                .put("VerifyCodeWay", verifyCodeWay).put("UserType", userType)
                .put("MobileCN", mobileCN).put("SmtpPsw", smtpPsw));
    }

    public boolean regist(int userType, int registType, String userName, String psw, String phoneNum, String encode,
                          String reserve, String verifyCode, String mobileCN, boolean pswIsEncode) {
        // Only Psw goes through password(); the reply is a plain PlatResult, because result() has
        // no case for regist.
        return send(PlatCmd.regist, new Request("Regist")
                .put("UserType", userType).put("RegistType", registType).put("UserName", userName)
                .put("Psw", password(psw, pswIsEncode)).put("PhoneNum", phoneNum).put("Encode", encode)
                .put("Reserve", reserve).put("VerifyCode", verifyCode).put("MobileCN", mobileCN));
    }

    public boolean login(String userName, String psw, String mobileCN, boolean isEncode) {
        // Delegates with loginType 0, the ordinary login.
        return login(userName, psw, mobileCN, isEncode, 0);
    }

    /** loginType 1 asks for a login that also hands out access and refresh tokens. */
    public boolean login(String userName, String psw, String mobileCN, boolean isEncode, int loginType) {
        // The reply becomes a LoginResult; on success remember stores its user name, token and
        // session id before any listener sees it, and every later Request and heartbeat uses them.
        return send(PlatCmd.login, new Request("Login")
                .put("UserName", userName).put("Psw", password(psw, isEncode))
                .put("MobileCN", mobileCN).put("LoginType", loginType));
    }

    public boolean getAccessToken(String userName, String refreshToken) {
        // Shares accessTokenRequest with the Syn variant, so both send identical fields.
        return send(PlatCmd.getAccessToken, accessTokenRequest(userName, refreshToken));
    }

    public GetAccessTokenResult getAccessTokenSyn(String userName, String refreshToken) {
        // The cast holds because result() maps getAccessToken to GetAccessTokenResult, also when
        // no reply came. The calling thread blocks until the reply or the timeout, and no listener
        // is notified.
        return (GetAccessTokenResult) call(PlatCmd.getAccessToken, 0, accessTokenRequest(userName, refreshToken));
    }

    private Request accessTokenRequest(String userName, String refreshToken) {
        // The Token field, as in every Request, holds the current access or login token; the
        // refresh token travels separately as RefreshToken.
        return new Request("GetAccessToken").put("UserName", userName).put("RefreshToken", refreshToken);
    }

    public boolean modifyUserPassword(String userName, String oldPsw, String newPsw, boolean pswIsEncode) {
        // Old and new password follow the one flag, so both must be plain or both already encoded.
        return send(PlatCmd.modifyUserPassword, new Request("ModifyUserPassword")
                .put("UserName", userName).put("OldPsw", password(oldPsw, pswIsEncode))
                .put("NewPsw", password(newPsw, pswIsEncode)));
    }

    public boolean modifyPasswordByVerify(int modifyType, String userName, String newPsw, String verifyCode,
                                          boolean pswIsEncode) {
        // Only NewPsw goes through password(); the result is a plain PlatResult, because result()
        // has no case for this command.
        return send(PlatCmd.modifyPasswordByVerify, new Request("ModifyPasswordByVerify")
                .put("ModifyType", modifyType).put("UserName", userName)
                .put("NewPsw", password(newPsw, pswIsEncode)).put("VerifyCode", verifyCode));
    }

    public boolean deleteAccountByVerify(String userName, String verifyCode, String token, List<String> deviceIds,
                                         int userType) {
        // Request.put turns the id list into a JSON array. This shares the deleteAccount command
        // with the owner variant, so success here also runs clear() in remember.
        return send(PlatCmd.deleteAccount, new Request("DeleteAccountByVerify")
                .put("UserName", userName).put("VerifyCode", verifyCode).put("Token", token)
                .put("DeviceIds", deviceIds).put("UserType", userType));
    }

    public boolean deleteAccountOwnerByVerify(String userName, String verifyCode, String token,
                                              List<AccountParam> devices, int userType) {
        // Each device becomes {"DeviceId":…,"Owner":…}; a null list sends an empty array instead
        // of leaving the field out.
        JSONArray array = new JSONArray();
        for (int i = 0; devices != null && i < devices.size(); i++) {
            AccountParam device = devices.get(i);
            array.put(object("DeviceId", device.DeviceId, "Owner", device.Owner));
        }
        return send(PlatCmd.deleteAccount, new Request("DeleteAccountOwnerByVerify")
                .put("UserName", userName).put("VerifyCode", verifyCode).put("Token", token)
                .put("Devices", array).put("UserType", userType));
    }

    // ---------------------------------------------------------------- long connection

    /** Opens the long connection; once it is up, a heartbeat runs until stopHeartBeat or netClosse. */
    public boolean netConnect(int connectType) {
        // Listeners get a NetConnectResult; remember starts the heartbeat and the push listener
        // only when both responseCode and connectStatus are 0.
        return send(PlatCmd.netConnect, new Request("NetConnect").put("ConnectType", connectType));
    }

    /** Closes the long connection: the heartbeat stops, pushed messages are no longer taken. */
    public void netClosse(int connectType) {
        // Only local state changes here; no request goes to the platform.
        stopHeartBeat();
        PlatformSession.setPushListener(null);
    }

    /**
     * A message the platform sent over the long connection. A device alarm (DevAlarmNotify, its
     * Body as DevAlarmInfo.parse reads it) is broadcast within the app as
     * PushMessageBroadReceiver.ACTION_PUSH_MSG with pushType MPS; other messages are dropped.
     */
    private void onPushed(String json) {
        BaseResponse message = BaseResponse.parse(json);
        Context context = Zaldefen.getContext();
        // A message that fails to parse, arrives while no context is available, or has another
        // type is dropped without a log line.
        if (message == null || context == null || !"DevAlarmNotify".equals(message.messageType)) {
            return;
        }
        try {
            // Re-parses the raw JSON so that only the Body object is handed to DevAlarmInfo.parse.
            DevAlarmInfo alarm = DevAlarmInfo.parse(new JSONObject(json).getJSONObject("Body").toString());
            alarm.pushType = PushType.MPS;
            Intent intent = new Intent(PushMessageBroadReceiver.ACTION_PUSH_MSG);
            // setPackage limits the broadcast to receivers inside this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra(PushMessageBroadReceiver.EXTRA_PUSH_MSG, alarm);
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            // A missing or non-object Body (getJSONObject throws) ends here: the message is logged
            // and dropped, with no broadcast.
            Log.w(TAG, "bad alarm message " + json, e);
        }
    }

    public synchronized void stopHeartBeat() {
        if (heartBeat != null) {
            // cancel(false) lets a beat already in progress finish; only later runs are dropped.
            heartBeat.cancel(false);
            heartBeat = null;
        }
    }

    private synchronized void startHeartBeat() {
        // Cancels any earlier schedule first, so a repeated successful netConnect leaves one
        // heartbeat, not two; the lock is reentrant, so this nested synchronized call does not
        // block.
        stopHeartBeat();
        // Fixed delay: each beat starts HEART_PERIOD after the previous one ends. A beat that
        // waits the full TIMEOUT stretches the gap to about 40 s, and the first beat comes 30 s
        // after connecting.
        heartBeat = timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                heartBeat();
            }
        }, HEART_PERIOD, HEART_PERIOD, TimeUnit.MILLISECONDS);
    }

    /**
     * One heartbeat. Its reply also carries the devices whose online state changed since the
     * account last heard of them; those arrive as a NotifyDeviceStatus result.
     */
    private void heartBeat() {
        // Uses exchange directly rather than call, so heartbeat replies never pass through
        // remember.
        BaseResponse reply = exchange(new Request("AppHeart").put("SessionId", sessionId));
        if (reply == null) {
            // A missed beat is reported as -105, like any other request without a reply, and the
            // schedule keeps running.
            deliver(new AppHeartResult(NO_REPLY, null));
            return;
        }
        deliver(new AppHeartResult(reply.resultCode, reply.json));
        // Device status is read only from a successful beat.
        if (reply.resultCode == 0) {
            NotifyDeviceStatusResult status = new NotifyDeviceStatusResult(0, reply.json);
            // An empty change list is not delivered, so listeners hear of device status only when
            // some device changed.
            if (!status.getDeviceStatusList().isEmpty()) {
                deliver(status);
            }
        }
    }

    // ---------------------------------------------------------------- devices

    public boolean getDeviceList(String userName) {
        // The reply becomes a GetDeviceListResult in result().
        return send(PlatCmd.getDeviceList, new Request("GetDeviceList").put("UserName", userName));
    }

    public boolean bindSmartDevice(String userName, String devId, boolean isLan, String devName, int devType,
                                   String userGroupId, String userGroupName, String devPsw, int appBind, String reserve) {
        // Shares bindRequest with the Syn variant, so both send identical fields.
        return send(PlatCmd.bindSmartDevice, bindRequest(userName, devId, isLan, devName, devType, userGroupId,
                userGroupName, devPsw, appBind, reserve));
    }

    public BindSmartDeviceResult bindSmartDeviceSyn(String userName, String devId, boolean isLan, String devName,
                                                    int devType, String userGroupId, String userGroupName,
                                                    String devPsw, int appBind, String reserve) {
        // The cast holds because result() maps bindSmartDevice to BindSmartDeviceResult. The call
        // blocks the calling thread and notifies no listener.
        return (BindSmartDeviceResult) call(PlatCmd.bindSmartDevice, 0, bindRequest(userName, devId, isLan, devName,
                devType, userGroupId, userGroupName, devPsw, appBind, reserve));
    }

    private Request bindRequest(String userName, String devId, boolean isLan, String devName, int devType,
                                String userGroupId, String userGroupName, String devPsw, int appBind, String reserve) {
        // DevPsw is sent exactly as given; it does not go through password().
        return new Request("BindSmartDevice")
                .put("UserName", userName).put("DeviceId", devId).put("IsLan", isLan)
                .put("DevName", devName).put("DevType", devType).put("UserGroupId", userGroupId)
                .put("UserGroupName", userGroupName).put("DevPsw", devPsw).put("AppBind", appBind)
                .put("Reserve", reserve);
    }

    public boolean unbindSmartDevice(String userName, String devId, boolean isLan) {
        // The result is a plain PlatResult, because result() has no case for unbinding.
        return send(PlatCmd.unbindSmartDevice, new Request("UnbindSmartDevice")
                .put("UserName", userName).put("DeviceId", devId).put("IsLan", isLan));
    }

    /** Frees a device from whatever account it is bound to (the device was reset by hand). */
    public boolean forceUnbindDevice(String devId) {
        // The result is a plain PlatResult from the default branch of result().
        return send(PlatCmd.forceUnbindDevice, new Request("ForceUnbindDevice").put("DeviceId", devId));
    }

    public PlatResult forceUnbindDeviceSyn(String devId) {
        // Declared and built as a plain PlatResult; it runs on the caller's thread, and remember
        // still runs, though it keeps nothing for this command.
        return call(PlatCmd.forceUnbindDevice, 0, new Request("ForceUnbindDevice").put("DeviceId", devId));
    }

    public boolean shareSmartDevice(String userName, String devId, boolean isLan, String shareUserName, int permission,
                                    String userGroupId, String userGroupName, String devPsw, int appBind,
                                    String reserve) {
        // Every field is sent as passed, DevPsw included; the result is a plain PlatResult.
        return send(PlatCmd.shareSmartDevice, new Request("ShareSmartDevice")
                .put("UserName", userName).put("DeviceId", devId).put("IsLan", isLan)
                .put("ShareUserName", shareUserName).put("Permission", permission)
                .put("UserGroupId", userGroupId).put("UserGroupName", userGroupName).put("DevPsw", devPsw)
                .put("AppBind", appBind).put("Reserve", reserve));
    }

    /** Ends a share: the owner names the account to remove, or a shared account removes itself. */
    public boolean unbindSharedSmartDevice(String userName, String devId, boolean isLan) {
        return send(PlatCmd.unbindSharedSmartDevice, new Request("UnbindSharedSmartDevice")
                .put("UserName", userName).put("DeviceId", devId).put("IsLan", isLan));
    }

    public boolean getShareUserList(String devId) {
        // The reply becomes a GetShareUserListResult.
        return send(PlatCmd.getShareUserList, new Request("GetShareUserList").put("DeviceId", devId));
    }

    /** Renames a device (description is its new name). */
    public boolean modifyDeviceAttr(String devId, String description, String reserve1, String reserve2,
                                    String reserve3) {
        // The result is a plain PlatResult; only the Description field changes the name, and the
        // reserve fields go as passed.
        return send(PlatCmd.modifyDeviceAttr, new Request("ModifyDeviceAttr")
                .put("DeviceId", devId).put("Description", description).put("Reserve1", reserve1)
                .put("Reserve2", reserve2).put("Reserve3", reserve3));
    }

    public boolean checkDeviceBindStatus(String userName, String devId) {
        // The reply becomes a BindStatusResult, whose name differs from the command's.
        return send(PlatCmd.checkDeviceBindStatus, new Request("CheckDeviceBindStatus")
                .put("UserName", userName).put("DeviceId", devId));
    }

    public boolean checkDeviceRegister(String devId, String userName) {
        // The reply becomes a CheckDeviceRegisterResult.
        return send(PlatCmd.checkDeviceRegister, new Request("CheckDeviceRegister")
                .put("DeviceId", devId).put("UserName", userName));
    }

    public boolean queryDeviceOnlineStatus(String devId) {
        // The reply becomes a QueryDeviceOnlineStatusResult.
        return send(PlatCmd.queryDeviceOnlineStatus, new Request("QueryDeviceOnlineStatus").put("DeviceId", devId));
    }

    public boolean queryDeviceNetOnline(String devId) {
        return send(PlatCmd.queryDeviceNetOnline, new Request("QueryDeviceNetOnline").put("DeviceId", devId));
    }

    public PlatResult queryDeviceNetOnlineSyn(String devId) {
        // Declared as PlatResult, but result() builds a QueryDeviceNetOnlineResult, so callers can
        // cast it.
        return call(PlatCmd.queryDeviceNetOnline, 0, new Request("QueryDeviceNetOnline").put("DeviceId", devId));
    }

    public boolean wakeUpDevice(String devId) {
        // The result is a plain PlatResult: it reports whether the request was answered, and
        // carries no typed fields.
        return send(PlatCmd.wakeUpDevice, new Request("WakeUpDevice").put("DeviceId", devId));
    }

    public boolean getPinPortStatus(String... devIds) {
        JSONArray array = new JSONArray();
        // Null varargs gives an empty array; each id is added as a string in the given order.
        for (int i = 0; devIds != null && i < devIds.length; i++) {
            array.put(devIds[i]);
        }
        return send(PlatCmd.getPinPortStatus, new Request("GetPinPortStatus").put("DeviceIds", array));
    }

    /** A token for the QR add flow: the camera presents it to bind itself to this account. */
    public boolean getBindToken(String userName, String reserve) {
        // The reply becomes a GetBindTokenResult.
        return send(PlatCmd.getBindToken, new Request("GetBindToken").put("UserName", userName).put("Reserve", reserve));
    }

    public boolean queryUserBindResult(String userName, String bindToken) {
        // The reply becomes a QueryUserBindResult.
        return send(PlatCmd.queryUserBindResult, new Request("QueryUserBindResult")
                .put("UserName", userName).put("BindToken", bindToken));
    }

    public boolean getUserForceDev(String userName) {
        return send(PlatCmd.getUserForceDev, new Request("GetUserForceDev").put("UserName", userName));
    }

    // ---------------------------------------------------------------- versions

    /** The newest firmware of a device type; the result carries checkType as its requestCode. */
    public boolean checkNewerVer(String deviceType, int checkType) {
        // checkType goes both into the body and in as requestCode, so a listener can tell apart
        // the replies of several checks in flight; CheckNewerVerResult is one of the few results
        // that keep the requestCode.
        return send(PlatCmd.checkNewerVer, checkType, new Request("CheckNewerVer")
                .put("DeviceType", deviceType).put("CheckType", checkType));
    }

    public boolean queryNewerVersion(String devId, String currSoftV, String currMCUV, String currMac,
                                     String currCustomer, String currDeviceType) {
        // The reply becomes a QueryNewerVersionResult.
        return send(PlatCmd.queryNewerVersion, new Request("QueryNewerVersion")
                .put("DeviceId", devId).put("CurrSoftV", currSoftV).put("CurrMCUV", currMCUV)
                .put("CurrMac", currMac).put("CurrCustomer", currCustomer).put("CurrDeviceType", currDeviceType));
    }

    public boolean checkAppVersion(String currVer, String currPlat) {
        // The reply becomes a CheckAppVersionResult.
        return send(PlatCmd.checkAppVersion, new Request("CheckAppVersion")
                .put("CurrVer", currVer).put("CurrPlat", currPlat));
    }

    // ---------------------------------------------------------------- push and messages

    public boolean registPush(String userName, String registType, String language, String timezone, String pushToken,
                              String uuid, String appId) {
        // The result is a plain PlatResult; RegistType is a string here, unlike the int in regist.
        return send(PlatCmd.registPush, new Request("RegistPush")
                .put("UserName", userName).put("RegistType", registType).put("Language", language)
                .put("Timezone", timezone).put("PushToken", pushToken).put("Uuid", uuid).put("AppId", appId));
    }

    public boolean unRegistPush(String userName, String pushToken, String appId, String uuid) {
        return send(PlatCmd.unRegistPush, new Request("UnRegistPush")
                .put("UserName", userName).put("PushToken", pushToken).put("AppId", appId).put("Uuid", uuid));
    }

    /** The message count and latest message time of each device id in the list. */
    public boolean queryMsgInfo(String userName, String appId, String uuid, List<String> devIds) {
        // Request.put turns the id list into a JSON array; the result is a plain PlatResult.
        return send(PlatCmd.queryMsgInfo, new Request("QueryMsgInfo")
                .put("UserName", userName).put("AppId", appId).put("Uuid", uuid).put("DeviceIds", devIds));
    }

    public boolean getMsg(String userName, String appId, String uuid, String devId, String eventType, int startTime,
                          int endTime, int pageSize, int pageNum) {
        // The time bounds are ints and paging uses PageSize and PageNum; the result is a plain
        // PlatResult carrying the reply JSON.
        return send(PlatCmd.getMsg, new Request("GetMsg")
                .put("UserName", userName).put("AppId", appId).put("Uuid", uuid).put("DeviceId", devId)
                .put("EventType", eventType).put("StartTime", startTime).put("EndTime", endTime)
                .put("PageSize", pageSize).put("PageNum", pageNum));
    }

    public boolean getDevPushStatus(String userName, String uuid, String terminalUuid, String appId) {
        // The reply becomes a GetDevPushStatusResult.
        return send(PlatCmd.getDevPushStatus, new Request("GetDevPushStatus")
                .put("UserName", userName).put("Uuid", uuid).put("TerminalUuid", terminalUuid).put("AppId", appId));
    }

    public boolean setDevPushStatus(String userName, String uuid, String terminalUuid, String appId, String[] devIds,
                                    boolean[] status) {
        JSONArray array = new JSONArray();
        // Entries pair ids and statuses by index and stop at the shorter array: 3 ids and 2
        // statuses send 2 entries. Either array being null sends an empty array.
        for (int i = 0; devIds != null && status != null && i < devIds.length && i < status.length; i++) {
            array.put(object("DeviceId", devIds[i], "Status", status[i]));
        }
        return send(PlatCmd.setDevPushStatus, new Request("SetDevPushStatus")
                .put("UserName", userName).put("Uuid", uuid).put("TerminalUuid", terminalUuid).put("AppId", appId)
                .put("PushStatus", array));
    }

    // ---------------------------------------------------------------- sub-devices

    public boolean querySubDevReport(String devId) {
        // The result is a plain PlatResult carrying the report JSON.
        return send(PlatCmd.querySubDevReport, new Request("QuerySubDevReport").put("DeviceId", devId));
    }

    public boolean addSubDevice(String devId, String devPsw, String subDevName, int subDevType) {
        // DevPsw is sent exactly as given.
        return send(PlatCmd.addSubDevice, new Request("AddSubDevice")
                .put("DeviceId", devId).put("DevPsw", devPsw).put("SubDevName", subDevName)
                .put("SubDevType", subDevType));
    }

    public boolean deleteSubDevice(String devId, String subId) {
        return send(PlatCmd.deleteSubDevice, new Request("DeleteSubDevice").put("DeviceId", devId).put("SubId", subId));
    }

    public boolean modifySubDeviceName(String devId, int chanNum, String subDevName) {
        return send(PlatCmd.modifySubDeviceName, new Request("ModifySubDeviceName")
                .put("DeviceId", devId).put("ChanNum", chanNum).put("SubDevName", subDevName));
    }

    public boolean appGetSubDeviceList(String userName) {
        // The reply becomes an AppGetSubDeviceListResult.
        return send(PlatCmd.appGetSubDeviceList, new Request("AppGetSubDeviceList").put("UserName", userName));
    }

    public boolean getSubDevListRecord(String userName, String devId) {
        // The reply becomes a GetSubDevListRecordResult.
        return send(PlatCmd.getSubDevListRecord, new Request("GetSubDevListRecord")
                .put("UserName", userName).put("DeviceId", devId));
    }

    // ---------------------------------------------------------------- pets

    public boolean addUserPet(String userName, String petName, int petSex, String petType, String petAge, float petWei,
                              String petHobby, String petHeadImage) {
        // PetId is 0, because a pet being added has no id yet.
        return send(PlatCmd.addUserPet, petRequest("AddUserPet", userName, 0, petName, petSex, petType, petAge, petWei,
                petHobby, petHeadImage));
    }

    public boolean bindPetFeeder(String userName, int petId, String devId, String deviceName) {
        return send(PlatCmd.bindPetFeeder, new Request("BindPetFeeder")
                .put("UserName", userName).put("PetId", petId).put("DeviceId", devId).put("DeviceName", deviceName));
    }

    public boolean getPetList(String userName) {
        return send(PlatCmd.getPetList, new Request("GetPetList").put("UserName", userName));
    }

    public boolean modifyPetInfo(String userName, int petId, String petName, int petSex, String petType, String petAge,
                                 float petWei, String petHobby, String petHeadImage) {
        // Same fields as addUserPet through petRequest, but with the real petId.
        return send(PlatCmd.modifyPetInfo, petRequest("ModifyPetInfo", userName, petId, petName, petSex, petType,
                petAge, petWei, petHobby, petHeadImage));
    }

    private Request petRequest(String name, String userName, int petId, String petName, int petSex, String petType,
                               String petAge, float petWei, String petHobby, String petHeadImage) {
        // name is the bare message name, to which Request adds "Request". petWei is widened to
        // double, so the float's binary value shows in the JSON: 4.1f is sent as
        // 4.099999904632568.
        return new Request(name)
                .put("UserName", userName).put("PetId", petId).put("PetName", petName).put("PetSex", petSex)
                .put("PetType", petType).put("PetAge", petAge).put("PetWei", (double) petWei)
                .put("PetHobby", petHobby).put("PetHeadImage", petHeadImage);
    }

    public boolean deleteUserPet(String userName, int petId) {
        return send(PlatCmd.deleteUserPet, new Request("DeleteUserPet").put("UserName", userName).put("PetId", petId));
    }

    // ---------------------------------------------------------------- sensors

    public boolean addDeviceSensor(String devId, String sensorId, int sensorType, int sensorStatus, String sensorName,
                                   String userName) {
        // The result is a plain PlatResult.
        return send(PlatCmd.addDeviceSensor, new Request("AddDeviceSensor")
                .put("DeviceId", devId).put("SensorId", sensorId).put("SensorType", sensorType)
                .put("SensorStatus", sensorStatus).put("SensorName", sensorName).put("UserName", userName));
    }

    public boolean deleteDeviceSensor(String devId, String sensorId) {
        return send(PlatCmd.deleteDeviceSensor, new Request("DeleteDeviceSensor")
                .put("DeviceId", devId).put("SensorId", sensorId));
    }

    public boolean modifyDevSensorInfo(String devId, String sensorId, int sensorStatus, String sensorName) {
        return send(PlatCmd.modifyDevSensorInfo, new Request("ModifyDevSensorInfo")
                .put("DeviceId", devId).put("SensorId", sensorId).put("SensorStatus", sensorStatus)
                .put("SensorName", sensorName));
    }

    public boolean getDevSensorList(String devId) {
        // The reply becomes a GetDevSensorListResult.
        return send(PlatCmd.getDevSensorList, new Request("GetDevSensorList").put("DeviceId", devId));
    }

    // ---------------------------------------------------------------- scenes

    public boolean addSceneTask(String devId, String userName, String taskName, int groupNum,
                                List<ExeSensor> exeSensors, List<ExeSensor> ifSensors) {
        // Both lists are built by sensors(); a null list becomes an empty array.
        return send(PlatCmd.addSceneTask, new Request("AddSceneTask")
                .put("DeviceId", devId).put("UserName", userName).put("TaskName", taskName).put("GroupNum", groupNum)
                .put("ExeSensors", sensors(exeSensors)).put("IfSensors", sensors(ifSensors)));
    }

    private static JSONArray sensors(List<ExeSensor> sensors) {
        JSONArray array = new JSONArray();
        for (int i = 0; sensors != null && i < sensors.size(); i++) {
            ExeSensor sensor = sensors.get(i);
            // Only these three fields of each sensor are sent, in the same order as the list.
            array.put(object("SensorId", sensor.sensorId, "SensorName", sensor.sensorName,
                    "SensorType", sensor.sensorType));
        }
        return array;
    }

    public boolean deleteSceneTask(String userName, String devId, int sceneTaskId) {
        return send(PlatCmd.deleteSceneTask, new Request("DeleteSceneTask")
                .put("UserName", userName).put("DeviceId", devId).put("SceneTaskId", sceneTaskId));
    }

    public boolean modifySceneTask(String devId, String userName, int sceneTaskId, String newTaskName, int isOpen) {
        return send(PlatCmd.modifySceneTask, new Request("ModifySceneTask")
                .put("DeviceId", devId).put("UserName", userName).put("SceneTaskId", sceneTaskId)
                .put("NewTaskName", newTaskName).put("IsOpen", isOpen));
    }

    public boolean getSceneTaskList(String userName, String devId) {
        // The reply becomes a GetSceneTaskListResult.
        return send(PlatCmd.getSceneTaskList, new Request("GetSceneTaskList")
                .put("UserName", userName).put("DeviceId", devId));
    }

    public boolean getSceneIfExeList(int sceneTaskId) {
        // The reply becomes a GetSceneIfExeListResult.
        return send(PlatCmd.getSceneIfExeList, new Request("GetSceneIfExeList").put("SceneTaskId", sceneTaskId));
    }

    // ---------------------------------------------------------------- faces

    public boolean storeFaceImage(String devId, String location, String name, int sex, int age, String relation,
                                  int faceId) {
        return send(PlatCmd.storeFaceImage, new Request("StoreFaceImage")
                .put("DeviceId", devId).put("Location", location).put("Name", name).put("Sex", sex).put("Age", age)
                .put("Relation", relation).put("FaceId", faceId));
    }

    public boolean getRelationList(String devId) {
        // The reply becomes a GetRelationListResult.
        return send(PlatCmd.getRelationList, new Request("GetRelationList").put("DeviceId", devId));
    }

    /** A page of the faces of one relation ("" for all) seen in the last days (-1 for any time). */
    public boolean getEveryBody(String devId, String relation, int days, int startNo, int limit) {
        // StartNo and Limit page the results; the reply becomes a GetEveryBodyResult.
        return send(PlatCmd.getEveryBody, new Request("GetEveryBody")
                .put("DeviceId", devId).put("Relation", relation).put("Days", days).put("StartNo", startNo)
                .put("Limit", limit));
    }

    public boolean deleteFace(String devId, int faceId) {
        return send(PlatCmd.deleteFace, new Request("DeleteFace").put("DeviceId", devId).put("FaceId", faceId));
    }

    public boolean setFaceBack(String devId, int count, String messagePictureUrl, int faceId) {
        return send(PlatCmd.setFaceBack, new Request("SetFaceBack")
                .put("DeviceId", devId).put("Count", count).put("MessagePictureUrl", messagePictureUrl)
                .put("FaceId", faceId));
    }

    // ---------------------------------------------------------------- transport

    /** One request message: {"MessageType":"<Name>Request","Body":{...}}. */
    private final class Request {

        /**
         * The wire name; "Login" becomes "LoginRequest".
         */
        private final String messageType;
        private final JSONObject body = new JSONObject();

        /** The Body starts with the session's token when there is one. */
        Request(String name) {
            // For example, "AppHeart" becomes "AppHeartRequest".
            messageType = name + "Request";
            // The session fields are read at construction, so a Request built before a login keeps
            // the old or missing token even if sent after it; this is why Request is an inner,
            // non-static class.
            put("Token", accessToken != null && !accessToken.isEmpty() ? accessToken : token);
        }

        /** A null value leaves the field out. */
        Request put(String key, Object value) {
            try {
                // Collections such as the List parameters become JSON arrays; JSONArray and other
                // values pass unchanged.
                body.put(key, value instanceof Collection ? new JSONArray((Collection<?>) value) : value);
            } catch (JSONException e) {
                // A value JSONObject rejects, such as a non-finite number, fails here with the key
                // as the message.
                throw new IllegalArgumentException(key, e);
            }
            return this;
        }

        @Override
        public String toString() {
            // Wraps the body in the two-field envelope; exchange logs this string.
            return object("MessageType", messageType, "Body", body).toString();
        }
    }

    private static JSONObject object(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            // Reads the arguments in pairs, and i + 1 < length drops a trailing key with no value:
            // 5 arguments give 2 entries.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                // Keys must be Strings, or the cast throws ClassCastException.
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // The unchecked wrap means callers need no try block.
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private boolean send(PlatCmd cmd, Request request) {
        // requestCode 0 is used by every command except checkNewerVer.
        return send(cmd, 0, request);
    }

    /** Sends on a worker thread and delivers the result; true once the request is on its way. */
    private boolean send(final PlatCmd cmd, final int requestCode, final Request request) {
        // The whole call, remember included, runs on the pool thread before the result is handed
        // to deliver.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                deliver(call(cmd, requestCode, request));
            }
        });
        // Always true: an unreachable server or a timeout shows up only as a -105 result to the
        // listeners, never as false here.
        return true;
    }

    /** Sends, waits for the reply and makes the result; runs on the calling thread. */
    private PlatResult call(PlatCmd cmd, int requestCode, Request request) {
        // A null reply means nothing arrived within TIMEOUT.
        BaseResponse reply = exchange(request);
        // Even without a reply a typed result is built, so listeners still get, say, a LoginResult
        // with responseCode -105.
        PlatResult result = reply == null
                ? result(cmd, requestCode, NO_REPLY, null)
                : result(cmd, requestCode, reply.resultCode, reply.json);
        // Runs before the result is returned or delivered, so by the time a listener sees a
        // successful login its token and session id are already stored.
        remember(result);
        return result;
    }

    private BaseResponse exchange(Request request) {
        if (Zaldefen.isDebug()) {
            Log.d(TAG, "send " + request);
        }
        // Blocks this thread until a reply arrives or TIMEOUT ms pass; null means no reply.
        BaseResponse reply = new PlatformApiTask(request, TIMEOUT).excute();
        if (Zaldefen.isDebug()) {
            Log.d(TAG, "recv " + (reply == null ? "no reply in " + TIMEOUT + " ms" : reply.json));
        }
        return reply;
    }

    /** Keeps what later requests need from a successful result. */
    private void remember(PlatResult result) {
        // A failed result changes no session state.
        if (result.getResponseCode() != 0) {
            return;
        }
        switch (result.getPlatCmd()) {
            case login:
                // The cast holds because result() builds a LoginResult for login; the stored user
                // name comes from the reply, not from the login arguments.
                LoginResult login = (LoginResult) result;
                userName = login.userName;
                token = login.token;
                sessionId = login.getSessionId();
                break;
            case netConnect:
                // responseCode 0 alone is not enough; connectStatus must be 0 as well.
                if (((NetConnectResult) result).getConnectStatus() == 0) {
                    startHeartBeat();
                    // Set right after the heartbeat starts; clear and netClosse undo both
                    // together.
                    PlatformSession.setPushListener(new PlatformSession.OnReply() {
                        @Override
                        public void onReply(String json) {
                            onPushed(json);
                        }
                    });
                }
                break;
            case deleteAccount:
                // Both delete commands share deleteAccount, so either success ends the session
                // locally.
                clear();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the result type for each command. Only LoginResult, CheckNewerVerResult and the
     * default PlatResult receive requestCode; the other types drop it.
     */
    private static PlatResult result(PlatCmd cmd, int requestCode, int code, String json) {
        switch (cmd) {
            case appGetBSAddress:
                return new AppGetBsAddressResult(code, json);
            case login:
                return new LoginResult(requestCode, code, json);
            case getAccessToken:
                return new GetAccessTokenResult(code, json);
            case netConnect:
                return new NetConnectResult(code, json);
            case getDeviceList:
                return new GetDeviceListResult(code, json);
            case bindSmartDevice:
                return new BindSmartDeviceResult(code, json);
            case checkDeviceBindStatus:
                return new BindStatusResult(code, json);
            case checkDeviceRegister:
                return new CheckDeviceRegisterResult(code, json);
            case queryDeviceOnlineStatus:
                return new QueryDeviceOnlineStatusResult(code, json);
            case queryDeviceNetOnline:
                return new QueryDeviceNetOnlineResult(code, json);
            case getPinPortStatus:
                return new GetPinPortStatusResult(code, json);
            case getBindToken:
                return new GetBindTokenResult(code, json);
            case queryUserBindResult:
                return new QueryUserBindResult(code, json);
            case getUserForceDev:
                return new GetUserForceDevResult(code, json);
            case checkNewerVer:
                return new CheckNewerVerResult(requestCode, code, json);
            case queryNewerVersion:
                return new QueryNewerVersionResult(code, json);
            case checkAppVersion:
                return new CheckAppVersionResult(code, json);
            case getDevPushStatus:
                return new GetDevPushStatusResult(code, json);
            case appGetSubDeviceList:
                return new AppGetSubDeviceListResult(code, json);
            case getSubDevListRecord:
                return new GetSubDevListRecordResult(code, json);
            case getDevSensorList:
                return new GetDevSensorListResult(code, json);
            case getSceneTaskList:
                return new GetSceneTaskListResult(code, json);
            case getSceneIfExeList:
                return new GetSceneIfExeListResult(code, json);
            case getShareUserList:
                return new GetShareUserListResult(code, json);
            case getRelationList:
                return new GetRelationListResult(code, json);
            case getEveryBody:
                return new GetEveryBodyResult(code, json);
            default:
                // Commands without a dedicated type, such as regist or wakeUpDevice, get a plain
                // PlatResult that still carries their cmd.
                return new PlatResult(cmd, requestCode, code, json);
        }
    }

    /**
     * Hands a result to every callback on the main thread. A process without a main looper (a
     * plain JVM) gets it on the worker thread.
     */
    private void deliver(final PlatResult result) {
        Looper looper = Looper.getMainLooper();
        if (looper == null) {
            dispatch(result);
            return;
        }
        // Creates a new Handler for each result; posts to one looper run in order, so listeners
        // see results in the order deliver was called.
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                dispatch(result);
            }
        });
    }

    private void dispatch(PlatResult result) {
        // A listener that throws stops the remaining listeners from getting this result.
        for (OnPlatformEventCallback callback : callbacks) {
            callback.OnPlatformEvent(result);
        }
    }
}
