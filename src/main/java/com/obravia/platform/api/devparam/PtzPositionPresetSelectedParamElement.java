package com.obravia.platform.api.devparam;

/**
 * Body of PtzPositionPresetSelectedParam under "DeviceParam". Field names are the JSON keys.
 */
public class PtzPositionPresetSelectedParamElement extends ParamElement {
    public int un_index;
}
