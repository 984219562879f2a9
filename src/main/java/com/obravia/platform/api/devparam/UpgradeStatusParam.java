/*
 * Carries a firmware upgrade's state and percentage and maps them to and from
 * UpgradeStatusParamElement: fillParamElement reads an element into the two fields, and
 * getParamElement builds a new element from them.
 */
package com.obravia.platform.api.devparam;

/**
 * Firmware upgrade state and progress in percent (cap43).
 */
public class UpgradeStatusParam extends DevParam<UpgradeStatusParamElement> {

    public int un_status;
    public int un_progress;

    public UpgradeStatusParam() {
        super(DevParamCmdType.UpgradeStatus);
    }

    @Override
    void fillParamElement(UpgradeStatusParamElement paramElement) {
        un_status = paramElement.un_status;
        un_progress = paramElement.un_progress;
    }

    @Override
    UpgradeStatusParamElement getParamElement() {
        // Each call returns a new element.
        UpgradeStatusParamElement paramElement = new UpgradeStatusParamElement();
        paramElement.un_status = un_status;
        paramElement.un_progress = un_progress;
        return paramElement;
    }
}
