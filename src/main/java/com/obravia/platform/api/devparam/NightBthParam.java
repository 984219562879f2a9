/*
 * Keeps the night light Bluetooth switch in one int and copies it to and from the nested
 * NightBthElement, whose field name is the JSON key, under the NightBthSetting command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Night light Bluetooth switch (cap69).
 */
public class NightBthParam extends DevParam<NightBthParam.NightBthElement> {

    public int un_switch;

    public NightBthParam() {
        super(DevParamCmdType.NightBthSetting);
    }

    @Override
    void fillParamElement(NightBthElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    NightBthElement getParamElement() {
        NightBthElement paramElement = new NightBthElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }

    /**
     * Body under "DeviceParam". Field names are the JSON keys.
     */
    public static class NightBthElement extends ParamElement {
        public int un_switch;
    }
}
