/*
 * Reads the Devices array of the reply body into DeviceEntity objects in the array's order,
 * skipping entries that are not objects; getDeviceEntityList returns the result.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DeviceEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getDeviceList: the devices the account owns or was shared, with their online state.
 */
public class GetDeviceListResult extends PlatResult {

    private List<DeviceEntity> deviceEntityList;

    public GetDeviceListResult(int responseCode, String json) {
        super(PlatCmd.getDeviceList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        // The list is created before the array is read, so a reply without Devices, or with only
        // non-object entries, still gives an empty list.
        deviceEntityList = new ArrayList<>();
        JSONArray array = body(json).optJSONArray("Devices");
        // The null check in the loop test ends the loop at once when Devices is missing.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            DeviceEntity entity = new DeviceEntity();
            entity.deviceId = o.optString("DeviceId");
            entity.deviceName = o.optString("DeviceName");
            entity.deviceType = o.optString("DeviceType");
            // optInt falls back to 1 when DeviceClass is missing or is not a number: {} gives 1,
            // and {"DeviceClass":2} gives 2.
            entity.deviceClass = o.optInt("DeviceClass", 1);
            entity.deviceStatus = o.optInt("DeviceStatus");
            // Missing flags read as false, so an entry without IsOwn counts as shared, and one
            // without SupportCloud or SupportTF as lacking that support.
            entity.isOwn = o.optBoolean("IsOwn");
            entity.hwVersion = o.optString("HwVersion");
            entity.swVersion = o.optString("SwVersion");
            entity.streamPassword = o.optString("StreamPassword");
            entity.supportCloud = o.optBoolean("SupportCloud");
            entity.supportTF = o.optBoolean("SupportTF");
            entity.talkType = o.optInt("TalkType");
            entity.ossType = o.optInt("OssType");
            deviceEntityList.add(entity);
        }
    }

    /** never null after a reply; null when none came */
    public List<DeviceEntity> getDeviceEntityList() {
        return deviceEntityList;
    }
}
