package com.obravia.platform.api.devparam;

/**
 * Body of LedSwitchParam under "DeviceParam". Field names are the JSON keys.
 */
public class LedSwitchParamElement extends ParamElement {
    public int un_switch;
}
