package com.obravia.platform.api.devparam;

/**
 * Body of HumanTrackSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class HumanTrackSettingParamElement extends ParamElement {
    public int un_switch;
}
