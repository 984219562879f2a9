package com.obravia.platform.api.devparam;

/**
 * Body of BatteryInfoParam under "DeviceParam". Field names are the JSON keys.
 */
public class BatteryInfoParamElement extends ParamElement {
    public int un_level;
    public int un_charging;
}
