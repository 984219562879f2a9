/*
 * Holds the motion detection switch and sensitivity and moves both between these fields and a
 * MotionDetectionParamElement body for the MotionDetection command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Video motion detection switch and sensitivity (cap16).
 */
public class MotionDetectionParam extends DevParam<MotionDetectionParamElement> {

    public int un_switch;
    public int un_sensitivity;

    public MotionDetectionParam() {
        super(DevParamCmdType.MotionDetection);
    }

    @Override
    void fillParamElement(MotionDetectionParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_sensitivity = paramElement.un_sensitivity;
    }

    @Override
    MotionDetectionParamElement getParamElement() {
        MotionDetectionParamElement paramElement = new MotionDetectionParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_sensitivity = un_sensitivity;
        return paramElement;
    }
}
