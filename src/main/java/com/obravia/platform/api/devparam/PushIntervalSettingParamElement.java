package com.obravia.platform.api.devparam;

/**
 * Body of PushIntervalSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class PushIntervalSettingParamElement extends ParamElement {
    public int un_interval;
}
