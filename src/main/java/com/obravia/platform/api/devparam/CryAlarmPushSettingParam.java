/*
 * Keeps the cry alarm switch and sensitivity in public ints and moves them to and from the nested
 * body class, whose fields carry the same JSON keys. fillParamElement copies a body's values in,
 * and getParamElement copies them out into a new body.
 */
package com.obravia.platform.api.devparam;

/**
 * Cry detection switch and sensitivity (cap39).
 */
public class CryAlarmPushSettingParam extends DevParam<CryAlarmPushSettingParam.CryAlarmPushSettingParamElement> {

    public int un_switch;
    public int un_sensitivity;

    public CryAlarmPushSettingParam() {
        super(DevParamCmdType.CryAlarmPushSetting);
    }

    @Override
    void fillParamElement(CryAlarmPushSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_sensitivity = paramElement.un_sensitivity;
    }

    @Override
    CryAlarmPushSettingParamElement getParamElement() {
        CryAlarmPushSettingParamElement paramElement = new CryAlarmPushSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_sensitivity = un_sensitivity;
        return paramElement;
    }

    /**
     * Body under "DeviceParam". Field names are the JSON keys.
     */
    public static class CryAlarmPushSettingParamElement extends ParamElement {
        public int un_switch;
        public int un_sensitivity;
    }
}
