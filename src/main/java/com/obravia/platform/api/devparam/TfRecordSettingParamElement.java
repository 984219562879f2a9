package com.obravia.platform.api.devparam;

/**
 * Body of TfRecordSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class TfRecordSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_mode;
}
