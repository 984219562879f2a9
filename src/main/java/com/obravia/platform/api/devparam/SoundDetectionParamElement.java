package com.obravia.platform.api.devparam;

/**
 * Body of SoundDetectionParam under "DeviceParam". Field names are the JSON keys.
 */
public class SoundDetectionParamElement extends ParamElement {
    public int un_switch;
    public int un_sensitivity;
}
