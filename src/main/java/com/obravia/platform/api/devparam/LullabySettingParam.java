/*
 * Holds the lullaby status, track index and play mode, and converts all three between these fields
 * and a LullabySettingParamElement body for the LullabySetting command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Lullaby play state, track and play mode (cap20).
 */
public class LullabySettingParam extends DevParam<LullabySettingParamElement> {

    public int un_status;
    public int un_index;
    public int un_mode;

    public LullabySettingParam() {
        super(DevParamCmdType.LullabySetting);
    }

    @Override
    void fillParamElement(LullabySettingParamElement paramElement) {
        un_status = paramElement.un_status;
        un_index = paramElement.un_index;
        un_mode = paramElement.un_mode;
    }

    @Override
    LullabySettingParamElement getParamElement() {
        LullabySettingParamElement paramElement = new LullabySettingParamElement();
        paramElement.un_status = un_status;
        paramElement.un_index = un_index;
        paramElement.un_mode = un_mode;
        return paramElement;
    }
}
