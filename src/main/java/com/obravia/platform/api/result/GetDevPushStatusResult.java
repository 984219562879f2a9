/*
 * Builds a map from device id to push state out of the PushStatus array of the reply body;
 * getDevPushStatus returns that map.
 */
package com.obravia.platform.api.result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply to getDevPushStatus: whether alarm pushes are on, by device id.
 */
public class GetDevPushStatusResult extends PlatResult {

    private Map<String, Boolean> devPushStatus;

    public GetDevPushStatusResult(int responseCode, String json) {
        super(PlatCmd.getDevPushStatus, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONArray array = body(json).optJSONArray("PushStatus");
        // A missing array leaves the map null, while an empty array gives an empty map.
        if (array == null) {
            return;
        }
        devPushStatus = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                // A missing Status reads as false, and when a DeviceId repeats, the last entry's
                // value is kept.
                devPushStatus.put(o.optString("DeviceId"), o.optBoolean("Status"));
            }
        }
    }

    /** null when the reply carried no list */
    public Map<String, Boolean> getDevPushStatus() {
        return devPushStatus;
    }
}
