package com.obravia.platform.device.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obravia.platform.device.domain.DevAlarmInfo;

import java.io.Serializable;

/**
 * Receives the device alarms the push services broadcast (action com.zaldefen.pushmsg.action,
 * the DevAlarmInfo in the extra EXTRA_PUSH_MSG) and hands each to receiveMsg. Broadcasts with
 * another action or without an alarm are ignored.
 */
public abstract class PushMessageBroadReceiver extends BroadcastReceiver {

	public static final String ACTION_PUSH_MSG = "com.zaldefen.pushmsg.action";
	public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION_PUSH_MSG.equals(intent.getAction())) {
			return;
		}
		Serializable message = intent.getSerializableExtra(EXTRA_PUSH_MSG);
		if (message instanceof DevAlarmInfo) {
			receiveMsg(context, (DevAlarmInfo) message);
		}
	}

	public abstract void receiveMsg(Context context, DevAlarmInfo devAlarmInfo);
}
