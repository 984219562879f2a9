package com.obravia.platform.api.devparam;

/**
 * Body of MicSwitchParam under "DeviceParam". Field names are the JSON keys.
 */
public class MicSwitchParamElement extends ParamElement {
    public int un_switch;
}
