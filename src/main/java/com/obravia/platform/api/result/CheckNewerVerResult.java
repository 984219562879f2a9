package com.obravia.platform.api.result;

import org.json.JSONObject;

/**
 * Reply to checkNewerVer: the newest firmware for a device type. requestCode is the number the
 * caller passed with the request.
 */
public class CheckNewerVerResult extends PlatResult {

    public String version;
    public String desc;
    public String url;
    public String MD5;
    public int fileSize;

    public CheckNewerVerResult(int requestCode, int responseCode, String json) {
        super(PlatCmd.checkNewerVer, requestCode, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        version = body.optString("Version");
        desc = body.optString("Desc");
        url = body.optString("Url");
        MD5 = body.optString("MD5");
        fileSize = body.optInt("FileSize");
    }
}
