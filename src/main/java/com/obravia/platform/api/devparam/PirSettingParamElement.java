package com.obravia.platform.api.devparam;

/**
 * Body of PirSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class PirSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_sensitivity;
}
