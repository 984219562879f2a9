package com.obravia.platform.api.result;

import org.json.JSONObject;

/**
 * Reply to login. PlatModule also builds one itself (with an empty reply) when it logs in with a
 * saved refresh token.
 */
public class LoginResult extends PlatResult {

    public String userName;
    /** the session token */
    public String token;
    public String accessToken;
    public String refreshToken;
    /** lifetime of accessToken in seconds */
    public int effectiveTime;
    private String sessionId;

    public LoginResult(int requestCode, int responseCode, String json) {
        super(PlatCmd.login, requestCode, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        userName = body.optString("UserName");
        token = body.optString("Token");
        accessToken = body.optString("AccessToken");
        refreshToken = body.optString("RefreshToken");
        effectiveTime = body.optInt("EffectiveTime");
        sessionId = body.optString("SessionId");
    }

    public String getSessionId() {
        return sessionId;
    }
}
