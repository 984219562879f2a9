/*
 * Turns numeric alarm types from push messages into localized text. parsePushMessage picks a
 * sentence template and fills it with a device name, giving the notification body that
 * NotificationUtil shows. parsePushMessageAlarmType picks a short label and returns it without
 * formatting. Both treat type 0 as 1 and send unlisted types to a video-motion string. Many codes
 * share one resource, so the switch cases can be merged or reordered without changing results as
 * long as each code keeps its resource.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;

import com.zaldefen.ulifeplus.R;

public class ParseUtil
{
	/**
	 * Returns the chosen string resource formatted with name through String.format, so each
	 * template is expected to have a placeholder for it.
	 */
	static public String parsePushMessage(Context context, int alarmType, String name)
	{
		int rawContent;
		// Zero is folded into 1 before the switch, so both give the video-motion template.
		if (alarmType == 0)
		{
			alarmType = 1;
		}
		switch (alarmType)
		{
			case 1: //视频移动侦测
				rawContent = R.string.alarm_video_motion;
				break;
			case 2:// 人经过
				rawContent = R.string.alarm_passing_by_motion;
				break;
			case 3:
				rawContent = R.string.alarm_video_motion;
				break;
			case 4://声音报警
				rawContent = R.string.alarm_voice_motion;
				break;
			case 6:
			case 7:
				rawContent = R.string.alarm_temprature;
				break;
			case 8:
			case 9:
			case 10:
			case 11:
				rawContent = R.string.alarm_video_motion;
				break;
			case 12:
				rawContent = R.string.alarm_calling;
				break;
			case 13://	门磁报警
				rawContent = R.string.alarm_door_break;
				break;
			case 14:
				// Types 14, 51, 58 and 60 all resolve to this same low-battery template.
				rawContent = R.string.iot_alarm_low_battery;
				break;
			case 18:
				rawContent = R.string.alarm_online;
				break;
			case 19:
			case 21:
				rawContent = R.string.alarm_video_motion;
				break;
			case 20:
				rawContent = R.string.alarm_battery_level_low;
				break;
			case 66: //	红外
				rawContent = R.string.alarm_pir_video_motion;
				break;
			case 67: //	门磁
				rawContent = R.string.alarm_door_break;
				break;
			case 1000:
				rawContent = R.string.alarm_cloud_expire;
				break;
			// 提醒云视频套餐有效期 or 提醒续费
			case 1001:
				rawContent = R.string.alarm_cloud_about_to_expire;
				break;

			case 22:
				rawContent = R.string.alarm_calling;
				break;


			case 42:
			case 41:
			case 40:
			case 39:
			case 38:
			case 37:
			case 36:
			case 35:
			case 34:
			case 33:
			case 32:
			case 31:
				rawContent = R.string.alarm_video_motion;
				break;
			case 51: //	IOT低电量报警
				rawContent = R.string.iot_alarm_low_battery;
				break;
			case 52: //	IOT门磁报警展开
				rawContent = R.string.iot_alarm_door_open;
				break;
			case 53: //	IOT门磁报警闭合
				rawContent = R.string.iot_alarm_door_close;
				break;
			case 54:
				rawContent = R.string.iot_alarm_door_break;
				break;
			case 56:
				rawContent = R.string.iot_alarm_pir_alarm;
				break;
			case 57:
				rawContent = R.string.iot_alarm_door_break;
				break;
			case 58:
				rawContent = R.string.iot_alarm_low_battery;
				break;

			case 59: //	IOT SOS报警
				rawContent = R.string.iot_alarm_sos_alarm;
				break;
			case 60: //	IOT 电量状态
				rawContent = R.string.iot_alarm_low_battery;
				break;


			// Any code not listed, for example 5 or 23, falls back to the video-motion template
			// instead of failing.
			default:
				rawContent = R.string.alarm_video_motion;
				break;
		}
		// Example: type 13 with name "Porch" selects alarm_door_break and substitutes "Porch" into
		// its placeholder; a null name is formatted as the text "null".
		String content = String.format(context.getString(rawContent), name);
		return content;
	}

	/**
	 * Returns the plain label for a type without formatting, and its mapping differs from
	 * parsePushMessage's. For example, type 13 gives iot_alarm_door_break here, and 33, 37, 38 and
	 * 65 get their own labels.
	 */
	static public String parsePushMessageAlarmType(Context context, int alarmType)
	{
		int rawContent;
		// Zero is treated as 1, giving the video-motion label.
		if (alarmType == 0)
		{
			alarmType = 1;
		}
		switch (alarmType)
		{
			case 1:
			case 3:
				rawContent = R.string.alarm_type_video_motion;
				break;
			case 2:
				rawContent = R.string.someone_passing_by;
				break;
			case 7:
				rawContent = R.string.alarm_type_temprature;
				break;
			case 4:
				rawContent = R.string.alarm_type_voice_motion;
				break;
			case 6:
				rawContent = R.string.alarm_type_temprature;
				break;
			case 8:
			case 9:
			case 10:
			case 11:
				rawContent = R.string.alarm_type_video_motion;
				break;
			case 12:
				rawContent = R.string.alarm_type_calling;
				break;
			case 13:
				rawContent = R.string.iot_alarm_door_break;
				break;
			case 18:
				rawContent = R.string.alarm_type_online;
				break;
			case 19:
			case 21:
				rawContent = R.string.alarm_type_video_motion;
				break;
			case 20:
				rawContent = R.string.alarm_battery_low;
				break;
			case 22:
				rawContent = R.string.alarm_type_calling;
				break;
			case 34:
				rawContent = R.string.alarm_type_video_motion;
				break;
			case 37:
				rawContent = R.string.food_bowl_out_finish;
				break;
			case 38:
				rawContent = R.string.food_bowl_in;
				break;
			case 31:
			case 41:
			case 42:
			case 32:
			case 36:
			case 35 :
			case 40 :
			case 39 :
				rawContent = R.string.alarm_type_video_motion;
				break;
			case 33:
				rawContent = R.string.food_bowl_in_failed;
				break;
			case 65:
				rawContent = R.string.cry_alarm;
				break;
			case 66: //	红外
				rawContent = R.string.alarm_type_pir_video_motion;
				break;
			case 67: //	门磁
				rawContent = R.string.alarm_type_door_break;
				break;
			// Unlisted codes, such as 14 or 51, which parsePushMessage maps to specific templates,
			// get the video-motion label here.
			default:
				rawContent = R.string.alarm_type_video_motion;
				break;
		}

		return context.getString(rawContent);
	}

}
