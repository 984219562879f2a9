package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud service of one device (getCloudSetMenuInfo). data is null when the device has no
 * service or the request failed; responseCode then is the server's code (1200 service expired,
 * 1204 none bought, see ReplyCode). handleCode is the request code the caller passed.
 */
public class GetCloudSetMenuInfoResult extends PlatResult {
    public CloudSetMenuInfo data;
    public int handleCode;

    public GetCloudSetMenuInfoResult(int errorCode, String json) {
        super(PlatCmd.getCloudSetMenuInfo, 0, errorCode, json);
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
                        data = gson.fromJson(joData.toString(), CloudSetMenuInfo.class);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
