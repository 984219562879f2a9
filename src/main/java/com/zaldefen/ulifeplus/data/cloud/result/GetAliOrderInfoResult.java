package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Alipay payment of an order (getAliOrderInfo); data {"orderInfo": ...}.
 */
public class GetAliOrderInfoResult extends PlatResult {
    /** the signed order text the Alipay client is started with; null on failure */
    public String orderInfo;

    public GetAliOrderInfoResult(int errorCode, String json) {
        super(PlatCmd.getAliOrderInfo, 0, errorCode, json);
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
                        orderInfo = data.optString("orderInfo", null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
