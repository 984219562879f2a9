package com.obravia.platform.api.result;

/**
 * Reply to getBindToken: the token a camera presents to bind itself to this account.
 */
public class GetBindTokenResult extends PlatResult {

    public String bindToken;

    public GetBindTokenResult(int responseCode, String json) {
        super(PlatCmd.getBindToken, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        bindToken = body(json).optString("BindToken");
    }
}
