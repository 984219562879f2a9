package com.obravia.platform.api.devparam;

/**
 * Body of ShadowPlanSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class ShadowPlanSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_starttime;
    public int un_endtime;
    public int un_repeat;
}
