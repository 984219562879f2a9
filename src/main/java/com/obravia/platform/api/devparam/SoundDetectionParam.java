/*
 * Keeps the sound detection switch and sensitivity and copies both between these fields and a
 * SoundDetectionParamElement body for the SoundDetection command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Sound detection switch and sensitivity (cap19).
 */
public class SoundDetectionParam extends DevParam<SoundDetectionParamElement> {

    public int un_switch;
    public int un_sensitivity;

    public SoundDetectionParam() {
        super(DevParamCmdType.SoundDetection);
    }

    @Override
    void fillParamElement(SoundDetectionParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_sensitivity = paramElement.un_sensitivity;
    }

    @Override
    SoundDetectionParamElement getParamElement() {
        SoundDetectionParamElement paramElement = new SoundDetectionParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_sensitivity = un_sensitivity;
        return paramElement;
    }
}
