/*
 * Holds the temperature alarm switch, unit, and upper and lower limits, and converts all four
 * between these fields and a TemperatureSettingParamElement body for the TemperatureSetting
 * command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Temperature detector alarm switch, unit and limits (cap11).
 */
public class TemperatureSettingParam extends DevParam<TemperatureSettingParamElement> {

    public int un_switch;
    public int un_unit;
    public int un_max;
    public int un_min;

    public TemperatureSettingParam() {
        super(DevParamCmdType.TemperatureSetting);
    }

    @Override
    void fillParamElement(TemperatureSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_unit = paramElement.un_unit;
        un_max = paramElement.un_max;
        un_min = paramElement.un_min;
    }

    @Override
    TemperatureSettingParamElement getParamElement() {
        TemperatureSettingParamElement paramElement = new TemperatureSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_unit = un_unit;
        paramElement.un_max = un_max;
        paramElement.un_min = un_min;
        return paramElement;
    }
}
