package com.obravia.platform.api.devparam;

/**
 * Body of PushSwitchParam under "DeviceParam". Field names are the JSON keys.
 */
public class PushSwitchParamElement extends ParamElement {
    public int un_switch;
}
