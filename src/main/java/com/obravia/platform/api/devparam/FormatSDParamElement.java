package com.obravia.platform.api.devparam;

/**
 * Body of FormatSDParam under "DeviceParam". Field names are the JSON keys.
 */
public class FormatSDParamElement extends ParamElement {
    public int un_status;
}
