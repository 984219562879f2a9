/*
 * Keeps the device reset status in one int that moves between this object and a
 * ResetSettingElement body. The ResetSetting command type is passed in when the object is built.
 */
package com.obravia.platform.api.devparam;

/**
 * Reset state of the device (cap41).
 */
public class ResetSettingParam extends DevParam<ResetSettingElement> {

    public int un_status;

    public ResetSettingParam() {
        super(DevParamCmdType.ResetSetting);
    }

    @Override
    void fillParamElement(ResetSettingElement paramElement) {
        un_status = paramElement.un_status;
    }

    @Override
    ResetSettingElement getParamElement() {
        ResetSettingElement paramElement = new ResetSettingElement();
        paramElement.un_status = un_status;
        return paramElement;
    }
}
