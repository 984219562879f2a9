/*
 * Holds the index of the pan-tilt preset to turn to and copies it both ways with a
 * PtzPositionPresetSelectedParamElement, using the PtzPositionPresetSelected command type. The
 * index is not checked against the stored preset list.
 */
package com.obravia.platform.api.devparam;

/**
 * Pan-tilt preset to turn to (cap7).
 */
public class PtzPositionPresetSelectedParam extends DevParam<PtzPositionPresetSelectedParamElement> {

    public int un_index;

    public PtzPositionPresetSelectedParam() {
        super(DevParamCmdType.PtzPositionPresetSelected);
    }

    @Override
    void fillParamElement(PtzPositionPresetSelectedParamElement paramElement) {
        un_index = paramElement.un_index;
    }

    @Override
    PtzPositionPresetSelectedParamElement getParamElement() {
        PtzPositionPresetSelectedParamElement paramElement = new PtzPositionPresetSelectedParamElement();
        paramElement.un_index = un_index;
        return paramElement;
    }
}
