/*
 * Holds the night light child lock switch and mirrors it into and out of the nested
 * NightChildLockedElement body, passing the NightChildLockSetting command type to the base class.
 */
package com.obravia.platform.api.devparam;

/**
 * Night light child lock switch (cap66).
 */
public class NightChildLockParam extends DevParam<NightChildLockParam.NightChildLockedElement> {

    public int un_switch;

    public NightChildLockParam() {
        super(DevParamCmdType.NightChildLockSetting);
    }

    @Override
    void fillParamElement(NightChildLockedElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    NightChildLockedElement getParamElement() {
        NightChildLockedElement paramElement = new NightChildLockedElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }

    /**
     * Body under "DeviceParam". Field names are the JSON keys.
     */
    public static class NightChildLockedElement extends ParamElement {
        /**
         * This name must match both the JSON key and the copies made in fillParamElement and
         * getParamElement.
         */
        public int un_switch;
    }
}
