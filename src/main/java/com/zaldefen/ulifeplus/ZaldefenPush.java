/*
 * Chooses a device-specific push service and registers with it, passing any registration token it
 * gets back to APushReceiver.send. init must run first, because every registration method and
 * getSupportPushType read the static context it stores. getSupportPushType returns one of the type
 * constants, and each constant it can return matches a registration method of the same name. Each
 * registration method returns 0 at once, while the token may arrive later on a thread or in a
 * callback. XIAOMI and MEIZU only register and pass no token on here.
 */
package com.zaldefen.ulifeplus;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import ulife.zaldefen.com.loglib.dbg;

public class ZaldefenPush {
    /**
     * Type codes returned by getSupportPushType and passed as the third argument to
     * APushReceiver.send; TUTK, MPS and GOOGLE are not used in this class.
     */
    public static final int TUTK = 0;
    public static final int MPS = 1;
    public static final int GOOGLE = 2;
    public static final int HUAWER = 3;
    public static final int JPUSH = 4;
    public static final int XIAOMI = 5;
    public static final int OPPO = 6;
    public static final int VIVO = 7;
    public static final int MEIZU = 8;
    private static final String TAG = "ZaldefenPush";
    /**
     * Shared by every static method here and stays null until init is called.
     */
    private static Context context;
    private static String classPackage;

    /**
     * Must be called before any other method; a later call replaces both stored values.
     */
    public static void init(Context ct, String clsPkg) {
        context = ct;
        classPackage = clsPkg;
    }

    public static Context getContext() {
        return context;
    }

    public static String getClassPackage() {
        return classPackage;
    }

    /**
     * Runs getToken on a new thread and returns 0 before it finishes, so the token never appears
     * in the return value. An ApiException leaves token null, and a null or empty token is
     * dropped, so nothing is sent on failure.
     */
    public static int HUAWER(final String appId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = null;
                try {
                    token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                } catch (ApiException e) {
                    e.printStackTrace();
                    dbg.D(TAG,e.getMessage());
                }
                if (!TextUtils.isEmpty(token)) {
                    APushReceiver.send(token, 10, HUAWER);
                }
            }
        }).start();
        return 0;
    }

    public static int JPUSH() {
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(dbg.debuggable);
        // 初始化 JPush
        JPushInterface.init(context);

        // The ID is read straight after init; when it is null or empty, nothing is sent from this
        // method.
        String registrationID = JPushInterface.getRegistrationID(context);
        dbg.D("PushMessageReceiver","registrationID:"+registrationID);

        if (!TextUtils.isEmpty(registrationID)) {
            APushReceiver.send(registrationID, 10, ZaldefenPush.JPUSH);
        }
        return 0;
    }

    /**
     * The regId is only logged here and never handed to APushReceiver.send; the logger installed
     * below forwards the SDK's own log lines.
     */
    public static int XIAOMI(String appId,String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
        dbg.D("MiPushReceiver","getRegId:"+MiPushClient.getRegId(context));
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                dbg.D("MiPushReceiver","tag:"+tag);
            }

            @Override
            public void log(String content, Throwable t) {
                dbg.D("MiPushReceiver",content+"::"+t.getLocalizedMessage());
            }

            @Override
            public void log(String content) {
                dbg.D("MiPushReceiver",content);
            }
        };
        Logger.setLogger(context, newLogger);
        return 0;
    }

    public static int OPPO(String appKey,String appSecret) {
        // The ID arrives later in onRegister and is forwarded only when responseCode is 0, context
        // is set and registerID is non-empty; the other callbacks just log.
        HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID) {
                //注册app客户端
                dbg.D("OppoPushReceiver", "onRegister responseCode=" + responseCode + ",registerID=" + registerID);
                if(responseCode==0){
                    if(context!=null){
                        if(!TextUtils.isEmpty(registerID)){
                            APushReceiver.send(registerID, 10,OPPO);
                        }
                    }
                }
            }

            @Override
            public void onUnRegister(int i) {
                dbg.D("OppoPushReceiver", "onRegister onUnRegister=" + i );
            }

            @Override
            public void onSetPushTime(int i, String s) {
                dbg.D("OppoPushReceiver", "onRegister onSetPushTime=" + i+","+s);
            }

            @Override
            public void onGetPushStatus(int i, int i1) {
                dbg.D("OppoPushReceiver", "onRegister onGetPushStatus=" + i+","+i1);
            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {
                dbg.D("OppoPushReceiver", "onRegister onGetNotificationStatus=" + i+","+i1);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        // Runs right after registration starts and does not wait for onRegister.
        HeytapPushManager.requestNotificationPermission();

        return 0;

    }

    public static int VIVO() {
        // The regId is read before turnOnPush is requested, so the value sent is whatever the
        // client already held; an empty one is skipped.
        String regId = PushClient.getInstance(context).getRegId();
        dbg.D("VPushMessageReceiver", "getRegId() regId=" + regId);
        IPushActionListener iPushActionListener = new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                dbg.D("VPushMessageReceiver", "onStateChanged state=" + state );
            }
        };
        // The listener only logs the state change and triggers no send.
        PushClient.getInstance(context).turnOnPush(iPushActionListener);
        if (!TextUtils.isEmpty(regId)) {
            APushReceiver.send(regId, 10,VIVO);
        }
        return 0;
    }

    public static int MEIZU(String appId,String appKey) {
        //注册push服务
        PushManager.register(context, appId, appKey);
        return 0;
    }

    /**
     * Picks a push type in a fixed order: the manufacturer string first, then the Heytap support
     * check, then the PushClient support check, and JPUSH if none match. The later checks
     * initialise those SDKs as a side effect, so calling this method already runs
     * HeytapPushManager.init and PushClient.initialize on other devices.
     */
    public static int getSupportPushType(){
         String model = Build.MODEL;
        String carrier = Build.MANUFACTURER;
        dbg.D("PhoneType", "model=" + model+",carrier="+carrier );
        if(!TextUtils.isEmpty(carrier)){
            // Comparison is on the lower-cased string, so "Xiaomi" becomes "xiaomi" and returns
            // XIAOMI, and "HONOR" returns HUAWER.
            if(TextUtils.equals("huawei", carrier.toLowerCase())||
                    TextUtils.equals("honor", carrier.toLowerCase())){
                return ZaldefenPush.HUAWER;
            }
            if(TextUtils.equals("xiaomi", carrier.toLowerCase())){
                return ZaldefenPush.XIAOMI;
            }
            if(TextUtils.equals("meizu", carrier.toLowerCase())){
                return ZaldefenPush.MEIZU;
            }
        }
        HeytapPushManager.init(context, true);
        if (HeytapPushManager.isSupportPush(context)) {
            return ZaldefenPush.OPPO;
        }
        try {
            // A VivoPushException is only printed; isSupport is still asked next, and JPUSH is the
            // result when it is false.
            PushClient.getInstance(context).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
        if(PushClient.getInstance(context).isSupport()){
            return ZaldefenPush.VIVO;
        }
        return ZaldefenPush.JPUSH;
    }
}
