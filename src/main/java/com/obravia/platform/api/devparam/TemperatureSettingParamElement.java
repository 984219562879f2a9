package com.obravia.platform.api.devparam;

/**
 * Body of TemperatureSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class TemperatureSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_unit;
    public int un_max;
    public int un_min;
}
