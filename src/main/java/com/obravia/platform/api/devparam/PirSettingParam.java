/*
 * Keeps the PIR sensor switch and sensitivity and moves both between these fields and a
 * PirSettingParamElement body for the PirSetting command type.
 */
package com.obravia.platform.api.devparam;

/**
 * PIR sensor switch and sensitivity (cap6).
 */
public class PirSettingParam extends DevParam<PirSettingParamElement> {

    public int un_switch;
    public int un_sensitivity;

    public PirSettingParam() {
        super(DevParamCmdType.PirSetting);
    }

    @Override
    void fillParamElement(PirSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_sensitivity = paramElement.un_sensitivity;
    }

    @Override
    PirSettingParamElement getParamElement() {
        PirSettingParamElement paramElement = new PirSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_sensitivity = un_sensitivity;
        return paramElement;
    }
}
