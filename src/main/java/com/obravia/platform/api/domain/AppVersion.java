package com.obravia.platform.api.domain;

/**
 * The newest app version the platform offers (checkAppVersion).
 */
public class AppVersion {

    public String PackageUrl;
    public String UpdateDes;
    public String VersionName;
    public int VersionNumber;
}
