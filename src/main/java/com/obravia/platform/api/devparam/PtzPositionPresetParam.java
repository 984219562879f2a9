/*
 * Passes the stored pan-tilt preset indexes between this object and a
 * PtzPositionPresetParamElement under the PtzPositionPreset command type.
 */
package com.obravia.platform.api.devparam;

import java.util.List;

/**
 * Indexes of the stored pan-tilt presets (cap7-1).
 */
public class PtzPositionPresetParam extends DevParam<PtzPositionPresetParamElement> {

    public List<Integer> un_list;

    public PtzPositionPresetParam() {
        super(DevParamCmdType.PtzPositionPreset);
    }

    @Override
    void fillParamElement(PtzPositionPresetParamElement paramElement) {
        // The list is assigned, not copied, so this object and the body share one instance, and a
        // null list stays null.
        un_list = paramElement.un_list;
    }

    @Override
    PtzPositionPresetParamElement getParamElement() {
        PtzPositionPresetParamElement paramElement = new PtzPositionPresetParamElement();
        paramElement.un_list = un_list;
        return paramElement;
    }
}
