package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A PayPal client token for paying an order (getPaypalToken); data {"token": ...}.
 */
public class GetPaypalTokenResult extends PlatResult {
    /** the client token the PayPal drop-in is started with; null on failure */
    public String token;

    public GetPaypalTokenResult(int errorCode, String json) {
        super(PlatCmd.getPaypalToken, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                responseCode = ReplyCode.of(responseCode, joResult);
                if (responseCode == 0) {
                    JSONObject data = joResult.optJSONObject("data");
                    if (data != null) {
                        token = data.optString("token", null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
