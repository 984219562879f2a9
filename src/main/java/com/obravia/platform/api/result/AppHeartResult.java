package com.obravia.platform.api.result;

import org.json.JSONObject;

/**
 * Reply to one heartbeat of the long connection. -20002 means the session it was sent for is no
 * longer valid.
 */
public class AppHeartResult extends PlatResult {

    private String sessionID;
    private String accessToken;

    public AppHeartResult(int responseCode, String json) {
        super(PlatCmd.appHeart, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        sessionID = body.optString("SessionId");
        accessToken = body.optString("AccessToken");
    }

    /** the session the heartbeat was sent for */
    public String getSessionID() {
        return sessionID;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
