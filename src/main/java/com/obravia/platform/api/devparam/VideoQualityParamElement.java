package com.obravia.platform.api.devparam;

/**
 * Body of VideoQualityParam under "DeviceParam". Field names are the JSON keys.
 */
public class VideoQualityParamElement extends ParamElement {
    public int un_quality;
}
