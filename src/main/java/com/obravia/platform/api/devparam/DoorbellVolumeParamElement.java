package com.obravia.platform.api.devparam;

/**
 * Body of DoorbellVolumeParam under "DeviceParam". Field names are the JSON keys.
 */
public class DoorbellVolumeParamElement extends ParamElement {
    public int un_volume;
}
