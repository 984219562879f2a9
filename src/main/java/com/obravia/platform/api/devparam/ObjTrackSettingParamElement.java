package com.obravia.platform.api.devparam;

/**
 * Body of ObjTrackSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class ObjTrackSettingParamElement extends ParamElement {
    public int un_switch;
}
