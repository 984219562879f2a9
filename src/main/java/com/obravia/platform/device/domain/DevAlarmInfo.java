package com.obravia.platform.device.domain;

import java.io.Serializable;

/**
 * An alarm a device pushed, as PushMessageBroadReceiver hands it to receiveMsg.
 */
public class DevAlarmInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** the push channel it came through, a PushType value */
	public int pushType;
	public String deviceId;
	public int alarmType;
	/** seconds since the epoch */
	public long alarmTime;

	@Override
	public String toString() {
		return "DevAlarmInfo [pushType=" + pushType + ", deviceId=" + deviceId + ", alarmType=" + alarmType
				+ ", alarmTime=" + alarmTime + "]";
	}
}
