/*
 * Stores the image flip mode as a single int and copies it between this object and a
 * MirrorModeSettingParamElement. The code only moves the value and does not split it into
 * horizontal and vertical parts.
 */
package com.obravia.platform.api.devparam;

/**
 * Image flip mode, horizontal and/or vertical (cap32).
 */
public class MirrorModeSettingParam extends DevParam<MirrorModeSettingParamElement> {

    public int un_mode;

    public MirrorModeSettingParam() {
        super(DevParamCmdType.MirrorModeSetting);
    }

    @Override
    void fillParamElement(MirrorModeSettingParamElement paramElement) {
        un_mode = paramElement.un_mode;
    }

    @Override
    MirrorModeSettingParamElement getParamElement() {
        MirrorModeSettingParamElement paramElement = new MirrorModeSettingParamElement();
        paramElement.un_mode = un_mode;
        return paramElement;
    }
}
