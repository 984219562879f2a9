/*
 * A device row of the cloud subscription list that Android can pass between screens as a
 * Parcelable. writeToParcel flattens the fields, the Parcel constructor reads them back, and
 * CREATOR is the hook the platform calls to rebuild a row or make an array of rows. The cloud
 * service object travels inside the parcel through Java serialization.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the cloud subscription list: a device and its cloud service (null when it has none).
 */
public class DeviceCloudServiceInfo implements Parcelable {
    private String deviceId;
    private String deviceName;
    private boolean isOnline;
    private String devCap;
    private CloudSetMenuInfo cloudSetMenuInfo;
    /** selected in the list */
    public boolean isSelect;

    public DeviceCloudServiceInfo() {
    }

    /**
     * devCap and the cloud service stay null until their setters run.
     */
    public DeviceCloudServiceInfo(String deviceId, String deviceName, boolean isOnline) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.isOnline = isOnline;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (deviceId, deviceName,
     * online byte, devCap, service, selection byte); changing the order on one side only shifts
     * every later value.
     */
    protected DeviceCloudServiceInfo(Parcel in) {
        deviceId = in.readString();
        deviceName = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isOnline = in.readByte() != 0;
        devCap = in.readString();
        cloudSetMenuInfo = (CloudSetMenuInfo) in.readSerializable();
        isSelect = in.readByte() != 0;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getDevCap() {
        return devCap;
    }

    public void setDevCap(String devCap) {
        this.devCap = devCap;
    }

    public CloudSetMenuInfo getCloudSetMenuInfo() {
        return cloudSetMenuInfo;
    }

    public void setCloudSetMenuInfo(CloudSetMenuInfo cloudSetMenuInfo) {
        this.cloudSetMenuInfo = cloudSetMenuInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeString(devCap);
        // The service is written through Java serialization, which is why CloudSetMenuInfo has to
        // stay Serializable.
        dest.writeSerializable(cloudSetMenuInfo);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<DeviceCloudServiceInfo> CREATOR = new Creator<DeviceCloudServiceInfo>() {
        @Override
        public DeviceCloudServiceInfo createFromParcel(Parcel in) {
            return new DeviceCloudServiceInfo(in);
        }

        @Override
        public DeviceCloudServiceInfo[] newArray(int size) {
            return new DeviceCloudServiceInfo[size];
        }
    };

    @Override
    public String toString() {
        return "DeviceCloudServiceInfo{" + deviceId + ", " + deviceName + ", " + cloudSetMenuInfo + "}";
    }
}
