/*
 * Holds the privacy shade plan as a switch, start time, end time and repeat value, and copies all
 * four to and from a ShadowPlanSettingParamElement for the ShadowPlanSetting command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Plan for the privacy shade (cap65).
 */
public class ShadowPlanSettingParam extends DevParam<ShadowPlanSettingParamElement> {

    public int un_switch;
    public int un_starttime;
    public int un_endtime;
    public int un_repeat;

    public ShadowPlanSettingParam() {
        super(DevParamCmdType.ShadowPlanSetting);
    }

    @Override
    void fillParamElement(ShadowPlanSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_starttime = paramElement.un_starttime;
        un_endtime = paramElement.un_endtime;
        un_repeat = paramElement.un_repeat;
    }

    @Override
    ShadowPlanSettingParamElement getParamElement() {
        ShadowPlanSettingParamElement paramElement = new ShadowPlanSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_starttime = un_starttime;
        paramElement.un_endtime = un_endtime;
        paramElement.un_repeat = un_repeat;
        return paramElement;
    }
}
