/*
 * Reads the PinPortStatus array of the reply body into PinPortStatus objects, one for each object
 * entry, in the array's order.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.PinPortStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getPinPortStatus: the pin port states of the devices asked for.
 */
public class GetPinPortStatusResult extends PlatResult {

    /** null when the reply carried no list */
    public List<PinPortStatus> pinPortStatusList;

    public GetPinPortStatusResult(int responseCode, String json) {
        super(PlatCmd.getPinPortStatus, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONArray array = body(json).optJSONArray("PinPortStatus");
        if (array == null) {
            // A missing array leaves the list null, while an empty array gives an empty list.
            return;
        }
        pinPortStatusList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            PinPortStatus status = new PinPortStatus();
            status.deviceId = o.optString("DeviceId");
            status.pinPort = o.optInt("PinPort");
            status.status = o.optInt("Status");
            pinPortStatusList.add(status);
        }
    }
}
