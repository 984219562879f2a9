package com.obravia.platform.api.devparam;

/**
 * Body of CurrentWifiInfoParam under "DeviceParam". Field names are the JSON keys.
 */
public class CurrentWifiInfoParamElement extends ParamElement {
    public String str_ssid;
    public String str_password;
    public int un_signal;
}
