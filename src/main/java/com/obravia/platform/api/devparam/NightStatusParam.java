/*
 * Carries the night light working state as one int. fillParamElement reads it from the nested
 * NightStatusElement and getParamElement writes it into a new one, under the NightStatusSetting
 * command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Night light working state (cap70).
 */
public class NightStatusParam extends DevParam<NightStatusParam.NightStatusElement> {

    public int un_status;

    public NightStatusParam() {
        super(DevParamCmdType.NightStatusSetting);
    }

    @Override
    void fillParamElement(NightStatusElement paramElement) {
        un_status = paramElement.un_status;
    }

    @Override
    NightStatusElement getParamElement() {
        NightStatusElement paramElement = new NightStatusElement();
        paramElement.un_status = un_status;
        return paramElement;
    }

    /**
     * Body under "DeviceParam". Field names are the JSON keys.
     */
    public static class NightStatusElement extends ParamElement {
        public int un_status;
    }
}
