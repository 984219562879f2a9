package com.obravia.platform.api.devparam;

/**
 * Body of MotionDetectionParam under "DeviceParam". Field names are the JSON keys.
 */
public class MotionDetectionParamElement extends ParamElement {
    public int un_switch;
    public int un_sensitivity;
}
