/*
 * Mirrors the status LED switch between one public int and a LedSwitchParamElement body, passing
 * the LedSwitch command type at construction.
 */
package com.obravia.platform.api.devparam;

/**
 * Status LED switch (cap23).
 */
public class LedSwitchParam extends DevParam<LedSwitchParamElement> {

    public int un_switch;

    public LedSwitchParam() {
        super(DevParamCmdType.LedSwitch);
    }

    @Override
    void fillParamElement(LedSwitchParamElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    LedSwitchParamElement getParamElement() {
        LedSwitchParamElement paramElement = new LedSwitchParamElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }
}
