package com.obravia.platform.api.devparam;

/**
 * Body of LowpowerModeSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class LowpowerModeSettingParamElement extends ParamElement {
    public int un_mode;
}
