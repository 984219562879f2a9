/*
 * Carries the SD format status as one int, copied unchanged between this object and a
 * FormatSDParamElement body under the FormatSD command type.
 */
package com.obravia.platform.api.devparam;

/**
 * SD card format request and its state (cap10-1).
 */
public class FormatSDParam extends DevParam<FormatSDParamElement> {

    public int un_status;

    public FormatSDParam() {
        super(DevParamCmdType.FormatSD);
    }

    @Override
    void fillParamElement(FormatSDParamElement paramElement) {
        un_status = paramElement.un_status;
    }

    @Override
    FormatSDParamElement getParamElement() {
        FormatSDParamElement paramElement = new FormatSDParamElement();
        paramElement.un_status = un_status;
        return paramElement;
    }
}
