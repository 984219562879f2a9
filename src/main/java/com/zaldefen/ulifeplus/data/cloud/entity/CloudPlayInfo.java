package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.io.Serializable;

/**
 * One recording file in the cloud: its span (epoch seconds), alarm type, where it is kept (bucket
 * and key, with its preview picture's key) and the download URL the server signed for it. filePath
 * and picPath are where the app keeps its local copies; position is its place in a list.
 */
public class CloudPlayInfo implements Serializable {
    /** guards the download of this file */
    public final transient Object lock = new Object();

    private String deviceId;
    private long startTime;
    private long endTime;
    private int alarmType;
    private String bucket;
    private String key;
    private String url;
    private String picKey;
    private String picUrl;
    private String filePath;
    private String picPath;
    private int position;
    private transient CameraEvent cameraEvent;

    public String getDeviceId() {
        return deviceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicKey() {
        return picKey;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CameraEvent getCameraEvent() {
        return cameraEvent;
    }

    public void setCameraEvent(CameraEvent cameraEvent) {
        this.cameraEvent = cameraEvent;
    }

    @Override
    public String toString() {
        return "CloudPlayInfo{" + deviceId + ", " + startTime + "-" + endTime + ", alarmType=" + alarmType + ", key="
                + key + "}";
    }
}
