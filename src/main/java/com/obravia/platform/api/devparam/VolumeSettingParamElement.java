package com.obravia.platform.api.devparam;

/**
 * Body of VolumeSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class VolumeSettingParamElement extends ParamElement {
    public int un_volume;
}
