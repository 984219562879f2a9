package com.obravia.platform.api.devparam;

/**
 * Body of DoorbellLedSwitchParam under "DeviceParam". Field names are the JSON keys.
 */
public class DoorbellLedSwitchParamElement extends ParamElement {
    public int un_switch;
}
