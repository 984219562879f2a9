package com.obravia.platform.api.devparam;

/**
 * Body of NightSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class NightSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_auto;
}
