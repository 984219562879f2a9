/*
 * Copies the four version fields of the reply body into a new AppVersion that getAppVersion
 * returns; the field stays null until response runs.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.AppVersion;

import org.json.JSONObject;

/**
 * Reply to checkAppVersion: the newest app version the platform offers. VersionNumber is 0 when
 * it offers none.
 */
public class CheckAppVersionResult extends PlatResult {

    private AppVersion appVersion;

    public CheckAppVersionResult(int responseCode, String json) {
        super(PlatCmd.checkAppVersion, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        appVersion = new AppVersion();
        // Missing keys read as empty strings and a missing VersionNumber reads as 0, so such a
        // reply looks the same as one that offers no version.
        appVersion.PackageUrl = body.optString("PackageUrl");
        appVersion.UpdateDes = body.optString("UpdateDes");
        appVersion.VersionName = body.optString("VersionName");
        appVersion.VersionNumber = body.optInt("VersionNumber");
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }
}
