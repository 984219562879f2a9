/*
 * Receives Firebase messages and logs their metadata. A non-empty "Body" data field is parsed into
 * a DevAlarmInfo tagged as a Google push, then sent by explicit broadcast to
 * UlifePushMsgBroadReceiver in this app's package. Messages with no data payload or an empty Body
 * are only logged.
 */
package com.zaldefen.ulifeplus.service;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.device.domain.DevAlarmInfo;

import ulife.zaldefen.com.loglib.a_2;

public class ZaldefenFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every message is logged field by field before any filtering, including ones that are
        // later ignored.
        a_2.a("ZaldefenMessagingService", "From: " + remoteMessage.getFrom());
        a_2.a("ZaldefenMessagingService", "getCollapseKey: " + remoteMessage.getCollapseKey());
        a_2.a("ZaldefenMessagingService", "getMessageId: " + remoteMessage.getMessageId());
        a_2.a("ZaldefenMessagingService", "getMessageType: " + remoteMessage.getMessageType());
        a_2.a("ZaldefenMessagingService", "getTo: " + remoteMessage.getTo());
        a_2.a("ZaldefenMessagingService", "getNotification: " + remoteMessage.getNotification());
        a_2.a("ZaldefenMessagingService", "getSentTime: " + remoteMessage.getSentTime());
        a_2.a("ZaldefenMessagingService", "getTtl: " + remoteMessage.getTtl());

        //判断是否有数据Data Payload
        if (remoteMessage.getData().size() > 0) {
            a_2.a("ZaldefenMessagingService", "Message data = " + remoteMessage.getData());
            // Only the "Body" key is read and other data keys are ignored. A missing key yields
            // null, which TextUtils.isEmpty treats like an empty string, so both cases return
            // here.
            String body = remoteMessage.getData().get("Body");
            if (TextUtils.isEmpty(body)) {
                return;
            }
            // body 解析
            DevAlarmInfo pushMsg;
            // A body that DevAlarmInfo.parse cannot parse is dropped after printing the stack trace, and nothing
            // is broadcast.
            try {
                pushMsg = DevAlarmInfo.parse(body);
                // mark the message as coming from Google push
                pushMsg.pushType = PushType.GOOGLE;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // 发送广播 com.zaldefen.pushmsg.action
            final Intent intent = new Intent("com.zaldefen.pushmsg.action");
            intent.putExtra("EXTRA_PUSH_MSG", pushMsg);
            String packageName = getPackageName();
            // Setting the component makes the broadcast explicit, so only that receiver class in
            // this app's package gets it, even though an action string is also set.
            intent.setComponent(new ComponentName(packageName, "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver"));
            sendBroadcast(intent);
        }
    }
}
