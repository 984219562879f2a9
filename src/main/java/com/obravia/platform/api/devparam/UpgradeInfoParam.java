/*
 * Carries a device's hardware, firmware and newest firmware version strings and maps them to and
 * from UpgradeInfoParamElement: fillParamElement reads an element into the fields, and
 * getParamElement builds a new element from them.
 */
package com.obravia.platform.api.devparam;

/**
 * Hardware, firmware and newest firmware versions (cap43-1).
 */
public class UpgradeInfoParam extends DevParam<UpgradeInfoParamElement> {

    public String str_hw_version;
    public String str_sw_version;
    public String str_new_sw_version;

    public UpgradeInfoParam() {
        super(DevParamCmdType.UpgradeInfo);
    }

    @Override
    void fillParamElement(UpgradeInfoParamElement paramElement) {
        // The references are copied as they are, so a null version in the element stays null here.
        str_hw_version = paramElement.str_hw_version;
        str_sw_version = paramElement.str_sw_version;
        str_new_sw_version = paramElement.str_new_sw_version;
    }

    @Override
    UpgradeInfoParamElement getParamElement() {
        UpgradeInfoParamElement paramElement = new UpgradeInfoParamElement();
        paramElement.str_hw_version = str_hw_version;
        paramElement.str_sw_version = str_sw_version;
        paramElement.str_new_sw_version = str_new_sw_version;
        return paramElement;
    }
}
