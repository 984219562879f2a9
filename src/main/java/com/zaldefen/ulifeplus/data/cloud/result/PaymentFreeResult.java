/*
 * Reads only the outcome of the paymentFree call. response() passes the reply's "code" through
 * ReplyCode and stores no data.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settling of a free-plan order (paymentFree); responseCode 0 when the plan is in force.
 */
public class PaymentFreeResult extends PlatResult {

    public PaymentFreeResult(int errorCode, String json) {
        super(PlatCmd.paymentFree, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                // "0" gives 0 and "1204" gives 1204. A code that is not a number leaves the 200,
                // and so does a reply that is not JSON.
                responseCode = ReplyCode.of(responseCode, joResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
