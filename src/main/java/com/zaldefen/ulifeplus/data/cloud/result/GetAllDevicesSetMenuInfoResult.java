/*
 * Merges the locally known device list with the cloud plan records in the server reply into a list
 * of DeviceCloudServiceInfo entries. Owned devices that support cloud get an entry first, built
 * from local name and online state. Each record in the reply's data array is then attached to the
 * entry with the same device id, or to a new entry made for it, unless that device was put in the
 * exclusion set. getData exposes the merged list, which stays null unless the reply code was 0.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllDevicesSetMenuInfoResult extends PlatResult {
    protected List<Device> deviceList;
    protected List<DeviceCloudServiceInfo> data;

    public GetAllDevicesSetMenuInfoResult(int errorCode, List<Device> list, String json) {
        // The superclass gets null for the body; json is stored here and response is called only
        // after deviceList is assigned, since response iterates that list.
        super(PlatCmd.getAllDevicesSetMenuInfo, 0, errorCode, null);
        this.json = json;

        this.deviceList = list;
        response(json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                JSONObject joResult = new JSONObject(json);
                // A reply without a code field counts as -1, which the else branch copies into
                // responseCode.
                int retCode = -1;
                if (joResult.has("code")) {
                    retCode = joResult.getInt("code");
                }
                if (retCode == 0) {
                    responseCode = 0;
                    data = new ArrayList<DeviceCloudServiceInfo>();

                    // ids of devices that are not owned or don't support cloud
                    Set<String> ownDeviceIds = new HashSet<String>();
                    for (Device device : deviceList) {
                        // Example: an owned, cloud-capable device "A" gets an entry from its local
                        // fields, while a shared device "B" goes into the exclusion set, so any
                        // cloud record for "B" is dropped later.
                        if (device.isOwn && device.isSuportCloud) {
                            DeviceCloudServiceInfo dsi = new DeviceCloudServiceInfo(device.deviceUid, device.deviceName, device.isOnline);
                            data.add(dsi);
                        } else {
                            ownDeviceIds.add(device.deviceUid);
                        }
                    }

                    JSONArray jaData = null;
                    if (joResult.has("data")) {
                        jaData = joResult.getJSONArray("data");
                    }

                    if (jaData != null && jaData.length() > 0) {
                        for (int i = 0; i < jaData.length(); i++) {
                            JSONObject jo = jaData.getJSONObject(i);
                            CloudSetMenuInfo info = gson.fromJson(jo.toString(), CloudSetMenuInfo.class);
                            String deviceId = info.getDeviceId();
                            if (!TextUtils.isEmpty(deviceId) && !ownDeviceIds.contains(deviceId)) {
                                DeviceCloudServiceInfo sameDeviceService = null;
                                // Linear search for an entry with the same device id, so each
                                // record costs one pass over data.
                                for (DeviceCloudServiceInfo dsi : data) {
                                    if (TextUtils.equals(dsi.getDeviceId(), deviceId)) {
                                        sameDeviceService = dsi;
                                        break;
                                    }
                                }
                                // A record whose device has no entry yet gets a bare entry holding
                                // only its id, and the record's status is set to "7".
                                if (sameDeviceService == null) {
                                    sameDeviceService = new DeviceCloudServiceInfo();
                                    sameDeviceService.setDeviceId(deviceId);
                                    data.add(sameDeviceService);
                                    info.setStatus("7");
                                }

                                sameDeviceService.setCloudSetMenuInfo(info);
                            }
                        }

                    }
                } else {
                    responseCode = retCode;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<DeviceCloudServiceInfo> getData() {
        return data;
    }
}
