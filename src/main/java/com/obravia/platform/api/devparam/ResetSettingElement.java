package com.obravia.platform.api.devparam;

/**
 * Body of ResetSettingParam under "DeviceParam". Field names are the JSON keys.
 */
public class ResetSettingElement extends ParamElement {
    public int un_status;
}
