/*
 * Holds the peephole patrol motion alarm switch and sensitivity and moves both between these
 * fields and an SmdAlarmSettingParamElement body under the SmdAlarmSetting command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Peephole patrol motion alarm switch and sensitivity (cap50).
 */
public class SmdAlarmSettingParam extends DevParam<SmdAlarmSettingParamElement> {

    public int un_switch;
    public int un_sensitivity;

    public SmdAlarmSettingParam() {
        super(DevParamCmdType.SmdAlarmSetting);
    }

    @Override
    void fillParamElement(SmdAlarmSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_sensitivity = paramElement.un_sensitivity;
    }

    @Override
    SmdAlarmSettingParamElement getParamElement() {
        SmdAlarmSettingParamElement paramElement = new SmdAlarmSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_sensitivity = un_sensitivity;
        return paramElement;
    }
}
