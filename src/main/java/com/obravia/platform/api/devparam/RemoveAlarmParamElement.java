package com.obravia.platform.api.devparam;

/**
 * Body of RemoveAlarmParam under "DeviceParam". Field names are the JSON keys.
 */
public class RemoveAlarmParamElement extends ParamElement {
    public int un_alarm_type;
}
