/*
 * Keeps the least time between alarm pushes, in seconds, as one int that moves unchanged to and
 * from a PushIntervalSettingParamElement body for the PushIntervalSetting command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Least time between two alarm pushes in seconds (cap54).
 */
public class PushIntervalSettingParam extends DevParam<PushIntervalSettingParamElement> {

    public int un_interval;

    public PushIntervalSettingParam() {
        super(DevParamCmdType.PushIntervalSetting);
    }

    @Override
    void fillParamElement(PushIntervalSettingParamElement paramElement) {
        un_interval = paramElement.un_interval;
    }

    @Override
    PushIntervalSettingParamElement getParamElement() {
        PushIntervalSettingParamElement paramElement = new PushIntervalSettingParamElement();
        paramElement.un_interval = un_interval;
        return paramElement;
    }
}
