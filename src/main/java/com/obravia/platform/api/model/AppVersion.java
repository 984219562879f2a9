package com.obravia.platform.api.model;

/**
 * An app version in the field names of the older app-version reply (ui/main/MainPresenter).
 */
public class AppVersion {

    public String url;
    public String versionName;
    public int versionCode;
    public String content;
}
