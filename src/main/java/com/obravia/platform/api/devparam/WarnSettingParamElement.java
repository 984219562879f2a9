package com.obravia.platform.api.devparam;

/**
 * Body of WarnSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class WarnSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_duration;
}
