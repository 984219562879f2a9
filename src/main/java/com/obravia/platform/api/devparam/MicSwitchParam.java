/*
 * Carries the microphone switch in one int that is copied unchanged to and from a
 * MicSwitchParamElement body, using the MicSwitch command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Microphone switch (cap25).
 */
public class MicSwitchParam extends DevParam<MicSwitchParamElement> {

    public int un_switch;

    public MicSwitchParam() {
        super(DevParamCmdType.MicSwitch);
    }

    @Override
    void fillParamElement(MicSwitchParamElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    MicSwitchParamElement getParamElement() {
        MicSwitchParamElement paramElement = new MicSwitchParamElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }
}
