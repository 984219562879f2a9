/*
 * Carries the alarm warning switch and its duration and maps them to and from
 * WarnSettingParamElement: fillParamElement reads an element into the two fields, and
 * getParamElement builds a new element from them.
 */
package com.obravia.platform.api.devparam;

/**
 * Alarm warning switch and its duration in seconds (cap40).
 */
public class WarnSettingParam extends DevParam<WarnSettingParamElement> {

    public int un_switch;
    public int un_duration;

    public WarnSettingParam() {
        super(DevParamCmdType.WarnSetting);
    }

    @Override
    void fillParamElement(WarnSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_duration = paramElement.un_duration;
    }

    @Override
    WarnSettingParamElement getParamElement() {
        WarnSettingParamElement paramElement = new WarnSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_duration = un_duration;
        return paramElement;
    }
}
