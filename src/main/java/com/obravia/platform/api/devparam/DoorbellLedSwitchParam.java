/*
 * Carries the doorbell light switch as one int. getParamElement mirrors it into a fresh
 * DoorbellLedSwitchParamElement, and fillParamElement reads it back from one, under the
 * DoorbellLedSwitch command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Doorbell light switch (cap45).
 */
public class DoorbellLedSwitchParam extends DevParam<DoorbellLedSwitchParamElement> {

    public int un_switch;

    public DoorbellLedSwitchParam() {
        super(DevParamCmdType.DoorbellLedSwitch);
    }

    @Override
    void fillParamElement(DoorbellLedSwitchParamElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    DoorbellLedSwitchParamElement getParamElement() {
        DoorbellLedSwitchParamElement paramElement = new DoorbellLedSwitchParamElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }
}
