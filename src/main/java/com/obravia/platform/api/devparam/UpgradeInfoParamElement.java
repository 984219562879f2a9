package com.obravia.platform.api.devparam;

/**
 * Body of UpgradeInfoParam under "DeviceParam". Field names are the JSON keys.
 */
public class UpgradeInfoParamElement extends ParamElement {
    public String str_hw_version;
    public String str_sw_version;
    public String str_new_sw_version;
}
