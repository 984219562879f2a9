/*
 * Holds the SD card status, total size and free size, and converts all three between these fields
 * and an SdCardInfoParamElement body for the SdCardInfo command type.
 */
package com.obravia.platform.api.devparam;

/**
 * SD card state and sizes (cap10).
 */
public class SdCardInfoParam extends DevParam<SdCardInfoParamElement> {

    public int un_status;
    public int un_total_size;
    public int un_free_size;

    public SdCardInfoParam() {
        super(DevParamCmdType.SdCardInfo);
    }

    @Override
    void fillParamElement(SdCardInfoParamElement paramElement) {
        un_status = paramElement.un_status;
        un_total_size = paramElement.un_total_size;
        un_free_size = paramElement.un_free_size;
    }

    @Override
    SdCardInfoParamElement getParamElement() {
        SdCardInfoParamElement paramElement = new SdCardInfoParamElement();
        paramElement.un_status = un_status;
        paramElement.un_total_size = un_total_size;
        paramElement.un_free_size = un_free_size;
        return paramElement;
    }
}
