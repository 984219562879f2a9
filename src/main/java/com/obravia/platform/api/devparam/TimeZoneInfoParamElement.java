package com.obravia.platform.api.devparam;

/**
 * Body of TimeZoneInfoParam under "DeviceParam". Field names are the JSON keys.
 */
public class TimeZoneInfoParamElement extends ParamElement {
    public int un_timezone;
}
