package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WeChat payment of an order (createWeixinOrder): the answer's data object as it came.
 */
public class CreateWeixinOrderResult extends PlatResult {
    /** the parameters the WeChat pay request is made from (appid, out_trade_no, ...); null on failure */
    public JSONObject jsonObject;

    public CreateWeixinOrderResult(int errorCode, String json) {
        super(PlatCmd.createWeixinOrder, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                responseCode = ReplyCode.of(responseCode, joResult);
                if (responseCode == 0) {
                    jsonObject = joResult.optJSONObject("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
