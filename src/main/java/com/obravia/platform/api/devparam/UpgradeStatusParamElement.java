package com.obravia.platform.api.devparam;

/**
 * Body of UpgradeStatusParam under "DeviceParam". Field names are the JSON keys.
 */
public class UpgradeStatusParamElement extends ParamElement {
    public int un_status;
    public int un_progress;
}
