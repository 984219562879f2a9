package com.zaldefen.ulifeplus.entity;

/**
 * One row of the doorbell's message list: a recording (from the cloud or the SD card) of a device,
 * its span as text in seconds since the epoch, its alarm type (AlarmType), its cloud file key (null
 * for an SD-card recording) and whether it is ticked in edit mode.
 */
public class BellMessageInfo {
    public String deviceName;
    public String startTimeStamp;
    public String endTimeStamp;
    public int alarmType;
    public String key;
    public boolean isSelect;

    @Override
    public String toString() {
        return "BellMessageInfo{" + deviceName + ", " + startTimeStamp + "-" + endTimeStamp + ", alarmType="
                + alarmType + ", key=" + key + "}";
    }
}
