package com.obravia.platform.api.devparam;

/**
 * Body of SdCardInfoParam under "DeviceParam". Field names are the JSON keys.
 */
public class SdCardInfoParamElement extends ParamElement {
    public int un_status;
    public int un_total_size;
    public int un_free_size;
}
