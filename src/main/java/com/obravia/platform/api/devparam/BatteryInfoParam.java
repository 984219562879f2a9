/*
 * Holds the battery level and charging state as plain ints. fillParamElement copies them from an
 * element and getParamElement builds a fresh element from them, so both methods must list the same
 * fields.
 */
package com.obravia.platform.api.devparam;

/**
 * Battery level in percent and charging state (cap29).
 */
public class BatteryInfoParam extends DevParam<BatteryInfoParamElement> {

    public int un_level;
    public int un_charging;

    public BatteryInfoParam() {
        super(DevParamCmdType.BatteryInfo);
    }

    @Override
    void fillParamElement(BatteryInfoParamElement paramElement) {
        un_level = paramElement.un_level;
        un_charging = paramElement.un_charging;
    }

    @Override
    BatteryInfoParamElement getParamElement() {
        BatteryInfoParamElement paramElement = new BatteryInfoParamElement();
        paramElement.un_level = un_level;
        paramElement.un_charging = un_charging;
        return paramElement;
    }
}
