package com.obravia.platform.api.devparam;

/**
 * Body of CurTempParam under "DeviceParam". Field names are the JSON keys.
 */
public class CurTempParamElement extends ParamElement {
    public int un_temperature;
    public int un_unit;
}
