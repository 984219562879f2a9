package com.obravia.platform.api.result;

/**
 * Reply to queryUserBindResult: whether a camera has used the account's bind token.
 * resultDescribe names the device and the account it is bound to, as "DeviceId=...&UserName=...".
 */
public class QueryUserBindResult extends PlatResult {

    public String resultDescribe;

    public QueryUserBindResult(int responseCode, String json) {
        super(PlatCmd.queryUserBindResult, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        resultDescribe = body(json).optString("ResultDescribe");
    }
}
