package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * The cloud storage service of one device: its state, when it started and when it ends, how many
 * days of recordings it keeps.
 * status: the server's state text; "7" marks a device the server knows but the account's device
 * list lacks (set by GetAllDevicesSetMenuInfoResult).
 */
public class CloudSetMenuInfo implements Serializable {
    private String deviceId;
    private String status;
    /** service start and data expiry, as text for display */
    private String startTime;
    private String dataExpiredTime;
    private String preinvalidTime;
    /** days of recordings kept; 0 without a service */
    private int dateLife;
    /** service start, epoch seconds */
    private long serviceStartTime;
    /** server time of the answer, epoch seconds */
    private long timeStamp;

    public String getDeviceId() {
        return deviceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDataExpiredTime() {
        return dataExpiredTime;
    }

    public String getPreinvalidTime() {
        return preinvalidTime;
    }

    public int getDateLife() {
        return dateLife;
    }

    public long getServiceStartTime() {
        return serviceStartTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "CloudSetMenuInfo{" + deviceId + ", status=" + status + ", dateLife=" + dateLife + ", start="
                + startTime + ", expired=" + dataExpiredTime + "}";
    }
}
