/*
 * Reads only the outcome of the verifyAliOrder call. response() converts the reply's "code"
 * through ReplyCode into responseCode and keeps nothing else.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's check of an Alipay payment (verifyAliOrder); responseCode 0 when it was accepted.
 */
public class VerifyAliOrderResult extends PlatResult {

    public VerifyAliOrderResult(int errorCode, String json) {
        super(PlatCmd.verifyAliOrder, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                // For example "0" gives 0 and "401" gives 401. A code that is not a number keeps
                // the 200, as does a body that is not JSON.
                responseCode = ReplyCode.of(responseCode, joResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
