/*
 * Wraps the doorbell ring volume in one int that fillParamElement reads from, and getParamElement
 * writes into, a DoorbellVolumeParamElement. The value passes through without any range check.
 */
package com.obravia.platform.api.devparam;

/**
 * Doorbell ring volume (cap35).
 */
public class DoorbellVolumeParam extends DevParam<DoorbellVolumeParamElement> {

    public int un_volume;

    public DoorbellVolumeParam() {
        super(DevParamCmdType.DoorbellVolume);
    }

    @Override
    void fillParamElement(DoorbellVolumeParamElement paramElement) {
        un_volume = paramElement.un_volume;
    }

    @Override
    DoorbellVolumeParamElement getParamElement() {
        DoorbellVolumeParamElement paramElement = new DoorbellVolumeParamElement();
        paramElement.un_volume = un_volume;
        return paramElement;
    }
}
