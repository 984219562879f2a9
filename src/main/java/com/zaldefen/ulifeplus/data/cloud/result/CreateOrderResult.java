/*
 * Interprets the reply to an order-creation command, turning responseCode from 200 into 0 when the
 * body's code is "0" and keeping the returned order number in orderNo.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderResult extends PlatResult {
    /**
     * Set only on success; stays null when the code differs or the JSON cannot be parsed.
     */
    public String orderNo;

    public CreateOrderResult(int errorCode, String json) {
        super(PlatCmd.createOrder, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                String sResultCode = joResult.optString("code");
                if ("0".equals(sResultCode)) {
                    responseCode = 0;
                    JSONObject data = joResult.optJSONObject("data");
                    orderNo = data.optString("orderNo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
