/*
 * Handles device alarm pushes: onReceive deals with notification-click and notification-dismiss
 * broadcasts itself and passes every other action to the platform receiver it extends. receiveMsg,
 * its override for one alarm, drops the alarm when the user is logged out, push is off for the
 * device, or another push channel is expected to deliver it; otherwise it parses the alarm, skips
 * it if one with the same device and display time is already stored, stores it and posts a
 * notification. The static pushMsgNo map counts notifications per device uid, raised by receiveMsg
 * and cleared by the click and delete branches.
 */
package com.zaldefen.ulifeplus.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.receiver.PushMessageBroadReceiver;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.GoogleServiceUtils;
import com.zaldefen.ulifeplus.utils.NotificationUtil;
import com.zaldefen.ulifeplus.utils.PingUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 声 明：系统接收push的广播
 */
public class UlifePushMsgBroadReceiver extends PushMessageBroadReceiver {
    public final static String CLASS_PACKAGE = "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver";
    public static final String NOTIFY_ACTION = "NOTIFY_ACTION";
    public static final String NOTIFY_TAG = "NOTIFY_TAG";
    public static final String NOTIFY_CLICKED_ACTION = "com.zaldefen.pushmsg.notify.clicked";
    public static final String NOTIFY_DELETED_ACTION = "com.zaldefen.pushmsg.notify.deleted";

    //一个设备连续推送次数
    public static Map<String, Integer> pushMsgNo = new HashMap<>();
    /**
     * Starts true and is set false by the first qualifying checkGoogleTokenValid call, so the
     * delayed token check is scheduled at most once per process.
     */
    public static boolean checkTokenValid = true;
    /**
     * Set when a push arrives with type GOOGLE; read later by the delayed check in
     * checkGoogleTokenValid.
     */
    public static boolean googleReceive = false;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        dbg.E("push_msg", "action = " + action + "," + TextUtils.equals(action, NOTIFY_CLICKED_ACTION));
        // 点击通知的action
        if (TextUtils.equals(action, NOTIFY_CLICKED_ACTION)) {
            dbg.E("push_msg", "111");
            //获取传入的PushMessage实体
            PushMessage message = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
            dbg.E("push_msg", "222," + message);
            String notifyTag = intent.getStringExtra(NOTIFY_TAG);
            dbg.E("push_msg", "notifyTag = " + notifyTag);
            //根据对应的类型，删除通知缓存计数
            if (!TextUtils.isEmpty(notifyTag)) {
                dbg.E("push_msg", "333");
                // Clearing the entry means the next alarm stored under that key counts again from
                // 1.
                pushMsgNo.remove(notifyTag);
                dbg.E("push_msg", "444");
            }
            dbg.E("push_msg", "555");

            //处理点击的推送消息
            if (message != null) {
                Utils.clickedPushMessage(context, message);
            }
        } else if (TextUtils.equals(action, NOTIFY_DELETED_ACTION)) {
            String notifyTag = intent.getStringExtra(NOTIFY_TAG);
            dbg.E("push_msg", "notifyTag = " + notifyTag);
            //根据对应的类型，删除通知缓存计数
            if (!TextUtils.isEmpty(notifyTag)) {
                pushMsgNo.remove(notifyTag);
            }
        } else {
            // Any other action is left to PushMessageBroadReceiver's own handling.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void receiveMsg(final Context context, DevAlarmInfo devAlarmInfo) {
        dbg.D("devAlarmInfo", "devAlarmInfo=" + devAlarmInfo.toString());

        // 用户是否退出登录
        boolean isLogout = SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);
        // 设备是否开启推送消息
        boolean isPushEnable = DeviceManager.isPushEnable(devAlarmInfo.deviceId);
        // 通知是否开启按钮
        SharedPreferencesUtil.getBoolean("IS_PUSH_NOTIFICATION", true);
        // 上次登录用户是国内还是国外
        SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);
        // A missing logout flag counts as logged out, so nothing is shown until a login has stored
        // false.
        if (!isLogout) {
            if (isPushEnable) {
                // A GOOGLE push is dropped first when Utils.isGoogleSupport is false.
                if (devAlarmInfo.pushType == PushType.GOOGLE && !Utils.isGoogleSupport()) {
                    return;
                }
                if (devAlarmInfo.pushType == PushType.GOOGLE) {
                    googleReceive = true;
                }
                // When PingUtil.checkGoogle and Google support both hold and a GMS token exists,
                // the token check is armed and an MPS push is dropped; any exception here is
                // printed and processing continues.
                if (PingUtil.checkGoogle && Utils.isGoogleSupport()) {
                    try {
                        if (!TextUtils.isEmpty(GoogleServiceUtils.getGoogleGmsToken())) {
                            checkGoogleTokenValid(devAlarmInfo);
                            if (devAlarmInfo.pushType == PushType.MPS) {
                                if (Utils.isGoogleSupport()) {
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // For an MPS push, each of the pushPlat values 2 to 7 ends processing when
                // PlatModule.pushToken is non-empty; other pushPlat values, or an empty token,
                // fall through.
                if (devAlarmInfo.pushType == PushType.MPS && PlatModule.pushPlat == 2) {
                    if (!TextUtils.isEmpty(PlatModule.pushToken)) {
                        return;
                    }
                }
                if (devAlarmInfo.pushType == PushType.MPS && PlatModule.pushPlat == 3) {
                    if (!TextUtils.isEmpty(PlatModule.pushToken)) {
                        return;
                    }
                }
                if (devAlarmInfo.pushType == PushType.MPS && PlatModule.pushPlat == 4) {
                    if (!TextUtils.isEmpty(PlatModule.pushToken)) {
                        return;
                    }
                }
                if (devAlarmInfo.pushType == PushType.MPS && PlatModule.pushPlat == 7) {
                    if (!TextUtils.isEmpty(PlatModule.pushToken)) {
                        return;
                    }
                }
                if (devAlarmInfo.pushType == PushType.MPS && PlatModule.pushPlat == 5) {
                    if (!TextUtils.isEmpty(PlatModule.pushToken)) {
                        return;
                    }
                }
                if (devAlarmInfo.pushType == PushType.MPS && PlatModule.pushPlat == 6) {
                    if (!TextUtils.isEmpty(PlatModule.pushToken)) {
                        return;
                    }
                }
                // An alarm for a device missing from DeviceManager still gets a Device built from
                // its id, so parsing and the notification can proceed.
                Device device = DeviceManager.getInstance().findDeviceById(devAlarmInfo.deviceId);
                // 2.全局data本地没有数据
                if (device == null) {
                    device = new Device(devAlarmInfo.deviceId);
                }
                // Alarm type 30 unbinds the device through PlatModule and shows no notification.
                if (devAlarmInfo.alarmType == 30) {
                    //子设备删除
                    PlatModule.getModule().unbindSmartDevice(device.deviceUid, device.isOwn);
                    return;
                }
                // Returns quietly if DataModule has no instance, so nothing is stored or shown.
                final DataModule dataModule = DataModule.getModule();
                if (dataModule == null) {
                    return;
                }
                // 4.处理解析报警信息接口返回的信息
                PushMessage pushMessge = Utils.parsePushMessage(devAlarmInfo, device);
                if (pushMessge == null) {
                    return;
                }
                // 5. 本地查询数据是否接收了相同时间的推送
                List<PushMessage> msglist = dataModule.queryByDeviceIdAndTime(pushMessge.uid, pushMessge.tsDisplay);
                // 本地还没有接收过, 需要显示push
                if (msglist == null || msglist.isEmpty()) {
                    // The count is read as 0 for a uid not yet in the map, so the first alarm
                    // stores 1, the second 2, and the new count is passed to the notification.
                    int count = pushMsgNo.get(pushMessge.uid) == null ? 0 : pushMsgNo.get(pushMessge.uid);
                    pushMsgNo.put(pushMessge.uid, count + 1);
                    dataModule.addPushMsg(pushMessge);
                    dbg.E("devAlarmInfo", "1111uid = " + pushMessge.uid + ",id_code=" + device.hashCode() + ",count=" + (count + 1));
                    int temp = pushMessge.alarmType;
                    // 3.PUSH通知系统UI
                    NotificationUtil.getUtil().pushMsgNotification(context, pushMessge, count + 1, device.hashCode());
                    dbg.E("devAlarmInfo", "2222uid = " + pushMessge.uid + ",id_code=" + device.hashCode() + ",count=" + (count + 1));
                    // 门铃呼叫时直接打开通知详情
                    if (pushMessge.alarmType == 22 && device.getPushDoorCallingEnable()) {
                        // For alarm type 22 with door-calling push enabled on the device, the
                        // detail screen is started right after the notification; NEW_TASK is added
                        // because the start comes from a receiver context rather than an activity.
                        Intent intent = new Intent(context, NotificationDetailActivityCM.class);
                        intent.putExtra("EXTRA_PUSH_MSG", pushMessge);
                        intent.putExtra("EXTRA_PUSH_SHOW_TYPE", 11);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }

                } else {
                    dbg.D("devAlarmInfo", "It has been accepted and will not be processed repeatedly");
                }
            }
        }

    }

    /**
     * Acts only for an MPS push while checkTokenValid is still true.
     */
    public void checkGoogleTokenValid(DevAlarmInfo devAlarmInfo) {
        if (checkTokenValid && devAlarmInfo.pushType == PushType.MPS) {
            checkTokenValid = false;
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits 1000 * 20 = 20000 ms on a long-pool thread, giving a GOOGLE push
                        // time to arrive and set googleReceive.
                        Thread.sleep(1000 * 20);
                        // If googleReceive is still false after the wait, the instance id is
                        // deleted, and a Google sign-in is started on the current activity only
                        // when no FCM token is available and Google APIs are available; any
                        // exception is printed.
                        if (!googleReceive) {
                            dbg.d("NOTIFY_TAG", "reset token,重置token");
                            GoogleServiceUtils.deleteInstanceId();
                            if (!GoogleServiceUtils.checkFcmTokenAvailability()
                                    && GoogleServiceUtils.checkGoogleApiAvailability(UlifeplusApp.app)) {
                                GoogleServiceUtils.signInGoogleAccount(AppManager.getAppManager().currentActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
