package com.obravia.platform.api.domain;

/**
 * The platform's answer to queryNewerVersion: whether a device has newer firmware, and the
 * upgrade server the device fetches it from.
 */
public class QueryVersionInfo {

    public String DevId;
    public boolean hasNewer;
    public String versionName;
    public String appDes;
    public String fwDes;
    public String UpsIp;
    public int UpsPort;
}
