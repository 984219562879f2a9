package com.obravia.platform.api.devparam;

/**
 * Body of DeviceSwitchParam under "DeviceParam". Field names are the JSON keys.
 */
public class DeviceSwitchParamElement extends ParamElement {
    public int un_switch;
}
