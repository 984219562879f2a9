/*
 * Holds the human tracking switch and copies it both ways between this object and a
 * HumanTrackSettingParamElement, passing the HumanTrackSetting command type to the base class.
 */
package com.obravia.platform.api.devparam;

/**
 * Human tracking switch (cap52).
 */
public class HumanTrackSettingParam extends DevParam<HumanTrackSettingParamElement> {

    public int un_switch;

    public HumanTrackSettingParam() {
        super(DevParamCmdType.HumanTrackSetting);
    }

    @Override
    void fillParamElement(HumanTrackSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    HumanTrackSettingParamElement getParamElement() {
        HumanTrackSettingParamElement paramElement = new HumanTrackSettingParamElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }
}
