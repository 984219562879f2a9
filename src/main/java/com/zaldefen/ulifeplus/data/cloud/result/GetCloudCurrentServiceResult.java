/*
 * Turns the answer to a current-service query into a CloudSetMenuInfo. The body is parsed only on
 * HTTP 200, and data is filled only when the body's reply code comes out as 0 and a data object is
 * present.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service now in force on a device (getCloudCurrentService): data is that service, null when the
 * device has none or the request failed.
 */
public class GetCloudCurrentServiceResult extends PlatResult {
    private CloudSetMenuInfo data;

    public GetCloudCurrentServiceResult(int errorCode, String json) {
        super(PlatCmd.getCloudCurrentService, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        // Any other HTTP status leaves responseCode as it came and data null.
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                responseCode = ReplyCode.of(responseCode, joResult);
                if (responseCode == 0) {
                    JSONObject joData = joResult.optJSONObject("data");
                    if (joData != null) {
                        // Gson fills fields by matching key names, so keys the answer lacks stay
                        // at their defaults, such as dateLife 0.
                        data = gson.fromJson(joData.toString(), CloudSetMenuInfo.class);
                    }
                }
            } catch (JSONException e) {
                // A malformed body is only logged, and data stays null.
                e.printStackTrace();
            }
        }
    }

    public CloudSetMenuInfo getData() {
        return data;
    }
}
