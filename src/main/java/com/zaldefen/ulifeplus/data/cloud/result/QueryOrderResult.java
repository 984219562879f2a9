package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of an order (queryOrder); data {"status": "1"} when it is paid.
 */
public class QueryOrderResult extends PlatResult {
    /** the order's state: "1" paid, anything else not (yet) paid */
    public String status;

    public QueryOrderResult(int errorCode, String json) {
        super(PlatCmd.queryOrder, 0, errorCode, json);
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
                        status = data.optString("status", null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
