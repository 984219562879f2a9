/*
 * Copies the version-check fields of a queryNewerVersion reply's Body into one QueryVersionInfo,
 * which getQueryVersionInfo returns.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.QueryVersionInfo;

import org.json.JSONObject;

/**
 * Reply to queryNewerVersion.
 */
public class QueryNewerVersionResult extends PlatResult {

    private QueryVersionInfo queryVersionInfo;

    public QueryNewerVersionResult(int responseCode, String json) {
        super(PlatCmd.queryNewerVersion, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        // This object is built for every reply, even one whose Body is missing or not JSON, so it
        // is null only when no reply came. Absent keys leave false, empty strings or 0.
        queryVersionInfo = new QueryVersionInfo();
        queryVersionInfo.DevId = body.optString("DeviceId");
        queryVersionInfo.hasNewer = body.optBoolean("HasNewer");
        queryVersionInfo.versionName = body.optString("VersionName");
        queryVersionInfo.appDes = body.optString("AppDes");
        queryVersionInfo.fwDes = body.optString("FwDes");
        queryVersionInfo.UpsIp = body.optString("UpsIp");
        queryVersionInfo.UpsPort = body.optInt("UpsPort");
    }

    public QueryVersionInfo getQueryVersionInfo() {
        return queryVersionInfo;
    }
}
