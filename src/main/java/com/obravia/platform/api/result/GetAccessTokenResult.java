package com.obravia.platform.api.result;

import org.json.JSONObject;

/**
 * Reply to getAccessToken: a new access token and its lifetime in seconds.
 */
public class GetAccessTokenResult extends PlatResult {

    public String accessToken;
    public int effectiveTime;

    public GetAccessTokenResult(int responseCode, String json) {
        super(PlatCmd.getAccessToken, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        accessToken = body.optString("AccessToken");
        effectiveTime = body.optInt("EffectiveTime");
    }
}
