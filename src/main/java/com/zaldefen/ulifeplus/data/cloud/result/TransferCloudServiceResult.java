package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The move of a cloud service from one device to another (transferCloudService); responseCode 0 when
 * it was moved.
 */
public class TransferCloudServiceResult extends PlatResult {

    public TransferCloudServiceResult(int errorCode, String json) {
        super(PlatCmd.transferCloudService, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                responseCode = ReplyCode.of(responseCode, joResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
