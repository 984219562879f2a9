/*
 * Turns the getCloudstoreService reply into a list of CloudSetMenuInfo. response() converts the
 * server's "code" through ReplyCode, and only when that gives 0 does it fill data from the "data"
 * array.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud services a device has had and has (getCloudstoreService), as the server lists them;
 * getData() is null when the request failed.
 */
public class GetCloudstoreServiceResult extends PlatResult {
    private List<CloudSetMenuInfo> data;

    public GetCloudstoreServiceResult(int errorCode, String json) {
        super(PlatCmd.getCloudstoreService, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                // The 200 becomes 0 on "code" "0". Any other numeric code is kept, so 1204 stays
                // 1204 and data stays null.
                responseCode = ReplyCode.of(responseCode, joResult);
                if (responseCode == 0) {
                    // The list is made before the array is read, so a success without a "data"
                    // array gives an empty list rather than null.
                    data = new ArrayList<CloudSetMenuInfo>();
                    JSONArray jaData = joResult.optJSONArray("data");
                    for (int i = 0; jaData != null && i < jaData.length(); i++) {
                        data.add(gson.fromJson(jaData.getJSONObject(i).toString(), CloudSetMenuInfo.class));
                    }
                }
            } catch (JSONException e) {
                // A reply that is not JSON leaves responseCode at 200 and data null. An entry that
                // is not an object ends the loop and keeps the entries read so far.
                e.printStackTrace();
            }
        }
    }

    public List<CloudSetMenuInfo> getData() {
        return data;
    }
}
