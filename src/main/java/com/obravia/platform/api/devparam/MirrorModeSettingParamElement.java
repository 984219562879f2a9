package com.obravia.platform.api.devparam;

/**
 * Body of MirrorModeSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class MirrorModeSettingParamElement extends ParamElement {
    public int un_mode;
}
