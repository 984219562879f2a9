/*
 * Carries a device's SD card recording switch and mode as two ints and maps them to and from
 * TfRecordSettingParamElement: fillParamElement reads an element into the fields, and
 * getParamElement writes them into a new element.
 */
package com.obravia.platform.api.devparam;

/**
 * SD card recording switch and mode (cap63).
 */
public class TfRecordSettingParam extends DevParam<TfRecordSettingParamElement> {

    public int un_switch;
    public int un_mode;

    public TfRecordSettingParam() {
        super(DevParamCmdType.TfRecordSetting);
    }

    @Override
    void fillParamElement(TfRecordSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_mode = paramElement.un_mode;
    }

    @Override
    TfRecordSettingParamElement getParamElement() {
        // Each call builds a new element, so changing the returned element leaves these fields as
        // they are.
        TfRecordSettingParamElement paramElement = new TfRecordSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_mode = un_mode;
        return paramElement;
    }
}
