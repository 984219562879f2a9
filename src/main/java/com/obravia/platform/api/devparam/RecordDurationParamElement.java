package com.obravia.platform.api.devparam;

/**
 * Body of RecordDurationParam under "DeviceParam". Field names are the JSON keys.
 */
public class RecordDurationParamElement extends ParamElement {
    public int un_duration;
}
