/*
 * Carries the night vision switch and auto flag as two ints and converts them both ways with a
 * NightSettingParamElement body for the NightSetting command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Night vision switch and auto mode (cap13).
 */
public class NightSettingParam extends DevParam<NightSettingParamElement> {

    public int un_switch;
    public int un_auto;

    public NightSettingParam() {
        super(DevParamCmdType.NightSetting);
    }

    @Override
    void fillParamElement(NightSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_auto = paramElement.un_auto;
    }

    @Override
    NightSettingParamElement getParamElement() {
        NightSettingParamElement paramElement = new NightSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_auto = un_auto;
        return paramElement;
    }
}
