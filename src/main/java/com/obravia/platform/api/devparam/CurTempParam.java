/*
 * Mirrors the current temperature and its unit between public fields and a CurTempParamElement
 * body, using the CurrentTemperature command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Current temperature and its unit (cap11-1).
 */
public class CurTempParam extends DevParam<CurTempParamElement> {

    public int un_temperature;
    public int un_unit;

    public CurTempParam() {
        super(DevParamCmdType.CurrentTemperature);
    }

    @Override
    void fillParamElement(CurTempParamElement paramElement) {
        un_temperature = paramElement.un_temperature;
        un_unit = paramElement.un_unit;
    }

    @Override
    CurTempParamElement getParamElement() {
        CurTempParamElement paramElement = new CurTempParamElement();
        paramElement.un_temperature = un_temperature;
        paramElement.un_unit = un_unit;
        return paramElement;
    }
}
