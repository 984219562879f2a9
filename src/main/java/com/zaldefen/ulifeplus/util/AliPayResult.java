package com.zaldefen.ulifeplus.util;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * The answer of the Alipay SDK to a payment (PayTask.payV2), for the older online shop screen:
 * resultStatus ("9000" paid, "6001" cancelled...), and from its result (JSON, the object
 * alipay_trade_app_pay_response) the shop's order number out_trade_no and Alipay's trade_no.
 */
public class AliPayResult {

    private String resultStatus;
    private String result;
    private String outTradeNo;
    private String tradeNo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject response = new JSONObject(result).optJSONObject("alipay_trade_app_pay_response");
                if (response != null) {
                    outTradeNo = response.optString("out_trade_no", null);
                    tradeNo = response.optString("trade_no", null);
                }
            } catch (org.json.JSONException e) {
                // result is no JSON (e.g. a cancelled payment): no order numbers
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
