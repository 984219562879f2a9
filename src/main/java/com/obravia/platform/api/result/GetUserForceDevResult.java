/*
 * Turns the ForceDevs array of a getUserForceDev reply into ForceDev objects holding id, name and
 * capability string. response runs from the PlatResult constructor only when a reply came.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.ForceDev;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getUserForceDev: the devices that were force-unbound from the account.
 */
public class GetUserForceDevResult extends PlatResult {

    /** null when the reply carried no list */
    public List<ForceDev> forceDevList;

    public GetUserForceDevResult(int responseCode, String json) {
        super(PlatCmd.getUserForceDev, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        // body() gives an empty object for a reply that is not JSON or has no Body, so that case
        // also returns here and leaves forceDevList null.
        JSONArray array = body(json).optJSONArray("ForceDevs");
        if (array == null) {
            return;
        }
        forceDevList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Entries that are not objects are dropped; a missing key reads as an empty string.
            if (o == null) {
                continue;
            }
            ForceDev dev = new ForceDev();
            dev.devId = o.optString("DeviceId");
            dev.devName = o.optString("DevName");
            dev.devCap = o.optString("DevCap");
            forceDevList.add(dev);
        }
    }
}
