/*
 * Shared readers that build DevSubEntity and DeviceStatus lists from JSON arrays; deviceStatus
 * calls subDevices for each device's SubDevices, so both lists follow the same rules for missing
 * arrays and missing entries.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.domain.DeviceStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the domain objects that more than one reply carries.
 */
final class Entities {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Entities() {
    }

    /** The sub-devices of a "SubDevices" array; empty for a missing array. */
    static List<DevSubEntity> subDevices(JSONArray array) {
        List<DevSubEntity> list = new ArrayList<>();
        // The null check sits in the loop test, so a null array ends the loop at once and the
        // method returns the empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (o == null) {
                continue;
            }
            DevSubEntity entity = new DevSubEntity();
            entity.deviceId = o.optString("DeviceId");
            entity.subId = o.optString("SubId");
            entity.chanNum = o.optInt("ChanNum");
            entity.chanName = o.optString("ChanName");
            entity.status = o.optInt("Status");
            list.add(entity);
        }
        return list;
    }

    /** The device states of a "DeviceStatus" array; empty for a missing array. */
    static List<DeviceStatus> deviceStatus(JSONArray array) {
        List<DeviceStatus> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            DeviceStatus status = new DeviceStatus();
            status.deviceId = o.optString("DeviceId");
            status.deviceStatus = o.optInt("DeviceStatus");
            // Each status gets its own list, never null: [{"DeviceId":"A","DeviceStatus":1}] gives
            // device A with status 1 and an empty sub-device list.
            status.subDevStatusList = subDevices(o.optJSONArray("SubDevices"));
            list.add(status);
        }
        return list;
    }
}
