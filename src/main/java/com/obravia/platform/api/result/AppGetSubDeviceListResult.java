/*
 * Turns the Devices array of the reply body into a map from each device id to its sub-devices,
 * reading each SubDevices array with Entities.subDevices.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DevSubEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply to appGetSubDeviceList: the sub-devices of the account's devices, by device id.
 */
public class AppGetSubDeviceListResult extends PlatResult {

    /** null when the reply carried no list */
    public Map<String, List<DevSubEntity>> devSubEntitis;

    public AppGetSubDeviceListResult(int responseCode, String json) {
        super(PlatCmd.appGetSubDeviceList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONArray devices = body(json).optJSONArray("Devices");
        // With no Devices array the map stays null, while an empty array gives an empty map.
        if (devices == null) {
            return;
        }
        devSubEntitis = new HashMap<>();
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.optJSONObject(i);
            if (device != null) {
                // A repeated DeviceId replaces the earlier entry, and a device without SubDevices
                // maps to an empty list: [{"DeviceId":"A","SubDevices":[x,y]},{"DeviceId":"A"}]
                // ends as A mapped to an empty list.
                devSubEntitis.put(device.optString("DeviceId"), Entities.subDevices(device.optJSONArray("SubDevices")));
            }
        }
    }
}
