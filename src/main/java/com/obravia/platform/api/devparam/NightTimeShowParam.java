package com.obravia.platform.api.devparam;

/**
 * Night light clock display switch (cap68).
 */
public class NightTimeShowParam extends DevParam<NightTimeShowParam.NightTimeElement> {

    public int un_switch;

    public NightTimeShowParam() {
        super(DevParamCmdType.NightTimeSetting);
    }

    @Override
    void fillParamElement(NightTimeElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    NightTimeElement getParamElement() {
        NightTimeElement paramElement = new NightTimeElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }

    /**
     * Body under "DeviceParam". Field names are the JSON keys.
     */
    public static class NightTimeElement extends ParamElement {
        public int un_switch;
    }
}
