package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The free plan the device may still take (freePlan): data is that plan, or null when the device
 * has none (the answer's data is empty).
 */
public class FreePlanResult extends PlatResult {
    private PackageInfo data;

    public FreePlanResult(int errorCode, String json) {
        super(PlatCmd.freePlan, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                responseCode = ReplyCode.of(responseCode, joResult);
                if (responseCode == 0) {
                    JSONObject joData = joResult.optJSONObject("data");
                    if (joData != null) {
                        data = gson.fromJson(joData.toString(), PackageInfo.class);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public PackageInfo getData() {
        return data;
    }
}
