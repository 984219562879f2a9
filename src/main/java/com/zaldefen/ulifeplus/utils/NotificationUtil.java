/*
 * Posts push-alarm notifications through one process-wide instance. The instance holds the system
 * NotificationManager and a channel id equal to the app's package name. pushMsgNotification builds
 * a broadcast intent for a tap and one for a dismissal, both aimed at UlifePushMsgBroadReceiver.
 * It builds the text through ParseUtil.parsePushMessage and posts the notification under the
 * message uid as tag with id 0. The cancel methods hand straight to the manager, so callers must
 * use the same tag and id pair to remove what was posted.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver;

import ulife.zaldefen.com.loglib.dbg;

public class NotificationUtil
{
	/** 动作: 点击消息通知 */
	public static final String ACTION_PUSHMSG_NOTIFY_CLICK = "com.zaldefen.pushmsg.notify.clicked";

	/** 动作: 删除消息通知 */
	public static final String ACTION_PUSHMSG_NOTIFY_DELETED = "com.zaldefen.pushmsg.notify.deleted";

	/**
	 * Lazily created singleton guarded by the synchronized getUtil.
	 */
	private static NotificationUtil util;
	private NotificationManager manager;
	private String notifChannel;

	/**
	 * Uses the application object rather than a caller's context, so the cached manager does not
	 * hold on to an Activity.
	 */
	private NotificationUtil()
	{
		manager = (NotificationManager) UlifeplusApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifChannel = UlifeplusApp.app.getPackageName();
	}

	public static synchronized NotificationUtil getUtil()
	{
		if (util == null)
		{
			util = new NotificationUtil();
		}
		return util;
	}

	/**
	 * 推送消息通知
	 * @param message 消息对象
	 * @param num 通知显示的数量
	 * @param requestCode PendingIntent请求码
	 */
	public void pushMsgNotification(Context context, PushMessage message, int num, int requestCode)
	{
		// When the configured user_type resource is 12 or 16, the method returns without posting
		// anything.
		int userType = context.getResources().getInteger(R.integer.user_type);
		if (userType == 12 || userType == 16) {
		} else {
			// 兼容8.0通知必须要添加渠道
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// The channel id and visible name are both the package name; recreating a channel
				// that already exists leaves it in place.
				NotificationChannel channel = new NotificationChannel(notifChannel,
						notifChannel, NotificationManager.IMPORTANCE_DEFAULT);
				manager.createNotificationChannel(channel);
			}

			// Copies the message id into notificationId before the message is put in the tap
			// intent, so the receiver sees both values.
			message.notificationId = message.id;// 同步消息ID和通知栏的ID
			Intent intent = new Intent(context, UlifePushMsgBroadReceiver.class);
			intent.setAction(ACTION_PUSHMSG_NOTIFY_CLICK);
			intent.setPackage(context.getPackageName());
			intent.putExtra("EXTRA_PUSH_MSG", message);
			intent.putExtra("EXTRA_PUSH_SHOW_TYPE", 10);
			// Both intents carry the uid under NOTIFY_TAG, which is the tag used in notify below.
			intent.putExtra("NOTIFY_TAG", message.uid);

			PendingIntent weappendingIntent;
			// Android 12 and later require an explicit mutability flag. PendingIntents with the
			// same action and requestCode match; FLAG_UPDATE_CURRENT gives them this message's
			// extras.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				weappendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				weappendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			}

			// Uses the same requestCode as the tap intent but a different action, so the system
			// keeps it as a separate PendingIntent.
			Intent weappintent = new Intent(context, UlifePushMsgBroadReceiver.class);
			weappintent.setAction(ACTION_PUSHMSG_NOTIFY_DELETED);
			weappintent.setPackage(context.getPackageName());
			weappintent.putExtra("NOTIFY_TAG", message.uid);
			PendingIntent pendingIntent;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				pendingIntent = PendingIntent.getBroadcast(context, requestCode, weappintent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, requestCode, weappintent, PendingIntent.FLAG_UPDATE_CURRENT);
			}

			Bitmap bmp = null;
			String notiTicker = "";
			String notiDescription = "";
			String notiTitle = context.getString(R.string.app_name);
			// Body text comes from the alarm type plus device name, for example type 0 gives the
			// video-motion string filled with message.name.
			notiDescription = ParseUtil.parsePushMessage(context, message.alarmType, message.name);
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo_n);
			// Ticker is the title, a colon, a line break, then the description.
			notiTicker = (new StringBuilder()).append(notiTitle).append(":").append("\n").append(notiDescription).toString();

			NotificationCompat.Builder builder2 = new NotificationCompat.Builder(context, notifChannel);
			builder2.setContentTitle(notiTitle);
			builder2.setContentText(notiDescription);
			builder2.setTicker(notiTicker);
			builder2.setWhen(System.currentTimeMillis());
			builder2.setPriority(Notification.PRIORITY_DEFAULT);//设置该通知优先级
			builder2.setOngoing(false);
			builder2.setDefaults(Notification.DEFAULT_SOUND);
			builder2.setLargeIcon(bmp);
			builder2.setSmallIcon(R.drawable.app_logo_notification);
			builder2.setContentIntent(weappendingIntent);
			builder2.setDeleteIntent(pendingIntent);

			// A count of 0 or 1 leaves the badge number unset.
			if (num > 1) {
				builder2.setNumber(num);
			}

			builder2.setChannelId(notifChannel);
			builder2.setContentIntent(weappendingIntent);
			builder2.setDeleteIntent(pendingIntent);

			Notification pushNotification = builder2.build();
			// Plain assignment replaces any flags the builder set with FLAG_AUTO_CANCEL alone, so
			// a tap dismisses the notification.
			pushNotification.flags = Notification.FLAG_AUTO_CANCEL;
			dbg.D("PushMsgDao", "----::" + message);
			// One notification per device: tag uid, id 0, the pair the message screens cancel.
			manager.notify(message.uid, 0, pushNotification);
		}
	}

	/**
	 * Cancels with no tag, so it does not match notifications posted by pushMsgNotification, which
	 * carry the uid tag.
	 */
	public void cancelNotificationByID(int notificationId)
	{
		manager.cancel(notificationId);
	}
	
	public void cancelAllNotification()
	{
		manager.cancelAll();
	}

	/**
	 * Pass the message uid and 0 to remove a notification posted by pushMsgNotification.
	 */
	public void cancel(String tag, int id) {
		manager.cancel(tag, id);
	}
}
