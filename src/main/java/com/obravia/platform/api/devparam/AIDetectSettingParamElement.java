package com.obravia.platform.api.devparam;

/**
 * Body of AIDetectSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class AIDetectSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_type;
}
