package com.obravia.platform.api.devparam;

/**
 * Body of LullabySettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class LullabySettingParamElement extends ParamElement {
    public int un_status;
    public int un_index;
    public int un_mode;
}
