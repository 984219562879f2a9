package com.obravia.platform.api.devparam;

/**
 * Body of SmdAlarmSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class SmdAlarmSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_sensitivity;
}
