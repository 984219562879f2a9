/*
 * Keeps the low power mode as an int that getParamElement places in a new
 * LowpowerModeSettingParamElement and fillParamElement reads back. The mode code is passed through
 * untouched.
 */
package com.obravia.platform.api.devparam;

/**
 * Low power mode (cap48).
 */
public class LowpowerModeSettingParam extends DevParam<LowpowerModeSettingParamElement> {

    public int un_mode;

    public LowpowerModeSettingParam() {
        super(DevParamCmdType.LowpowerModeSetting);
    }

    @Override
    void fillParamElement(LowpowerModeSettingParamElement paramElement) {
        un_mode = paramElement.un_mode;
    }

    @Override
    LowpowerModeSettingParamElement getParamElement() {
        LowpowerModeSettingParamElement paramElement = new LowpowerModeSettingParamElement();
        paramElement.un_mode = un_mode;
        return paramElement;
    }
}
