package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object-store credentials for one device's cloud recordings (getCloudOssInfo). data is null
 * when the request failed. handleCode is the request code the caller passed.
 */
public class GetCloudOssInfoResult extends PlatResult {
    public OssInfo data;
    public int handleCode;

    public GetCloudOssInfoResult(int errorCode, String json) {
        super(PlatCmd.getCloudOssInfo, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                if ("0".equals(joResult.optString("code"))) {
                    responseCode = 0;
                    JSONObject joData = joResult.optJSONObject("data");
                    if (joData != null) {
                        data = gson.fromJson(joData.toString(), OssInfo.class);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
