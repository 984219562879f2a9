package com.obravia.platform.api.devparam;

/**
 * Alarm push switch. One class serves the deprecated push switch types, so the type is passed in.
 */
public class PushSwitchParam extends DevParam<PushSwitchParamElement> {

    public int un_switch;

    public PushSwitchParam(String type) {
        super(type);
    }

    @Override
    void fillParamElement(PushSwitchParamElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    PushSwitchParamElement getParamElement() {
        PushSwitchParamElement paramElement = new PushSwitchParamElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }
}
