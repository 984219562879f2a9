package com.obravia.platform.api.devparam;

/**
 * Body of CameraSwitchPlanSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class CameraSwitchPlanSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_starttime;
    public int un_endtime;
    public int un_repeat;
}
