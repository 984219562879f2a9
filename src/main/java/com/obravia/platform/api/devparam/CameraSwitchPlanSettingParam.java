/*
 * Holds the camera on/off plan as four plain ints for the CameraSwitchPlanSetting command.
 * fillParamElement copies the element's values into the fields and getParamElement copies them
 * into a new element, keeping the field names equal to the element's JSON keys.
 */
package com.obravia.platform.api.devparam;

/**
 * Plan that turns the camera on and off (cap37).
 */
public class CameraSwitchPlanSettingParam extends DevParam<CameraSwitchPlanSettingParamElement> {

    public int un_switch;
    public int un_starttime;
    public int un_endtime;
    public int un_repeat;

    public CameraSwitchPlanSettingParam() {
        super(DevParamCmdType.CameraSwitchPlanSetting);
    }

    @Override
    void fillParamElement(CameraSwitchPlanSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_starttime = paramElement.un_starttime;
        un_endtime = paramElement.un_endtime;
        un_repeat = paramElement.un_repeat;
    }

    @Override
    CameraSwitchPlanSettingParamElement getParamElement() {
        // A new element is built on each call, so changing the returned one does not touch these
        // fields.
        CameraSwitchPlanSettingParamElement paramElement = new CameraSwitchPlanSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_starttime = un_starttime;
        paramElement.un_endtime = un_endtime;
        paramElement.un_repeat = un_repeat;
        return paramElement;
    }
}
