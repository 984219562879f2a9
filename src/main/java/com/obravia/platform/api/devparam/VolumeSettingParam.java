/*
 * Carries the speaker volume as one int and maps it to and from VolumeSettingParamElement:
 * fillParamElement reads an element into the field, and getParamElement builds a new element from
 * it.
 */
package com.obravia.platform.api.devparam;

/**
 * Speaker volume (cap53).
 */
public class VolumeSettingParam extends DevParam<VolumeSettingParamElement> {

    public int un_volume;

    public VolumeSettingParam() {
        super(DevParamCmdType.VolumeSetting);
    }

    @Override
    void fillParamElement(VolumeSettingParamElement paramElement) {
        un_volume = paramElement.un_volume;
    }

    @Override
    VolumeSettingParamElement getParamElement() {
        VolumeSettingParamElement paramElement = new VolumeSettingParamElement();
        paramElement.un_volume = un_volume;
        return paramElement;
    }
}
