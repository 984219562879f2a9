/*
 * Parses the server's answer to a free-plan order request into its order number. orderNo stays
 * null unless the HTTP status is 200, the body's reply code comes out as 0 and data holds orderNo.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order made for a free plan (freeOrderCreate); data {"orderNo": ...}. The order is then
 * settled with paymentFree.
 */
public class FreeOrderCreateResult extends PlatResult {
    private String orderNo;

    public FreeOrderCreateResult(int errorCode, String json) {
        super(PlatCmd.freeOrderCreate, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                // responseCode is overwritten with what ReplyCode.of derives from the body, and
                // only 0 counts as success below.
                responseCode = ReplyCode.of(responseCode, joResult);
                if (responseCode == 0) {
                    JSONObject data = joResult.optJSONObject("data");
                    if (data != null) {
                        // The null fallback keeps orderNo null, not empty, when the key is absent.
                        orderNo = data.optString("orderNo", null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getOrderNo() {
        return orderNo;
    }
}
